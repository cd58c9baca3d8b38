/*
 * Lists group-buy goods in one column with dividers, under a sort tab bar and above a footer bar
 * with a single button. Each page request carries page, orderType and isHave. Tab bar choices
 * arrive through onSelected, which stores them and refreshes from the top only when something
 * changed. Tapping an item opens its details using the item's pin id.
 */
package com.ixsazo.sliding_menu;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.callbacks.OnSelectionListener;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.GoodsFightGroups;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.decoration.LinearDividerDecoration;
import com.ixsazo.utils.nav.DrawerHeaderHolder;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.nav.TopTabBar;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

/**
 * - 列表价格升降序排；热销
 */

public class FightGroupsActivity extends BaseRecyclerActivity<GoodsFightGroups> implements OnSelectionListener {

    private DrawerHeaderHolder drawerHelper;
    private TopTabBar header;
    private FootServiceBar footBar;
    /**
     * Follows the tab bar's check box and is sent as isHave, as true or false text.
     */
    private boolean isHave = false;
    /**
     * API sort code from 0 to 4, worked out in onSelected.
     */
    private int orderType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_recycler;
    }

    @Override
    protected void beforeViewInit() {
        TopBarUtils.setTitle(this, "");
        header = new TopTabBar(this, 101);
        footBar = new FootServiceBar(this);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        ll.addView(header.getRootView(), 1);
        // Adding at getChildCount makes the footer bar the last child. The tab bar goes at index
        // 1.
        ll.addView(footBar.getRootView(), ll.getChildCount());
        footBar.cartButton.setVisibility(View.GONE);
    }

    @Override
    protected void afterViewInit() {
        drawerHelper = new DrawerHeaderHolder(this, (DrawerLayout) findViewById(R.id.dl_left), findViewById(R.id.ll_yaw));
        drawerHelper.refresh();
        initFootBar();
        header.clickHot();
        LinearDividerDecoration decoration = new LinearDividerDecoration(this, R.drawable.shape_linear_decoration_min, LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(decoration);
    }

    private void initFootBar() {
        // The footer holds a single red button, whose listener is given this activity.
        footBar.addButtons(new FootBtInfo[]{new FootBtInfo("", R.color.red, new FightGroupsCodeListener(this))});
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new FightGroupsAdapter(items);
    }

    @Override
    protected void fetchPage(int mode) {
        // The query uses no user id or category; only the page, the sort code and isHave change
        // between requests.
        ApiRequestHelper.requestWithCallback("api/Goods/GetPintuanList?pageIndex=" + page + "&orderType="
                        + orderType
                        + "&isHave=" + isHave, handler, mode, GoodsFightGroups.class,
                toString(), null);
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    public void onItemClick(int position, Object data) {
        GoodsFightGroups goods = (GoodsFightGroups) data;
        // The pin id is passed as it is, with no mapping of 0 to -1 as the spec-based lists do.
        IntentNavigator.openTypedGoodsDetails(this, goods.getIsBuy(), goods.getGoodsID(), goods.getPinID());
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
        // Refreshes only when the sort code or isHave actually changed.
        if (FightGroupsActivity.this.orderType != orderType || isHave != isChecked) {
            FightGroupsActivity.this.orderType = orderType;
            isHave = isChecked;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }
}
