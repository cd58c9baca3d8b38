/*
 * Lists another user's lottery order records in all states, for the user id given in the USERID
 * argument, with live countdowns on rows being revealed and a lucky-code popup. onPreInit reads
 * the id, fetchData requests only when it is not -1, and replies reach handleMessage through the
 * base class handler. A refreshWhat message carries a code list that is split and shown in a
 * LuckyCodePopup; other messages start the countdowns once the list has items. Each row sets its
 * detail button label and code button by whether the logged-in account owns the list, and all rows
 * share one countdown map and manager.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.ixdarix.base.BaseGoodsListFragment;
import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.CartItem;
import com.ixdarix.entity.ItemListHolder;
import com.ixdarix.entity.LotteryItem;
import com.ixdarix.m_mine.MineRequests;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ImageUtils2;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.view.LuckyCodePopup;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.ixdarix.view.time_count.CountdownItem;
import com.ixdarix.view.time_count.CountdownManager;
import com.ixdarix.view.time_count.CountdownView;

import java.util.List;

public class LuckyNotesFragment extends BaseGoodsListFragment<LotteryItem> {

    /**
     * Message code for the lucky-code reply; other codes fall through to the countdown start.
     */
    private final int refreshWhat = 15;
    private ItemListHolder result;
    /**
     * When true at onResume it is cleared, then one top refresh runs.
     */
    boolean pendingRefresh = false;
    /**
     * Created on the first non-empty code reply, then reused.
     */
    private LuckyCodePopup popup;
    private int[] stateFilters = {-1, 0, 1, 2};
    /**
     * User whose records are listed; -1 means none, so fetchData sends no request.
     */
    int userId = -1;

    @Override
    protected void handleMessage(Message msg) {
        // Base handling runs first for every message.
        super.handleMessage(msg);

        if (msg.what == refreshWhat) {
            // Dismissed up front so failure and empty replies also clear the loading indicator.
            HttpClient.dismissLoading();
            // A reply counts only with arg1 1001 and a non-null obj; otherwise a non-null obj is
            // shown as the error string.
            if (msg.arg1 != 1001 || msg.obj == null) {
                ToastUtils.showToast(msg.obj == null ? "获取我的夺宝号码失败" : (String) msg.obj);
                return;
            }

            result = (ItemListHolder) msg.obj;

            // No entries for this draw gives a toast instead of the popup.
            if (result.getItems().size() == 0) {
                ToastUtils.showToast("您还没有参与此次夺宝!");
                return;
            }

            // Splits each non-empty code text on commas, so "3,9,12" gives three codes; empty text
            // leaves codes unchanged.
            for (CartItem item : result.getItems()) {
                if (!StringUtils.isEmpty(item.getCodesText()))
                    item.codes = item.getCodesText().split(",");
            }

            if (popup == null) {
                popup = new LuckyCodePopup(getActivity());
            }

            popup.setData(result.getItems());
            // Shown centred over rootView with the split items.
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        } else if (items.size() != 0 && msg.what != 2) {
            // 开启倒计时
            ((LuckyNotesRefreshHost) adapter).startCountdowns();
        }

    }

    /**
     * The given value is stored under USERID, which onPreInit reads back.
     */
    public static BaseGoodsListFragment newInstance(int filterType) {
        LuckyNotesFragment fragment = new LuckyNotesFragment();
        Bundle args = new Bundle();
        args.putInt("USERID", filterType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * handleMessage and onDestroy cast adapter to LuckyNotesRefreshHost, so this must return that
     * type.
     */
    @Override
    protected BaseAdapter createAdapter() {
        return new LuckyNotesRefreshHost(items);
    }

    @Override
    protected void onPreInit() {
        // A missing argument gives -1, which disables fetching.
        userId = getArguments().getInt("USERID", -1);
    }

    @Override
    protected void fetchData(int loadType) {
        if (userId != -1) {
            // For user 42 and page 1: api/User/GetOrderRecord?userId=42&state=-1&pageIndex=1; the
            // state is always -1 here.
            String url = "api/User/GetOrderRecord" +
                    "?userId=" + userId +
                    "&state=-1" +
                    "&pageIndex=" + page;
            MineRequests.requestCouponListWithFilter(url, handler, loadType, toString(), page);
        }
    }

    @Override
    protected int getInitialMode() {
        // The mode is fixed at 0; the query state is hard-coded in fetchData.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    /**
     * Stops the shared countdown manager before the base class destroys the fragment.
     */
    @Override
    public void onDestroy() {
        ((LuckyNotesRefreshHost) adapter).stopCountdowns();
        super.onDestroy();
    }

    /**
     * Owns the countdown map and the manager built over it; startCountdowns and stopCountdowns are
     * the fragment's only handles on that manager.
     */
    class LuckyNotesRefreshHost extends ListBaseAdapter<LotteryItem> {

        SparseArray<CountdownItem> countdowns = new SparseArray<>();
        /**
         * Must follow countdowns, whose map it is built over.
         */
        CountdownManager countdownManager = new CountdownManager(countdowns);

        public LuckyNotesRefreshHost(List<LotteryItem> items) {
            super(items);

            countdownManager.setListener(new LuckyNotesRefreshListener(this, LuckyNotesFragment.this));
        }

        public void startCountdowns() {
            countdownManager.start();
        }

        public void stopCountdowns() {
            countdownManager.stop();
        }

        @Override
        public ItemViewHolder<LotteryItem> getHolder() {
            // All holders share one map and one manager.
            return new LuckyNotesHost(countdowns, countdownManager);
        }
    }

    /**
     * Row holder that caches the head_home views once, then on each bind sets owner-dependent
     * buttons before the state-specific layout.
     */
    class LuckyNotesHost extends ItemViewHolder<LotteryItem> {

        TextView periodView,
                statusView,
                titleView,
                detailButton,
                joinButton,
                viewCodeButton,
                progressText,
                joinCountText,
                winnerName,
                winnerCount,
                totalText,
                joinTimes,
                winnerCode,
                totalNeedText,
                periodNumberText;

        SparseArray<CountdownItem> countdowns;
        CountdownManager countdownManager;
        View highlightView,
                statusBackground,
                winnerLayout,
                countdownLayout;

        SimpleDraweeView coverView;
        ProgressBar progressBar;
        CountdownView countdownView;

        /**
         * Built once per holder and handed the holder itself.
         */
        View.OnClickListener
                myCodeListener = new LuckyNotesAddressClickListener(this),
                joinListener = new LuckyNotesGoodsDetailsClickListener(this),
                detailListener = new LuckyNotesOrdersLoadListener(this);

        public LuckyNotesHost(SparseArray<CountdownItem> countdowns, CountdownManager countdownManager) {
            this.countdowns = countdowns;
            this.countdownManager = countdownManager;
        }

        @Override
        public View createDefaultView() {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_home, null, false);

            periodView = (TextView) view.findViewById(R.id.periodView);
            statusView = (TextView) view.findViewById(R.id.statusView);
            coverView = (SimpleDraweeView) view.findViewById(R.id.coverView);
            titleView = (TextView) view.findViewById(R.id.lotteryNameView);
            statusBackground = view.findViewById(R.id.statusBackground);

            highlightView = view.findViewById(R.id.highlightView);
            detailButton = (TextView) view.findViewById(R.id.detailButton);
            joinButton = (TextView) view.findViewById(R.id.joinButton);
            viewCodeButton = (TextView) view.findViewById(R.id.myCodeButton);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            progressText = (TextView) view.findViewById(R.id.progressText);
            joinCountText = (TextView) view.findViewById(R.id.joinCountText);

            winnerLayout = view.findViewById(R.id.winnerLayout);
            winnerName = (TextView) view.findViewById(R.id.winnerName);
            winnerCount = (TextView) view.findViewById(R.id.winnerCount);
            totalText = (TextView) view.findViewById(R.id.totalText);
            joinTimes = (TextView) view.findViewById(R.id.joinTimes);
            winnerCode = (TextView) view.findViewById(R.id.winnerCode);

            countdownLayout = view.findViewById(R.id.countdownLayout);
            countdownView = (CountdownView) view.findViewById(R.id.countdownView);
            totalNeedText = (TextView) view.findViewById(R.id.totalNeedText);
            periodNumberText = (TextView) view.findViewById(R.id.periodNumberText);

            return view;
        }

        /**
         * Fills period, cover and title, then leaves all state and ownership views to bindItem.
         */
        @Override
        public void onDataBound() {
            final LotteryItem item = getData();
            periodView.setText(item.getPeriod() + "期");
            ImageUtils2.loadUri(item.getImageUrl(), coverView);
            titleView.setText(item.getTitle());
            bindItem(item);
        }

        //绑定条目
        private void bindItem(LotteryItem item) {

            detailButton.setOnClickListener(detailListener);

            // Win state 0 hides the status badge with a gray highlight; other values show it with
            // blue.
            if (item.getWinState() == 0) {
                // 不显示状态
                statusBackground.setVisibility(View.GONE);
                highlightView.setBackgroundColor(getResources().getColor(R.color.main_gray));
            } else {
                // 显示夺宝状态
                highlightView.setBackgroundColor(getResources().getColor(R.color.dodgerblue));
                statusBackground.setVisibility(View.VISIBLE);
            }

            // isLoggedIn is tested first and && short-circuits, so getAccount is only read for a
            // logged-in user; the row counts as the viewer's own only when the ids match.
            if (AccountManager.getInstance().isLoggedIn() &&
                    AccountManager.getInstance().getAccount().getUserId() == userId) {

                detailButton.setText("查看我的号码");

                // For own records the code button shows only when win state is 1 and address id is
                // -1; the switch below hides it again for states 1 and 0, so this rule only takes
                // effect for state 2.
                viewCodeButton.setVisibility(
                        item.getWinState() == 1 && item.getAddressId()==-1 ?
                                View.VISIBLE : View.GONE);
                viewCodeButton.setOnClickListener(myCodeListener);

            } else {
                viewCodeButton.setVisibility(View.GONE);
                detailButton.setText("查看Ta的号码");
            }

            // Any state other than 0, 1 or 2 leaves the previous bind's views in place.
            switch (item.getState()) {
                case 1: {

                    winnerLayout.setVisibility(View.GONE);

                    joinButton.setText("参与最新");
                    joinButton.setOnClickListener(joinListener);

                    viewCodeButton.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.VISIBLE);
                    totalNeedText.setVisibility(View.VISIBLE);
                    periodNumberText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    joinCountText.setVisibility(View.GONE);

                    statusView.setText("正在揭晓");
                    totalNeedText.setText("总需: " + item.getTotalCount());
                    periodNumberText.setText("期号: " + item.getPeriod());

                    // 倒计时
                    if (item.countdown != null) {
                        // Keyed by countdown id, so two items with the same id keep only the later
                        // one.
                        countdowns.put(
                                item.countdown.getId(),
                                new CountdownItem(item.countdown, countdownView));
                    }

                    break;
                }
                case 0: {

                    winnerLayout.setVisibility(View.GONE);

                    joinButton.setText("跟买");
                    joinButton.setOnClickListener(joinListener);

                    viewCodeButton.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.GONE);
                    totalNeedText.setVisibility(View.GONE);
                    periodNumberText.setVisibility(View.GONE);

                    progressBar.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    joinCountText.setVisibility(View.VISIBLE);

                    statusView.setText("进行中");

                    // Bar max is the total count and progress the joined count.
                    progressBar.setMax(item.getTotalCount());
                    progressBar.setProgress(item.getJoinedCount());

                    // Whole-number percent: 5 joined of 600 gives 0, shown as 1% because someone
                    // joined; the remainder reads 595.
                    int n = item.getJoinedCount() * 100 / item.getTotalCount();
                    progressText.setText("已完成"+ (n == 0 && item.getJoinedCount() != 0 ? 1 : n) + "%  剩余" + (item.getTotalCount() - item.getJoinedCount()));
                    joinCountText.setText("本期参与"+item.getJoinedCount()+"人次");

                    break;
                }
                case 2: {

                    // 中奖标识
                    winnerLayout.setVisibility(View.VISIBLE);

                    joinButton.setText("参与最新");
                    joinButton.setOnClickListener(joinListener);

                    countdownLayout.setVisibility(View.GONE);
                    totalNeedText.setVisibility(View.GONE);
                    periodNumberText.setVisibility(View.GONE);

                    progressBar.setVisibility(View.GONE);
                    progressText.setVisibility(View.GONE);
                    joinCountText.setVisibility(View.GONE);

                    statusView.setText("已揭晓");

                    winnerName.setText(item.getWinnerName());
                    // "" makes a String so setText does not treat the int as a resource id.
                    winnerCount.setText(item.getWinnerJoinCount()+"");

                    totalText.setText("总需: " + item.getTotalCount() + "人次");
                    // Same String conversion for the joined count.
                    joinTimes.setText(item.getJoinedCount() + "");
                    winnerCode.setText(item.getWinnerCode());


                    break;
                }
            }
        }
    }
}
