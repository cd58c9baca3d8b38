/*
 * Paged list of the user's draw participations for one tab, with live countdowns on rows in state
 * 1. The adapter owns one SparseArray of countdown items and one CountdownManager shared by all
 * holders, and holders add and remove items as they bind rows. List replies start the manager,
 * onDestroy stops it, and its completion reloads the list. Replies with code 15 show the user's
 * draw numbers in a popup, and replies with code 16 handle exchanges.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.graphics.Paint;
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
import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.UserOrderDto;
import com.ixsazo.entity.UserOrderInLucky;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.popup.OrderListPopup;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;
import com.ixsazo.view.time_count.CountdownItem;
import com.ixsazo.view.time_count.CountdownManager;
import com.ixsazo.view.time_count.CountdownView;

import java.util.List;

public class LuckyCodeFragment extends BaseGoodsListFragment<UserOrderDto> {

    /**
     * Created on the first non-empty numbers reply and reused after that.
     */
    private OrderListPopup orderPopup;
    private UserOrderInLucky luckyInfo;
    final int MSG_LOAD = 15;
    private final int MSG_EXCHANGE = 16;
    private boolean needRefresh = false;
    /**
     * Indexed by tab position: tab 0 sends state=-1, tab 1 sends 0, tab 2 sends 1 and tab 3 sends
     * 2.
     */
    private int[] stateCodes = new int[]{-1, 0, 1, 2};

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_LOAD) {
            HttpHelper.dismissLoading();
            // Success needs both code 1001 and a reply object, which is cast to UserOrderInLucky.
            if (msg.arg1 == 1001 && msg.obj != null) {
                luckyInfo = (UserOrderInLucky) msg.obj;
                // An empty order list only shows a toast saying the user has not joined this draw.
                if (luckyInfo.getOrder().size() == 0)
                    ToastUtils.show("您还没有参与此次夺宝!");
                else {
                    if (orderPopup == null)
                        orderPopup = new OrderListPopup(getActivity());
                    orderPopup.setOrders(luckyInfo.getOrder());
                    orderPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                }
            } else
                ToastUtils.show(msg.obj == null ? "获取我的夺宝号码失败" : (String) msg.obj);
        } else {
            // An exchange reply shows the server text, or a default success message, and then
            // reloads from the top.
            if (msg.what == MSG_EXCHANGE) {
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001) {
                    ToastUtils.show(msg.obj == null ? "转换佣金成功！" : (String) msg.obj);
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                } else
                    ToastUtils.show(msg.obj == null ? "" : (String) msg.obj);
            }
            // Every message except code 15 and code 2 reaches this check, including exchange
            // replies. So each such reply that leaves rows in the list starts the countdown
            // manager.
            if (items.size() != 0 && msg.what != 2) {
                // The cast holds because createAdapter returns a LuckyCodeAdapter.
                LuckyCodeAdapter adapter = (LuckyCodeAdapter) this.adapter;
                adapter.startCountdowns();
            }
        }
    }

    /**
     * The tab index is kept in the arguments, and getLoadMode reads it to pick the state code.
     */
    public static BaseGoodsListFragment newInstance(int type) {
        BaseGoodsListFragment fragment = new LuckyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new LuckyCodeAdapter(items);
    }

    @Override
    protected void fetchData(int loadMode) {
        // The page number goes into the query and is also passed as a separate last argument.
        AddressApi.loadOrderRecord("api/User/GetOrderRecord?userId=" + AccountManager.getInstance().getUser().getUserID()
                + "&state=" + stateCodes[getLoadMode()]
                + "&pageIndex=" + this.page, handler, loadMode, toString(), this.page);
    }

    @Override
    protected int getLoadMode() {
        return getArguments().getInt("FRAGMENT_TYPE", 0);
    }

    @Override
    protected void onListItemClick(UserOrderDto data, int position) {
        if (data == null || items.size() <= 0)
            return;
        // State 0 opens plain goods details. Other states open details with the LuckID only when
        // NowLuckID is non-zero; otherwise the click is ignored.
        if (data.getState() == 0)
            IntentNavigator.openGoodsDetails(getActivity(), data.getGoodsID());
        else if (data.getNowLuckID() != 0)
            IntentNavigator.openGoodsDetailsWithType(getActivity(), data.getGoodsID(), data.getLuckID());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before refreshing, so one resume causes only one reload.
            needRefresh = false;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void onDestroy() {
        LuckyCodeAdapter adapter=(LuckyCodeAdapter)this.adapter;
        // The countdowns are stopped before the base teardown runs.
        adapter.stopCountdowns();
        super.onDestroy();
    }

    /**
     * Shares the adapter's countdown map and manager. boundItem is the one entry this holder
     * added, kept so it can be removed when the holder is rebound.
     */
    class LuckyCodeHolder extends ItemHolder<UserOrderDto> {
        final LuckyCodeFragment fragment = LuckyCodeFragment.this;
        TextView timesText;
        TextView typeText;
        SimpleDraweeView imageView;
        View luckyIcon;
        View luckyLayout;
        TextView titleText;
        TextView red2Text;
        TextView blueText;
        TextView red1Text;
        TextView blackText;
        ProgressBar progressBar;
        TextView unitMoneyText;
        TextView goodsMoneyText;
        View finishedLayout;
        TextView winnerText;
        TextView luckyCodeText;
        TextView timeText;
        View countdownLayout;
        CountdownView countdownView;
        TextView maxText;
        TextView issueText;

        SparseArray<CountdownItem> countdownMap;
        CountdownManager countdownManager;
        CountdownItem boundItem;

        /**
         * Both arguments come from the owning LuckyCodeAdapter, so every holder writes into the
         * same map.
         */
        public LuckyCodeHolder(SparseArray<CountdownItem> array, CountdownManager manager){
            this.countdownMap=array;
            this.countdownManager=manager;
        }

        @Override
        public View createView() {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_announced, null, false);
            timesText = headView.findViewById(R.id.tv_times);
            typeText = headView.findViewById(R.id.tv_type);
            imageView = headView.findViewById(R.id.img_announced);
            titleText = headView.findViewById(R.id.tv_announced_title);
            luckyIcon = headView.findViewById(R.id.img_lucky);
            luckyLayout = headView.findViewById(R.id.rl_lucky);
            blueText = headView.findViewById(R.id.tv_bule);
            red1Text = headView.findViewById(R.id.tv_red1);
            red2Text = headView.findViewById(R.id.tv_red2);
            blackText = headView.findViewById(R.id.tv_black);
            progressBar = headView.findViewById(R.id.pb_progressbar);
            finishedLayout = headView.findViewById(R.id.rl_yijx);
            winnerText = headView.findViewById(R.id.tv_announced_winman);
            luckyCodeText = headView.findViewById(R.id.tv_announced_lucky);
            goodsMoneyText = headView.findViewById(R.id.tv_hp_goods_money);
            unitMoneyText = headView.findViewById(R.id.tv_hp_unit_money);
            timeText = headView.findViewById(R.id.tv_time);
            countdownLayout = headView.findViewById(R.id.ll_timecount);
            countdownView = headView.findViewById(R.id.cv_countdownView);
            maxText = headView.findViewById(R.id.tv_announced_max);
            issueText = headView.findViewById(R.id.tv_announced_issue);

            goodsMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            goodsMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            return headView;
        }

        @Override
        public void refresh() {
            UserOrderDto userOrderDto = getData();
            timesText.setText(userOrderDto.getNumber() + "");
            ImageLoadUtils.displayFrescoWithDefault(userOrderDto.getImage(), imageView);
            titleText.setText(userOrderDto.getName());
            bindState(userOrderDto);
            // IsLuck 0 gives a plain white row with no icon; any other value highlights the row
            // and shows the icon.
            if (userOrderDto.getIsLuck() == 0) {
                luckyIcon.setVisibility(View.GONE);
                luckyLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                luckyLayout.setBackgroundColor(getResources().getColor(R.color.sfs));
                luckyIcon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Field initializers run when the holder is constructed, so these listeners exist before
         * any bind even though they are declared after refresh.
         */
        View.OnClickListener red2ClickListener = new LuckyCodeGoodsClickListener(this);

        View.OnClickListener red1ClickListener = new LuckyCodePinClickListener(this);

        View.OnClickListener blueClickListener = new LuckyOrderClickListener(this);

        private void bindState(UserOrderDto mInfo) {
            // A reused holder must drop its old countdown entry, or the manager would keep driving
            // this countdownView with the previous row's timer. indexOfValue is a linear search
            // that compares values by identity.
            if (boundItem != null) {
                int index = countdownMap.indexOfValue(boundItem);
                if (index >= 0) countdownMap.removeAt(index);
                boundItem = null;
            }
            blueText.setOnClickListener(blueClickListener);
            red1Text.setOnClickListener(red1ClickListener);
            red2Text.setOnClickListener(red2ClickListener);
            unitMoneyText.setText(mInfo.getUnit() + "");
            // A price of 0 or less hides the old price while keeping its space.
            goodsMoneyText.setVisibility(mInfo.getPrice() > 0 ? View.VISIBLE : View.INVISIBLE);
            // Each state sets the same group of views. A state outside 0 to 2 keeps the visibility
            // the previous row left.
            switch (mInfo.getState()) {
                case 0:
                    finishedLayout.setVisibility(View.GONE);
                    red2Text.setVisibility(View.GONE);
                    blackText.setVisibility(View.GONE);
                    countdownLayout.setVisibility(View.GONE);
                    maxText.setVisibility(View.GONE);
                    issueText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    typeText.setText("");
                    // For example, Count 100 and NowCount 37 fill the bar to 37 of 100.
                    progressBar.setMax(mInfo.getCount());
                    progressBar.setProgress(mInfo.getNowCount());
                    break;
                case 1:
                    finishedLayout.setVisibility(View.GONE);
                    // This is overridden right below by the NowLuckID check: a non-zero id shows
                    // red2, and zero shows the black label instead.
                    red2Text.setVisibility(View.VISIBLE);
                    if (mInfo.getNowLuckID() != 0) {
                        blackText.setVisibility(View.GONE);
                        red2Text.setVisibility(View.VISIBLE);
                    } else {
                        blackText.setVisibility(View.VISIBLE);
                        red2Text.setVisibility(View.GONE);
                    }
                    countdownLayout.setVisibility(View.VISIBLE);
                    maxText.setVisibility(View.VISIBLE);
                    issueText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    typeText.setText("");
                    maxText.setText(" ");
                    issueText.setText(mInfo.getNumber()+"");
                    // Only rows with timing info get a countdown. The map is keyed by that info's
                    // id, so when two rows share an id, put keeps only the item bound last.
                    if(mInfo.goodsTimeItemInfo!=null){
                        boundItem = new CountdownItem(mInfo.goodsTimeItemInfo,countdownView);
                        countdownMap.put(mInfo.goodsTimeItemInfo.getId(),boundItem);
                    }
                    break;
                case 2:
                    // A finished draw shows the winner's nick, the lucky code and the update time,
                    // and hides the progress bar and countdown.
                    finishedLayout.setVisibility(View.VISIBLE);
                    if (mInfo.getNowLuckID() != 0) {
                        blackText.setVisibility(View.GONE);
                        red2Text.setVisibility(View.VISIBLE);
                    } else {
                        blackText.setVisibility(View.VISIBLE);
                        red2Text.setVisibility(View.GONE);
                    }
                    countdownLayout.setVisibility(View.GONE);
                    maxText.setVisibility(View.GONE);
                    issueText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    typeText.setText("");
                    winnerText.setText(mInfo.getNick());
                    luckyCodeText.setText(mInfo.getLuckCode() + "");
                    timeText.setText(mInfo.getUpdateAt() + "");
                    break;
            }

        }
    }

    /**
     * One map and one manager per adapter, handed to every holder it creates.
     */
    class LuckyCodeAdapter extends ListBaseAdapter<UserOrderDto>{
        final LuckyCodeFragment fragment = LuckyCodeFragment.this;
        SparseArray<CountdownItem> countdownMap=new SparseArray<CountdownItem>();
        /**
         * Field initializers run in textual order, so the map already exists when the manager is
         * built on it; swapping these two lines would pass null.
         */
        CountdownManager countdownManager=new CountdownManager(countdownMap);

        public void startCountdowns(){
            countdownManager.start();
        }

        public void stopCountdowns(){
            countdownManager.stop();
        }

        public LuckyCodeAdapter(List<UserOrderDto> dataList) {
            // super runs before the field initializers, and both finish before the next line, so
            // the manager exists when the listener is set.
            super(dataList);
            // When the manager reports completion, the list reloads from the top.
            countdownManager.setOnCompleteListener(new LuckyCodeRefreshCallback(this,LuckyCodeFragment.this));
        }

        @Override
        public ItemHolder<UserOrderDto> getHolder() {
            return new LuckyCodeHolder(countdownMap,countdownManager);
        }
    }
}
