/*
 * Shows one supplier's goods in a two-column grid, with a sort and stock tab bar placed above the
 * list. The supplier id comes from the launching intent. Tab bar choices arrive through
 * onSelected, which stores them and refreshes from the top. fetchPage builds each paged query from
 * page, orderType, the stock flag and the supplier id, and results come back through handler.
 * Tapping an item opens its details.
 */
package com.ixsazo.sliding_menu;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.callbacks.OnSelectionListener;
import com.ixsazo.entity.SpecialGoodsInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.decoration.GridSpacingDecoration;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.nav.TopTabBar;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

public class BusinessZoneActivity extends BaseRecyclerActivity<SpecialGoodsInfo> implements OnSelectionListener {
    private TopTabBar header;
    /**
     * Follows the tab bar's check box. fetchPage sends true as stock=0 and false as stock=1.
     */
    private boolean inStockOnly;
    /**
     * Taken from the PUT_BUSINESS_TYPE extra, 0 when absent, and sent as supplierId.
     */
    private int supplierId;
    /**
     * API sort code from 0 to 4, worked out in onSelected.
     */
    private int orderType;

    {
        inStockOnly = false;
        orderType = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_recycler;
    }

    /**
     * 在视图初始化之前的准备工作
     */
    @Override
    protected void beforeViewInit() {
        super.beforeViewInit();
        supplierId = getIntent().getIntExtra("PUT_BUSINESS_TYPE", 0);
        TopBarUtils.setTitle(this, supplierId == 0 ? "" : "");
        header = new TopTabBar(this, 101);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // Index 1 places the tab bar right after the layout's first child.
        ll.addView(header.getRootView(), 1);
    }

    /**
     * 在视图初始化之后的初始化工作，特别是视图中的控件要转化、初始化的内容
     */
    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        GridSpacingDecoration decoration = new GridSpacingDecoration(CommonUtils.dpToPx(5.0F), false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setBackgroundResource(R.color.bg_default);
        header.clickHot();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SpecialGoodsAdapter(items);
    }

    @Override
    protected void fetchPage(int mode) {
        // The user id is read with no login check, so this screen expects a logged-in account.
        // categoryId is always 0 and keyword and betweenPrice are left empty.
        String url = "api/Goods/GetPageByCategory?userId=" + AccountManager.getInstance().getUser().getUserID()
                + "&categoryId=" + 0
                + "&betweenPrice=&keyword="
                + "&pageIndex=" + page + "&orderType=" + orderType
                + "&stock=" + (inStockOnly ? 0 : 1)
                + "&supplierId=" + supplierId;
        ApiRequestHelper.requestWithCallback(url, handler, mode, SpecialGoodsInfo.class, toString(), null);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    public void onItemClick(int position, Object data) {
        SpecialGoodsInfo goods = (SpecialGoodsInfo) data;
        // A spec id of 0 is passed on as -1.
        IntentNavigator.openTypedGoodsDetails(this, goods.getIsBuy(), goods.getGoodsID(), goods.getSpecID() == 0 ? -1 : goods.getSpecID());
    }

    @Override
    public void onSelected(int first, int second, boolean isChecked) {
        // 按所选排序项和方向换算接口的 orderType
        int orderType = 0;
        if (first != 0) {
            if (first == 4 && second == 1) {
                orderType = 2;
            } else if (first == 3 && second == 1) {
                orderType = 1;
            } else if (first == 4 && second == 2) {
                orderType = 3;
            } else if (first == 3 && second == 2) {
                orderType = 4;
            }
        }
        // Refreshes only when the sort code or stock flag actually changed, so repeating the same
        // choice sends no request.
        if (BusinessZoneActivity.this.orderType != orderType || this.inStockOnly != isChecked) {
            BusinessZoneActivity.this.orderType = orderType;
            this.inStockOnly = isChecked;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }
}
