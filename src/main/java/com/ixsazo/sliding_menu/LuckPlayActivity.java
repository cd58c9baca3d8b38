/*
 * Shows one of two paged goods lists on one recycler screen, chosen by showingLucky: the lucky
 * list bound through LuckAdapter, or the play list through PlayAdapter. Each list keeps its own
 * backing ArrayList and page index, and fetchPage picks the request and index for the current
 * mode. Sort choices reach onSelected, which maps them to orderType and refreshes only when the
 * value changes. The foot bar is built without its cart button and gets one extra button for the
 * lucky code screen. The play adapter is cancelled when the activity is destroyed.
 */
package com.ixsazo.sliding_menu;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.callbacks.OnSelectionListener;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_home.HomeRequests;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.sliding_menu.play.PlayAdapter;
import com.ixsazo.sliding_menu.play.PlayRequests;
import com.ixsazo.utils.nav.DrawerHeaderHolder;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.nav.TopTabBar;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.ArrayList;

/**
 * desc:一元专区或者夺宝专区
 */
public class LuckPlayActivity extends BaseRecyclerActivity<GoodsDetailsInfo> implements OnSelectionListener {
    private DrawerHeaderHolder drawerHelper;
	private TopTabBar topBar;
    private FootServiceBar footBar;


    // adapter
    private LuckAdapter luckAdapter;
    private PlayAdapter playAdapter;

    // 数据
    private ArrayList<GoodsDetailsInfo> luckGoods = new ArrayList<>();//一元夺宝的数据
    private ArrayList<GoodsDetailsInfo> playGoods = new ArrayList<>();//夺宝专区的数据

    /**
     * Sent as the orderType query parameter of the lucky list request; only onSelected changes it,
     * to a value from 0 to 3.
     */
    private int orderType = 0;//请求夺宝的一个类型参数

    /**
     * Package-visible because LuckPlayReloadListener reads it to decide how to react.
     */
    boolean showingLucky = true;//是否是显示一元夺宝，否则显示夺宝专区

    private int luckPageIndex = 1; //一元夺宝的分页页数
    private int playPageIndex = 1;//夺宝专区的分页页数

    /**
     * 是否需要立刻刷新
     */
    boolean pendingRefresh = false;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_recycler;
    }

    @Override
    protected void beforeViewInit() {
        TopBarUtils.setTitle(this, "");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        luckAdapter = new LuckAdapter(luckGoods);
        // Both adapters are created up front, but createAdapter returns only luckAdapter.
        playAdapter = new PlayAdapter(this, playGoods);
        playAdapter.setSelectionListener(this);
        playAdapter.setReloadListener(new LuckPlayReloadListener(this));

        // Points the base class's items at the lucky list, so loaded data lands in the same list
        // that luckAdapter shows.
        items = luckGoods;

        topBar = new TopTabBar(this, 102);
        footBar = new FootServiceBar(this);
        footBar.hideCartButton();
        LinearLayout dy_layout = (LinearLayout) findViewById(R.id.ll);

        //将topbar加入到Activity中
        dy_layout.addView(topBar.getRootView(),1);

        // Adding at the current child count places the foot bar after every existing child, at the
        // bottom of the layout.
        dy_layout.addView(footBar.getRootView(),dy_layout.getChildCount() );
    }



    @Override
    protected void afterViewInit() {
        // Runs after the views exist because it is handed dl_left and ll_yaw from the inflated
        // layout.
        drawerHelper = new DrawerHeaderHolder(this, (DrawerLayout) findViewById(R.id.dl_left), findViewById(R.id.ll_yaw));
        drawerHelper.refresh();

        initFootBar();
        topBar.clickHot();
    }

    private void initFootBar() {
        // The extra button has an empty label and a red background; its listener sends logged-out
        // users to login first.
        footBar.addButtons(new FootBtInfo[]{new FootBtInfo("", R.color.red, new LuckPlayLuckyCodeClickListener(this))});
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return luckAdapter;
    }

    /**
     * Type 1 restarts at page 1, type 2 advances one page, and any other type reuses the current
     * index. The chosen index is copied into the base class's page before the request is built.
     * Example: after two load-more calls in lucky mode, luckPageIndex is 3, and a refresh sets it
     * back to 1.
     */
    @Override
    protected void fetchPage(int type) {
        if (showingLucky) {

            if (type == 1) {
                luckPageIndex = 1;
            }

            if (type == 2) {
                luckPageIndex++;
            }

            page = luckPageIndex;

            // The load type and this activity's toString() travel with the request to the shared
            // handler.
            HomeRequests.loadGoodsList("api/Goods/GetLuckyList?pageIndex=" + page + "&orderType=" + orderType,
                    handler, type, toString());
        } else {

            if (type == 1) {
                playPageIndex = 1;
            }

            if (type == 2) {
                playPageIndex++;
            }

            page = playPageIndex;


            // The play request carries no orderType, so sort changes do not alter the play list
            // URL.
            PlayRequests.loadPlayList("api/Lucky/GetByNewList?pageIndex=" + page,
                    handler, type, toString(), page);
        }
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onItemClick(int position, Object obj) {
        // In lucky mode the luck id argument is 0; in play mode the item's own luck id is passed.
        GoodsDetailsInfo goodsInfo = (GoodsDetailsInfo) obj;
        IntentNavigator.openTypedGoodsDetails(this, goodsInfo.getIsBuy(), goodsInfo.getGoodsID(),
                showingLucky ? 0 : goodsInfo.getLuckID());
    }

    // 将选中的标签状态映射为请求的排序类型
    @Override
    public void onSelected(int directState, int state, boolean needClose) {
        // The mapping is 0→0, 2→1, 4→2 and 3→3, and any other directState, such as 1, leaves
        // typename at 0. Example: directState 4 gives orderType 2. state and needClose are not
        // read.
        int typename = 0;
        switch (directState) {
            case 0:
                typename = 0;
                break;
            case 2:
                typename = 1;
                break;
            case 4:
                typename = 2;
                break;
            case 3:
                typename = 3;
                break;
        }

        // A refresh runs only when the sort actually changes, so selecting the same option again
        // sends no request.
        if (this.orderType != typename) {
            this.orderType = typename;

            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before beforeViewInit created the adapter.
        if (playAdapter != null) {
            playAdapter.cancel();
        }
    }


}
