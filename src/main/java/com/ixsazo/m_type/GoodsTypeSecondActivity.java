/*
 * Paged two-column product list for one category picked in the category grid. The category arrives
 * as a serializable extra, and beforeViewInit adds a sort and filter tab bar. Choosing a tab
 * either changes orderType or opens GoodsFilterActivity to get a price range. fetchPage builds
 * each page request from the category, the signed-in user, the price range, the sort order and the
 * base class's page counter. Any change to sort or range reloads from the top through onRefresh.
 */
package com.ixsazo.m_type;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.callbacks.OnSelectionListener;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.GoodsListAdapter;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.nav.TopTabBar;
import com.ixsazo.utils.decoration.GridSpacingDecoration;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

//商品-分类-点击某个三级分类后的商品列表
public class GoodsTypeSecondActivity extends BaseRecyclerActivity<GoodsBase> implements OnSelectionListener {
    private TopTabBar headerBar;

    private GoodsCateTreeInfo category;

    /**
     * Set only from GoodsFilterActivity's result, in "min-max" form.
     */
    private String betweenPrice;// 按价格筛选 参数
    /**
     * Starts at 0; onSelected maps tabs 4, 3 and 7 to 2, 1 and -1, and any other tab except 8 to
     * 0.
     */
    private int orderType = 0;  // 按价格/销量等排序

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new GoodsListAdapter(items);
    }

    @Override
    protected void beforeViewInit() {
        // The title and tab bar are set up only when the extra is present; afterViewInit and
        // fetchPage use headerBar and category, so the activity must be started with it.
        if (getIntent().getSerializableExtra("PUT_GOODS_TYPE_MODEL") != null) {
            category = (GoodsCateTreeInfo) getIntent().getSerializableExtra("PUT_GOODS_TYPE_MODEL");
            TopBarUtils.setTitle(this, category.getName());
            headerBar = new TopTabBar(this, 103);
            LinearLayout headerBarLayout = (LinearLayout) findViewById(R.id.ll);
            headerBarLayout.addView(headerBar.getRootView(), 1);
        }
    }

    @Override
    protected void afterViewInit() {
        headerBar.clickHot();
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(CommonUtils.dpToPx(5.0F), false);
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setBackgroundResource(R.color.bg_default);
    }


    @Override
    protected void fetchPage(int msg) {
        // Signed-out users are sent as userId 0. For example, user 7, category 12, range "10-50",
        // keyword "k", page 2 and sort 1 end the query with
        // &betweenPrice=10-50&keyword=k&pageIndex=2&orderType=1.
        String URL = "api/Goods/GetPageByCategory" +
                "?userId=" + (AccountManager.getInstance().isLogin() ? AccountManager.getInstance().getUser().getUserID() : 0) +
                "&categoryId=" + category.getGCID() +
                "&betweenPrice=" + betweenPrice +
                "&keyword=" + category.getKeyWord() +
                "&pageIndex=" + page +
                "&orderType=" + orderType;

        ApiRequestHelper.requestWithCallback(URL, handler, msg, GoodsBase.class, toString(), null);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, with the GridSpacingDecoration added in afterViewInit providing the gaps.
        return new GridLayoutManager(this, 2);
    }

    @Override
    public void onItemClick(int index, Object obj) {
        // The adapter holds GoodsBase items, so the clicked object is cast straight to that type.
        GoodsBase goodsBase = (GoodsBase) obj;
        IntentNavigator.openTypedGoodsDetailsDefault(this, goodsBase.getIsBuy(), goodsBase.getGoodsID());
    }

    @Override
    public void onSelected(int tabID, int index, boolean isSelected) {
        int type = 0;

        // Tab 8 returns early and leaves orderType unchanged; the other tabs fall through to the
        // comparison below.
        if (tabID == 4) {
            type = 2;
        } else if (tabID == 3) {
            type = 1;
        } else if (tabID == 7) {
            type = -1;
        } else if (tabID == 8) {//根据价格区间筛选
            startActivityForResult(new Intent(this, GoodsFilterActivity.class), 16);
            return;
        }

        // Choosing the current sort again sends no request.
        if (orderType != type) {//选择了不同的排序，需要刷新
            orderType = type;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only data is checked, not resultCode (GoodsFilterActivity sends 3); if the screen closes
        // without result data, the range stays unchanged.
        if (requestCode == 16 && data != null) {
            betweenPrice = data.getStringExtra("PUT_GOODS_BETWEENPRICE_CODE");

            HttpHelper.showLoadingState(this);
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }
}
