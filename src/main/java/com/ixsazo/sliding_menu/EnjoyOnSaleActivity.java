/*
 * Shows the current special-sale goods in a two-column grid under a countdown header, with a sort
 * tab bar above and a two-button footer bar. Loading happens in two stages. First, loadSaleInfo
 * asks for the sale record with what code 53. Then handleMessage stores the record, refreshes the
 * list and starts a countdown to the sale's open time. fetchPage needs that record's spec id, so
 * no page is requested before it arrives. When the countdown ends, saleState returns to 0 and the
 * sale record is requested again.
 */
package com.ixsazo.sliding_menu;

import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsazo.base.BaseRecyclerActivity;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.callbacks.OnSelectionListener;
import com.ixsazo.entity.EnjoyOnSaleInfo;
import com.ixsazo.entity.FootBtInfo;
import com.ixsazo.entity.SpecialGoodsInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.decoration.GridSpacingDecoration;
import com.ixsazo.utils.nav.DrawerHeaderHolder;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.utils.nav.TopTabBar;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

/**
 * - 列表价格升降序排；热销
 */
public class EnjoyOnSaleActivity extends BaseRecyclerActivity<SpecialGoodsInfo> implements OnSelectionListener {

    private DrawerHeaderHolder drawerHelper;
    private TopTabBar header;
    private FootServiceBar footBar;
    /**
     * Follows the tab bar's check box and is sent as isHave, as true or false text.
     */
    private boolean isHave = false;

    /**
     * Built anew each time a sale record arrives, and cancelled in onDestroy.
     */
    private OnSaleCountDownTimer countDownTimer;
    private View headerView;
    private EnjoyOnSaleInfo saleInfo;
    /**
     * Eight digit views in order: two each for days, hours, minutes and seconds, filled by the
     * timer's onTick.
     */
    private TextView[] dayTimeViews;
    /**
     * Used as a switch case label, so it must stay a compile-time constant.
     */
    private final int specialRequestCode = 53;

    private int orderType = 0;

    /**
     * Chooses which sale is requested (sent as d). It flips between 0 and 1 when a request returns
     * no sale, and resets to 0 when a countdown finishes.
     */
    int saleState = 0;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case specialRequestCode:
                // Only arg1 1001 with a non-null payload counts as a sale record.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    saleInfo = (EnjoyOnSaleInfo) msg.obj;
                    // With saleInfo now set, this refresh lets fetchPage send its first page
                    // request.
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                    countDownTimer = new OnSaleCountDownTimer(saleInfo.getOpenMillisecondTime(), 1000);
                    // A zero open time means there is nothing to wait for, so onTick(0) fills the
                    // digits at once instead of starting the timer.
                    if (saleInfo.getOpenMillisecondTime() == 0) {
                        countDownTimer.onTick(0);
                    } else {
                        countDownTimer.start();
                    }
                } else {
                    ToastUtils.show(saleState == 1 ? "" : "\u6682\u65e0\u7279\u5356\u6d3b\u52a8");
                    HttpHelper.hideLoadingState(this);
                    // Example: a failed load at state 0 sets 1, so the next loadSaleInfo asks with
                    // d=1.
                    saleState = saleState == 0 ? 1 : 0;
                }
                ((TextView) headerView.findViewById(R.id.tv_default)).setText(saleState == 0 ? "" : "");
                break;
            default:
                // Any other message, such as a page result already handled by super.handleMessage,
                // only hides the loading state.
                HttpHelper.hideLoadingState(this);
                break;
        }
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
        TopBarUtils.setTitle(this, "");
        header = new TopTabBar(this, 101);
        footBar = new FootServiceBar(this);
        // Inflated once with the application context. createHeaderView returns it as the list
        // header.
        headerView = View.inflate(MApplication.getAppContext(), R.layout.head_onsale_time, null);
        dayTimeViews = new TextView[]{
                (TextView) headerView.findViewById(R.id.tv_day_1),
                (TextView) headerView.findViewById(R.id.tv_day_2),
                (TextView) headerView.findViewById(R.id.tv_hour_1),
                (TextView) headerView.findViewById(R.id.tv_hour_2),
                (TextView) headerView.findViewById(R.id.tv_min_1),
                (TextView) headerView.findViewById(R.id.tv_min_2),
                (TextView) headerView.findViewById(R.id.tv_second_1),
                (TextView) headerView.findViewById(R.id.tv_second_2)
        };
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        ll.addView(header.getRootView(), 1);
        // Adding at getChildCount puts the footer bar after every existing child. The tab bar goes
        // at index 1.
        ll.addView(footBar.getRootView(), ll.getChildCount());
    }

    /**
     * 在视图初始化之后的初始化工作，特别是视图中的控件要转化、初始化的内容
     */
    @Override
    protected void afterViewInit() {
        GridSpacingDecoration decoration = new GridSpacingDecoration(CommonUtils.dpToPx(5.0F), true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setBackgroundResource(R.color.bg_default);
        drawerHelper = new DrawerHeaderHolder(this, (DrawerLayout) findViewById(R.id.dl_left), findViewById(R.id.ll_yaw));
        drawerHelper.refresh();
        initFootBar();
        header.clickHot();
        // Starts stage one; the grid stays empty until the sale record arrives.
        loadSaleInfo();
    }

    private void initFootBar() {
        footBar.addButtons(new FootBtInfo[]{new FootBtInfo("", R.color.red, new SaleToggleOffListener(this)),
                new FootBtInfo("", R.color.black, new SaleToggleOnListener(this))
        });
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
        if (saleInfo != null)
            ApiRequestHelper.requestWithCallback("api/Goods/GetSpecialGoods?specId=" + saleInfo.getSpecID()
                    + "&pageIndex=" + page + "&orderType=" + orderType
                    + "&isHave=" + isHave, handler, mode, SpecialGoodsInfo.class, toString(), null);
    }

    final void loadSaleInfo() {
        // The reply comes back to handleMessage under specialRequestCode. saleState picks the d
        // value sent.
        ApiRequestHelper.request("api/Goods/GetSpecial?d=" + saleState,
                handler, specialRequestCode, EnjoyOnSaleInfo.class, toString());
    }

    @Override
    protected View createHeaderView() {
        return headerView;
    }


    @Override
    public void onItemClick(int position, Object data) {
        SpecialGoodsInfo goods = (SpecialGoodsInfo) data;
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
        // Refreshes only when the sort code or isHave actually changed.
        if (EnjoyOnSaleActivity.this.orderType != orderType || this.isHave != isChecked) {
            EnjoyOnSaleActivity.this.orderType = orderType;
            this.isHave = isChecked;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks and onFinish from touching views or sending requests after
        // the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down to the sale opening, updating the digit views each second and reloading the sale
     * record when it reaches zero.
     */
    private class OnSaleCountDownTimer extends CountDownTimer {

        public OnSaleCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Sets the state back to 0 before the reload, so the request asks with d=0.
            saleState = 0;
            HttpHelper.showLoadingState(EnjoyOnSaleActivity.this);
            loadSaleInfo();
        }

        /**
         * 更新视图
         *
         * @param millisUntilFinished 倒计时剩余的毫秒数
         */
        @Override
        public void onTick(long millisUntilFinished) {
            String[] time = CommonUtils.splitDurationDigits(millisUntilFinished);
            // Digits are written only when the split gives exactly one string per view, so a
            // result of any other length leaves the display as it was.
            if (time.length == dayTimeViews.length) {
                for (int i = 0; i < dayTimeViews.length; i++) {
                    dayTimeViews[i].setText(time[i]);
                }
            }
        }
    }
}
