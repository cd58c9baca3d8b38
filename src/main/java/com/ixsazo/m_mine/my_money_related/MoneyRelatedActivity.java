/*
 * Shows one balance type, chosen by the RELATED_TYPE intent extra, with a header holding the
 * amount and summary above a paged list of stream records. showAmount sets the title, summary
 * text, minWithdraw and the streamType that fetchData sends, and for types 14 and 15 wires the
 * withdraw row. A withdrawal runs through showWithdrawPopup, WithdrawAmountCallback and
 * requestWithdraw. The reply arrives in handleMessage, which refreshes the list and reloads user
 * info, and that reply updates the cached user and redraws the amount. The helper listener classes
 * read and write the package-private fields summaryText, withdrawPopup, relatedType, minWithdraw,
 * autoWithdraw and summaryHidden.
 */
package com.ixsazo.m_mine.my_money_related;

import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseListActivity;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.UserStream;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.AddressApi;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ImageLoadUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;
import com.ixsazo.view.popup.WithdrawPopup;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 佣金码、优惠券码、夺宝码、红包码、供应商货款 Activity
 *
 */
public class MoneyRelatedActivity extends BaseListActivity<UserStream> {
    /**
     * Message what codes that route network replies in handleMessage: the withdrawal result here,
     * and user info at userInfoRequestCode.
     */
    private final int withdrawRequestCode = 10;
    private View headerView;
    private TextView countText;
    private TextView countDecimalText;
    TextView summaryText;
    WithdrawPopup withdrawPopup;

    private final int userInfoRequestCode = 189;

    /**
     * Stays -1 when the extra is absent, and then no case in showAmount matches, so no withdraw
     * row is wired.
     */
    int relatedType = -1; // 11 优惠券码; 12,  夺宝码; 13,  红包码; 14, 佣金码; 15,  供应商;
    /**
     * True while a withdrawal started from a list row is pending; it changes how a failed
     * withdrawal reply is handled.
     */
    boolean autoWithdraw = false;

    /**
     * Stays 0 until showAmount assigns it, and fetchData sends whatever value it holds.
     */
    private int streamType = 0; // 明细类型 1：佣金码 2：优惠券码 3：夺宝码 4：红包码 5：供应商

    /**
     * Smallest amount WithdrawAmountCallback accepts; showAmount sets 50 for type 14 and 10 for
     * type 15, and other types keep 0.
     */
    int minWithdraw = 0;
    /**
     * Shared by both summary toggle listeners, so either one flips the same state.
     */
    boolean summaryHidden = false;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case withdrawRequestCode: {
                //提现请求的响应
                HttpHelper.dismissLoading();
                boolean stateOk;
                // An arg1 of 1001 takes the success path; any other value shows msg.obj as a toast
                // when it is present.
                if (msg.arg1 == 1001) {
                    stateOk = true;
                    ToastUtils.show("");
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                    // A failed fixed-amount withdrawal from a list row skips the refresh, while a
                    // failed manual one still refreshes the list and the balance.
                    stateOk = !autoWithdraw;
                }
                if (stateOk) {
                    onRefresh(SwipyRefreshLayoutDirection.TOP);

                    // Reloads the user so the header amount matches the server after the
                    // withdrawal; the reply comes back under userInfoRequestCode.
                    UserApi.requestUserInfo("api/User/GetByUserId?userId=" + AccountManager.getInstance().getUser().getUserID(),
                            handler, userInfoRequestCode, toString());
                }
                break;
            }
            case userInfoRequestCode: {
                if (msg.arg1 == 1001) {
                    if (msg.obj != null) {
                        UserInfo userInfo = (UserInfo) msg.obj;
                        // Copies six balance fields into the cached user, which getCurrentMoney
                        // and the fee dialog read later.
                        AccountManager.getInstance().getUser().setCoupon(userInfo.getCoupon());
                        AccountManager.getInstance().getUser().setCoins(userInfo.getCoins());
                        AccountManager.getInstance().getUser().setMoney(userInfo.getMoney());
                        AccountManager.getInstance().getUser().setSecurity(userInfo.getSecurity());
                        AccountManager.getInstance().getUser().setTechnicalFee(userInfo.getTechnicalFee());
                        AccountManager.getInstance().getUser().setCost(userInfo.getCost());
                        // Commission shows money and every other type shows cost; showAmount also
                        // reapplies the title, summary and listeners.
                        if (relatedType == 14) {
                            showAmount("" + userInfo.getMoney());
                        } else {
                            showAmount("" + userInfo.getCost());
                        }
                    }
                }
                break;
            }
        }
        // Runs after every message, including those that only the base class handles.
        HttpHelper.hideLoadingState(this);
    }

    @Override
    protected void onInitViews() {
        relatedType = getIntent().getIntExtra("RELATED_TYPE", -1);
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.head_related_code, null, false);
        countText = (TextView) headerView.findViewById(R.id.tv_count);
        countDecimalText = (TextView) headerView.findViewById(R.id.tv_count_);
        TextView clickSummaryText = (TextView) headerView.findViewById(R.id.tv_click_summary);
        summaryText = (TextView) headerView.findViewById(R.id.tv_summary);
        // Must run after the views above are found, since showAmount writes to countText and
        // summaryText and sets streamType.
        showAmount(getIntent().getStringExtra("PUT_MONEY_COUNT"));
        clickSummaryText.setOnClickListener(new SummaryToggleListener(this));
        headerView.findViewById(R.id.img_arrow_bottmo).setOnClickListener(new ArrowToggleListener(this));

    }

    private void showAmount(String count) {
        // Splits on dots, so "123.45" puts 123 in countText and .45 in countDecimalText. Null,
        // empty or dot-free text goes whole into countText, and the decimal view keeps its old
        // text.
        if (!StringUtils.isEmpty(count) && count.contains(".")) {
            countText.setText(count.split("\\.")[0]);
            countDecimalText.setText("." + count.split("\\.")[1]);
        } else {
            countText.setText(count);
        }
        // Runs on every call, so a later amount update reapplies the title, summary, streamType
        // and click listeners.
        switch (relatedType) {
            case 11:
                TopBarUtils.setTitle(this, "消费券");
                summaryText.setText(getResources().getString(R.string.coupons_summary));
                streamType = 2;
                break;
            case 12:
                TopBarUtils.setTitle(this, "夺宝币");
                summaryText.setText(getResources().getString(R.string.indiana_summary));
                streamType = 3;
                break;
            case 13:
                TopBarUtils.setTitle(this, "红包");
                summaryText.setText(getResources().getString(R.string.packets_summary));
                streamType = 4;
                break;
            case 14:
                TopBarUtils.setTitle(this, "");
                minWithdraw = 50;
                summaryText.setText(getResources().getString(R.string.yongjin_summary));
                streamType = 1;
                // Only types 14 and 15 show and wire the withdraw row, so no other type can open
                // the popup from the header.
                headerView.findViewById(R.id.ll_yj_taken).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.v_1).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_yj_taken).setOnClickListener(new YongjinTakenListener(this));
                break;
            case 15:
                TopBarUtils.setTitle(this, "");
                minWithdraw = 10;
                summaryText.setText(getResources().getString(R.string.supplier_summary));
                streamType = 5;
                //保证金
                ((TextView) headerView.findViewById(R.id.tv_guaranteeMoney))
                        .setText("" + AccountManager.getInstance().getUser().getSecurity());
                //技术服务费
                ((TextView) headerView.findViewById(R.id.tv_service_money)).
                        setText("" + AccountManager.getInstance().getUser().getTechnicalFee());
                //当前余额
                ((TextView) headerView.findViewById(R.id.tv_current_money)).
                        setText("" + getCurrentMoney());
                // Type 15 also shows ll_2 and ll_3 besides the withdraw row.
                headerView.findViewById(R.id.ll_yj_taken).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.v_1).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_2).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_3).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.ll_yj_taken).setOnClickListener(new SupplierTakenListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitData() {
        listView.setBackgroundResource(R.color.bg_default);
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new StreamAdapter(items);
    }

    @Override
    protected void fetchData(int what) {
        // Pages by the base class's page counter; what is passed through unchanged as the reply's
        // message code.
        AddressApi.request("api/User/GetUserStreamRecord?" + "userId=" + AccountManager.getInstance().getUser().getUserID()
                + "&state=" + streamType + "&pageIndex=" + page, handler, what, toString());
    }

    /**
     * Balance available to suppliers is cost minus security, floored at zero, so cost 30 and
     * security 50 give 0 rather than -20.
     */
    private double getCurrentMoney() {
        double c = (AccountManager.getInstance().getUser().getCost() - AccountManager.getInstance().getUser().getSecurity());
        if (c < 0) {
            c = 0;
        }
        return c;
    }

    /**
     * 显示提现选择弹出窗
     *
     * @param max 固定提现金额（autoWithdraw 不为 0 时使用）
     */
    final void showWithdrawPopup(double max, int usid, int autoWithdraw) {
        // Created once and reused; the listener is replaced on each call so the callback carries
        // this call's max, usid and fixed flag.
        if (withdrawPopup == null) {
            withdrawPopup = new WithdrawPopup(this, relatedType);
        }
        withdrawPopup.setConfirmListener(new WithdrawAmountCallback(this, autoWithdraw, max, usid));
        withdrawPopup.showWithdrawResult(max, autoWithdraw);
        // Type 14 reads countText, which holds only the part before the dot, so 123.45 offers 123;
        // other types use getCurrentMoney.
        String cost = relatedType == 14 ? countText.getText().toString() : "" + getCurrentMoney();
        withdrawPopup.setAvailableAmount(cost);
        withdrawPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 发送提现请求 api/Order/GetCarryMoney
     */
    void requestWithdraw(double money, int id) {
        // The loading indicator is dismissed in handleMessage when the reply under
        // withdrawRequestCode arrives.
        HttpHelper.showLoading(this);
        // Sends streamType as Cate, so the request targets the balance this screen shows.
        ApiRequestHelper.authorizedRequest("api/Order/GetCarryMoney" + "?userId=" + AccountManager.getInstance().getUser().getUserID()
                + "&money=" + money + "&userName=" + AccountManager.getInstance().getUser().getNick() + "&usid="
                + id + "&Cate=" + streamType, handler, withdrawRequestCode, null, "GET", this.toString());
    }

    @Override
    protected View getHeaderView() {
        return this.headerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the popup first opens; after that the nick is refreshed on every resume.
        if (withdrawPopup != null) {
            withdrawPopup.showUserNick();
        }
    }

    @Override
    protected void onListItemClick(UserStream userStream, int position) {
        // Only rows that match the type and out type and have an empty code can be retried; they
        // open the popup in fixed mode with the row's money and USID.
        boolean isForm = relatedType == 14 && userStream.getOutType() == 103;
        boolean isSup = relatedType == 15 && userStream.getOutType() == 501;
        if (isForm || isSup) {
            if (StringUtils.isEmpty(userStream.getCode())) {
                // Set before opening so that a failed reply skips the refresh in handleMessage.
                autoWithdraw = true;
                showWithdrawPopup(userStream.getMoney(), userStream.getUSID(), 1);
            }
        }
    }

    private class StreamAdapter extends ListBaseAdapter<UserStream> {

        public StreamAdapter(List<UserStream> dataList) {
            super(dataList);
        }

        @Override
        public ItemHolder<UserStream> getHolder() {
            return new StreamViewHolder();
        }
    }

    /**
     * Holds the row views found in createView, which must run before refresh uses them.
     */
    private class StreamViewHolder extends ItemHolder<UserStream> {

        SimpleDraweeView iconView;
        TextView typeText;
        TextView timeText;
        TextView moneyText;
        View retryView;

        @Override
        public void refresh() {
            UserStream data = getData();
            // Type 1 is shown red and any other type green; the number itself is written the same
            // way in both cases.
            if (data.getType() == 1) {
                moneyText.setTextColor(MoneyRelatedActivity.this.getResources().getColor(R.color.red));
                moneyText.setText("" + data.getMoney());
            } else {
                moneyText.setTextColor(MoneyRelatedActivity.this.getResources().getColor(R.color.green));
                moneyText.setText("" + data.getMoney());
            }
            typeText.setText(data.getExplan());
            timeText.setText(data.getCreateAt());
            boolean isForm = relatedType == 14 && data.getOutType() == 103;
            boolean isSup = relatedType == 15 && data.getOutType() == 501;
            // Same rule as onListItemClick, so exactly the clickable rows show the retry marker
            // instead of the icon.
            if (StringUtils.isEmpty(data.getCode()) && (isForm || isSup)) {
                retryView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
            } else {
                retryView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                // An unknown Cate leaves iconView visible with no new image set.
                switch (data.getCate()) {
                    // Cate 1:金额 2:优惠券 3:夺宝 4:红包 5:发票
                    case 1:
                        ImageLoadUtils.displayFrescoPlaceholder(null, iconView, R.drawable.ic_stream_money);
                        break;
                    case 2:
                        ImageLoadUtils.displayFrescoPlaceholder(null, iconView, R.drawable.ic_stream_coupons);
                        break;
                    case 3:
                        ImageLoadUtils.displayFrescoPlaceholder(null, iconView, R.drawable.ic_stream_indiana);
                        break;
                    case 4:
                        ImageLoadUtils.displayFrescoPlaceholder(null, iconView, R.drawable.ic_stream_packets);
                        break;
                    case 5:
                        ImageLoadUtils.displayFrescoPlaceholder(null, iconView, R.drawable.ic_stream_invoice);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public View createView() {
            View convertView = LayoutInflater.from(MoneyRelatedActivity.this)
                    .inflate(R.layout.item_mina_dealcode, null, false);
            iconView = (SimpleDraweeView) convertView.findViewById(R.id.img_deal);
            typeText = (TextView) convertView.findViewById(R.id.tv_deal_type);
            timeText = (TextView) convertView.findViewById(R.id.tv_deal_time);
            moneyText = (TextView) convertView.findViewById(R.id.tv_deal_money);
            retryView = convertView.findViewById(R.id.tv_retry);
            return convertView;
        }
    }
}
