/*
 * Lists the current account's lottery order records, filtered by a state chosen through the
 * FRAGMENT_TYPE argument, with live countdowns on rows being revealed and a popup of lucky codes.
 * fetchData builds the request URL from the account's user id, stateFilters and the current page,
 * and replies reach handleMessage through the base class handler. A refreshWhat message carries a
 * code list that is split and shown in a LuckyCodePopup; other messages start the countdowns once
 * the list has items. The adapter and all row holders share one SparseArray of CountdownItem keyed
 * by countdown id, driven by one CountdownManager that onDestroy stops.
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

public class LuckyCodeFragment extends BaseGoodsListFragment<LotteryItem> {

    /**
     * Message code that handleMessage routes to the lucky-code popup branch; every other what goes
     * to the countdown branch instead.
     */
    private final int refreshWhat = 15;
    private ItemListHolder result;
    /**
     * Checked in onResume: when true it is cleared before the refresh starts, so one setting
     * causes exactly one top refresh.
     */
    boolean pendingRefresh = false;
    /**
     * Built lazily on the first non-empty code reply and reused afterwards, so later replies only
     * swap its data.
     */
    private LuckyCodePopup popup;
    /**
     * Query state per FRAGMENT_TYPE: type 0 sends state=-1, 1 sends 0, 2 sends 1 and 3 sends 2, so
     * the argument must lie in 0..3 or fetchData throws ArrayIndexOutOfBoundsException.
     */
    private int[] stateFilters = {-1, 0, 1, 2};

    @Override
    protected void handleMessage(Message msg) {
        // The base class sees every message first; the branches below only add popup and countdown
        // handling on top of it.
        super.handleMessage(msg);

        // A refreshWhat message is a lucky-code reply; any other message, when items is non-empty
        // and what is not 2, starts the adapter's countdowns instead.
        if (msg.what == refreshWhat) {
            // Dismissed before any check so the loading indicator goes away on failure as well as
            // on success.
            HttpClient.dismissLoading();
            // Failure is any arg1 other than 1001 or a null obj; a non-null obj is then cast to
            // String and shown as the error, otherwise a fixed failure text is shown.
            if (msg.arg1 != 1001 || msg.obj == null) {
                ToastUtils.showToast(msg.obj == null ? "获取我的夺宝号码失败" : (String) msg.obj);
                return;
            }

            result = (ItemListHolder) msg.obj;

            // An empty list means the user has no entry in this draw, so a toast is shown instead
            // of the popup.
            if (result.getItems().size() == 0) {
                ToastUtils.showToast("您还没有参与此次夺宝!");
                return;
            }

            // Each item's comma-separated code text becomes its codes array, for example
            // "10000012,10000035" gives two entries; items with empty text keep whatever codes
            // they had.
            for (CartItem item : result.getItems()) {
                if (!StringUtils.isEmpty(item.getCodesText()))
                    item.codes = item.getCodesText().split(",");
            }

            if (popup == null) {
                popup = new LuckyCodePopup(getActivity());
            }

            // The popup receives the CartItem list with codes already split, then opens centred
            // over rootView.
            popup.setData(result.getItems());
            popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        } else if (items.size() != 0 && msg.what != 2) {
            // 开启倒计时
            ((LuckyCodeRefreshHost) adapter).startCountdowns();
        }

    }

    /**
     * Stores the filter type under FRAGMENT_TYPE, which getInitialMode reads back to index
     * stateFilters.
     */
    public static BaseGoodsListFragment newInstance(int filterType) {
        LuckyCodeFragment fragment = new LuckyCodeFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_TYPE", filterType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * handleMessage and onDestroy cast adapter back to LuckyCodeRefreshHost, so this must keep
     * returning that type.
     */
    @Override
    protected BaseAdapter createAdapter() {
        return new LuckyCodeRefreshHost(items);
    }

    @Override
    protected void fetchData(int loadType) {
        int index = getInitialMode();
        // For user 7, type 1 and page 2 this gives
        // api/User/GetOrderRecord?userId=7&state=0&pageIndex=2.
        String url = "api/User/GetOrderRecord" +
                "?userId=" + AccountManager.getInstance().getAccount().getUserId() +
                "&state=" + stateFilters[index] +
                "&pageIndex=" + page;
        MineRequests.requestCouponListWithFilter(url, handler, loadType, toString(), page);
    }

    @Override
    protected int getInitialMode() {
        // Defaults to 0, which maps to state -1, when FRAGMENT_TYPE is missing; getArguments must
        // be non-null, as newInstance ensures.
        return getArguments().getInt("FRAGMENT_TYPE", 0);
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
     * Stops the shared countdown manager before the base class tears the fragment down; the cast
     * relies on createAdapter's type.
     */
    @Override
    public void onDestroy() {
        ((LuckyCodeRefreshHost) adapter).stopCountdowns();
        super.onDestroy();
    }

    /**
     * Adapter that owns the single countdown map and the manager built over that same map, so
     * CountdownItems that rows put in or take out are what the manager drives.
     */
    class LuckyCodeRefreshHost extends ListBaseAdapter<LotteryItem> {

        SparseArray<CountdownItem> countdowns = new SparseArray<>();
        /**
         * Declared after countdowns so the map already exists when the manager is built from it.
         */
        CountdownManager countdownManager = new CountdownManager(countdowns);

        public LuckyCodeRefreshHost(List<LotteryItem> items) {
            super(items);

            countdownManager.setListener(new LuckyCodeRefreshListener(this, LuckyCodeFragment.this));
        }

        public void startCountdowns() {
            countdownManager.start();
        }

        public void stopCountdowns() {
            countdownManager.stop();
        }

        @Override
        public ItemViewHolder<LotteryItem> getHolder() {
            // Every holder gets the same map and manager, so countdowns from all rows live in one
            // place.
            return new LuckyCodeHost(countdowns, countdownManager);
        }
    }

    /**
     * Row holder that caches the head_home views once, then on each bind shows one of three
     * layouts by item state and keeps its own countdown entry in the shared map.
     */
    class LuckyCodeHost extends ItemViewHolder<LotteryItem> {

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
        /**
         * The CountdownItem this row last put into the map, kept so a reused row can take its old
         * entry out before binding another item.
         */
        CountdownItem boundCountdown;
        View highlightView,
                statusBackground,
                winnerLayout,
                countdownLayout;

        SimpleDraweeView coverView;
        ProgressBar progressBar;
        CountdownView countdownView;

        /**
         * Created once per holder and given the holder itself rather than a fixed item.
         */
        View.OnClickListener
                myCodeListener = new LuckyCodeAddressClickListener(this),
                joinListener = new LuckyCodeGoodsDetailsClickListener(this),
                detailListener = new LuckyCodeOrdersLoadListener(this);

        public LuckyCodeHost(SparseArray<CountdownItem> countdowns, CountdownManager countdownManager) {
            this.countdowns = countdowns;
            this.countdownManager = countdownManager;
        }

        @Override
        public View createDefaultView() {
            // Inflated with no parent, so no parent layout params are applied at inflate time.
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
         * Fills period, cover and title, hands state-specific views to bindItem, then sets the
         * highlight by win state.
         */
        @Override
        public void onDataBound() {
            final LotteryItem item = getData();
            periodView.setText(item.getPeriod() + "期");
            ImageUtils2.loadUri(item.getImageUrl(), coverView);
            titleView.setText(item.getTitle());
            bindItem(item);

            // Win state 0 hides the status badge and uses the gray highlight; any other value uses
            // blue and shows the badge.
            if (item.getWinState() == 0) {
                // 不显示状态
                statusBackground.setVisibility(View.GONE);
                highlightView.setBackgroundColor(getResources().getColor(R.color.main_gray));
            } else {
                // 显示夺宝状态
                highlightView.setBackgroundColor(getResources().getColor(R.color.dodgerblue));
                statusBackground.setVisibility(View.VISIBLE);
            }
        }

        //绑定条目
        private void bindItem(LotteryItem item) {

            detailButton.setOnClickListener(detailListener);

            // indexOfValue compares by identity, so only this row's own entry is removed; it
            // returns -1 when another row has since put a new item under the same id.
            if (boundCountdown != null) {
                int index = countdowns.indexOfValue(boundCountdown);
                if (index >= 0) {
                    countdowns.removeAt(index);
                }
                boundCountdown = null;
            }

            // State 1 shows the reveal countdown, 0 the progress bar and 2 the winner panel; any
            // other value has no case, so the views keep what the previous bind set.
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
                        // Stored under the countdown id, so a later row with the same id replaces
                        // this entry; boundCountdown remembers it for removal on rebind.
                        boundCountdown = new CountdownItem(item.countdown, countdownView);
                        countdowns.put(
                                item.countdown.getId(),
                                boundCountdown);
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

                    progressBar.setMax(item.getTotalCount());
                    progressBar.setProgress(item.getJoinedCount());

                    // Integer percent: 3 joined of 1000 gives 0, which is shown as 1% so any
                    // participation is visible, while 0 joined still shows 0%; the remainder here
                    // reads 997.
                    int n = item.getJoinedCount() * 100 / item.getTotalCount();
                    progressText.setText("已完成"+ (n == 0 && item.getJoinedCount() != 0 ? 1 : n) + "%  剩余" + (item.getTotalCount() - item.getJoinedCount()));
                    joinCountText.setText("本期参与"+item.getJoinedCount()+"人次");

                    break;
                }
                case 2: {

                    // 中奖标识
                    winnerLayout.setVisibility(View.VISIBLE);

                    // The code button appears only when win state is 1 and address id is -1;
                    // states 1 and 0 always hide it.
                    viewCodeButton.setVisibility(
                            item.getWinState() == 1 && item.getAddressId()==-1 ?
                                    View.VISIBLE : View.GONE);
                    viewCodeButton.setOnClickListener(myCodeListener);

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
                    // Concatenating "" passes a String, since setText with an int would be read as
                    // a resource id.
                    winnerCount.setText(item.getWinnerJoinCount()+"");

                    totalText.setText("总需: " + item.getTotalCount() + "人次");
                    joinTimes.setText(item.getJoinedCount() + "");
                    winnerCode.setText(item.getWinnerCode());


                    break;
                }
            }
        }
    }
}
