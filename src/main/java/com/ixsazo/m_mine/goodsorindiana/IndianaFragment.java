/*
 * Paged list of the user's lucky records for one tab, with action buttons on each row. fetchData
 * builds the query from the tab index, and IndianaHolder binds each UserOrderDto, switching button
 * visibility and click targets on its TState. Every reply goes to the base class first.
 * Confirm-receipt replies (15) and exchange replies (16) then dismiss the loading indicator and,
 * on code 1001, reload from the top.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseGoodsListFragment;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.config.OrderStatusText;
import com.ixsazo.entity.UserOrderDto;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

public class IndianaFragment extends BaseGoodsListFragment<UserOrderDto> {

    /**
     * Indexed by tab position: tab 0 sends state=3, tab 1 sends -1, tab 2 sends 0, tab 3 sends 1
     * and tab 4 sends 2.
     */
    private int[] stateCodes = new int[]{3, -1, 0, 1, 2};
    /**
     * These are final fields with constant initializers, so they are compile-time constants that
     * can serve as case labels in handleMessage.
     */
    final int confirmReceiptWhat = 15;
    final int exchangeWhat = 16;
    boolean needRefresh = false;

    @Override
    protected void handleMessage(Message msg) {
        // The base class handles every message first; the switch below only adds handling for the
        // two action replies.
        super.handleMessage(msg);
        switch (msg.what) {
            case confirmReceiptWhat:
                HttpHelper.dismissLoading();
                // arg1 1001 is treated as success; on any other code, obj, if present, carries the
                // text to show.
                if (msg.arg1 == 1001)
                {
                    ToastUtils.show("确认收货成功！");
                    // Reloads from the top so the row shows its new state and buttons.
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
                else
                    ToastUtils.show(msg.obj == null ? "" : msg.obj.toString());
                break;
            case exchangeWhat:
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001) {
                    ToastUtils.show("转换佣金成功！");
                    onRefresh(SwipyRefreshLayoutDirection.TOP);
                } else {
                    ToastUtils.show(msg.obj == null ? "" : msg.obj.toString());
                }
                break;
        }
    }

    /**
     * The tab index is kept in the fragment arguments, so it survives recreation and getLoadMode
     * can read it back.
     */
    public static BaseGoodsListFragment newInstance(int type) {
        BaseGoodsListFragment fragment = new IndianaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FRAGMENT_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseAdapter createAdapter() { return new IndianaAdapter(items); }

    @Override
    protected void fetchData(int loadMode) {
        // The state is taken from the tab index through getLoadMode, not from loadMode. loadMode
        // is only passed on to the API call, along with the current page.
        AddressApi.loadLuckyRecord("api/User/GetLuckyRecord?userId=" + AccountManager.getInstance().getUser().getUserID()
                + "&state=" + stateCodes[getLoadMode()]
                + "&pageIndex=" + this.page, handler, loadMode, toString());
    }

    @Override
    protected int getLoadMode() {
        return getArguments().getInt("FRAGMENT_TYPE", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so one resume causes only one reload.
        if (needRefresh) {
            needRefresh = false;
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    protected void onListItemClick(UserOrderDto data, int position) {
        // Does nothing for a null row or an empty list.
        if (data == null || items.size() <= 0)
            return;
        // State 0 opens plain goods details. Otherwise details open with the row's LuckID only
        // when NowLuckID is non-zero; in every other case the click is ignored.
        if (data.getState() == 0)
            IntentNavigator.openGoodsDetails(getActivity(), data.getGoodsID());
        else if (data.getNowLuckID() != 0)
            IntentNavigator.openGoodsDetailsWithType(getActivity(), data.getGoodsID(), data.getLuckID());
    }

    /**
     * Holders are reused across rows, so every listener below reads getData() at click time
     * instead of capturing a row.
     */
    class IndianaHolder extends ItemHolder<UserOrderDto> {
        final IndianaFragment fragment = IndianaFragment.this;
        TextView timesText;
        TextView typeText;
        SimpleDraweeView imageView;
        TextView titleText;
        TextView blueButton;
        TextView red1Button;
        TextView red2Button;
        TextView red3Button;
        TextView luckyText;
        TextView unitMoneyText;
        TextView goodsMoneyText;
        TextView timeText;

        /**
         * Created once per holder and bound to it, so rebinding a row needs no new listener
         * objects.
         */
        View.OnClickListener openClickListener = new OpenLuckDetailsListener(this);
        View.OnClickListener pinClickListener = new FetchToPinMoneyListener(this);
        View.OnClickListener reserveClickListener = new OpenLuckCodeListener(this);
        View.OnClickListener confirmClickListener = new OpenMyShowListListener(this);
        View.OnClickListener refundClickListener = new ShareLuckListener(this);
        View.OnClickListener detailClickListener = new IndianaPinClickListener(this);
        View.OnClickListener receiptClickListener = new ConfirmReceiptClickListener(this);

        @Override
        public View createView() {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_luckycode, null, false);
            imageView = headView.findViewById(R.id.img_announced);
            timesText = headView.findViewById(R.id.tv_times);
            typeText = headView.findViewById(R.id.tv_type);
            titleText = headView.findViewById(R.id.tv_announced_title);
            luckyText = headView.findViewById(R.id.tv_announced_lucky);
            unitMoneyText = headView.findViewById(R.id.tv_hp_unit_money);
            goodsMoneyText = headView.findViewById(R.id.tv_hp_goods_money);
            timeText = headView.findViewById(R.id.tv_time);
            blueButton = headView.findViewById(R.id.tv_blue);
            red1Button = headView.findViewById(R.id.tv_red1);
            red2Button = headView.findViewById(R.id.tv_red2);
            red3Button = headView.findViewById(R.id.tv_red3);
            goodsMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags replaces all paint flags, so this call sets strike-through plus anti-alias
            // and overwrites the previous line's value.
            goodsMoneyText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            return headView;
        }

        @Override
        public void refresh() {
            UserOrderDto mInfo = getData();
            timesText.setText(mInfo.getNumber() + "");
            int tstate = mInfo.getTState();
            // TState drives both the status label and the button switch below.
            typeText.setText(OrderStatusText.shippingStatusText(tstate));
            ImageLoadUtils.displayFrescoWithDefault(mInfo.getImage(), imageView);
            titleText.setText(mInfo.getName());
            luckyText.setText(mInfo.getLuckCode() + "");
            timeText.setText(mInfo.getUpdateAt() + "");
            unitMoneyText.setText(mInfo.getUnit() + "");
            goodsMoneyText.setText(mInfo.getPrice() + "");
            // A price of 0 or less hides the struck-through price but keeps its space, because
            // INVISIBLE is used rather than GONE.
            goodsMoneyText.setVisibility(mInfo.getPrice() > 0 ? View.VISIBLE : View.INVISIBLE);
            red1Button.setOnClickListener(detailClickListener);
            blueButton.setOnClickListener(reserveClickListener);
            // Reset on every bind because the holder is reused; only TState 0 with positive pin
            // money shows it again.
            red3Button.setVisibility(View.GONE);
            red3Button.setOnClickListener(pinClickListener);
            // Each listed case sets both blue and red2 visibility. A TState not listed keeps
            // whatever visibility the previous row left.
            switch (tstate) {
                case 0:
                    blueButton.setVisibility(View.GONE);
                    red2Button.setVisibility(View.VISIBLE);
                    red2Button.setText("");
                    red2Button.setOnClickListener(openClickListener);
                    // For example, PinMoney 5 shows the red3 button, while 0 leaves it hidden.
                    if (mInfo.getPinMoney() > 0)
                        red3Button.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 5:
                    blueButton.setVisibility(View.GONE);
                    red2Button.setVisibility(View.GONE);
                    break;
                case 2:
                    blueButton.setVisibility(View.VISIBLE);
                    red2Button.setVisibility(View.VISIBLE);
                    red2Button.setText("");
                    // TState 2 wires red2 to the confirm-receipt dialog flow.
                    red2Button.setOnClickListener(receiptClickListener);
                    break;
                case 3:
                    blueButton.setVisibility(View.VISIBLE);
                    red2Button.setVisibility(View.VISIBLE);
                    red2Button.setText("");
                    red2Button.setOnClickListener(refundClickListener);
                    break;
                case 4:
                    blueButton.setVisibility(View.GONE);
                    red2Button.setVisibility(View.VISIBLE);
                    red2Button.setText("");
                    red2Button.setOnClickListener(confirmClickListener);
                    break;
            }
        }
    }

    /**
     * Each getHolder call builds a fresh IndianaHolder tied to this fragment.
     */
    private class IndianaAdapter extends ListBaseAdapter<UserOrderDto> {
        public IndianaAdapter(List<UserOrderDto> dataList) { super(dataList); }

        @Override
        public ItemHolder<UserOrderDto> getHolder() { return new IndianaHolder(); }
    }
}
