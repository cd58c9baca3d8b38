/*
 * Shows a recharge screen with six stacked images and three mutually exclusive payment checkboxes,
 * and runs the payment flow through Handler messages. Checkbox taps set payMethod. An order reply
 * on orderMsg becomes a PostPayOrder request, and the class of its reply depends on that method.
 * The pay reply on payMsg either passes an AliPayInfo to AliPayUtils.aliPay or a WXReturnModel to
 * WXPayEntryActivity. Alipay's outcome arrives as message 1 and the other screen's outcome arrives
 * through onActivityResult, and success on either path opens DolePrizeListActivity. A userMsg
 * request made at creation fills the balance label.
 */
package com.ixsazo.m_mine.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.AliPayInfo;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.util.AliPayUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.entity.Temp_RechargeOrder;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.WXReturnModel;
import com.ixsazo.m.R;
import com.ixsazo.m.wxapi.WXPayEntryActivity;
import com.ixsazo.shopping.OrderRequests;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 充值福券
 */
public class CouponsRechargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message codes routed by handleMessage; each network call passes one of these so its reply
     * lands in the matching case.
     */
    final int orderMsg = 15;
    private final int payMsg = 16;
    private final int userMsg = 17;

    private LinearLayout couponsLayout;
    private CheckBox weixinBox, zhifubaoBox, yjBox;
    /**
     * The three boxes are treated as one radio group by selectCheckBox.
     */
    private CheckBox[] payBoxes;

    private ArrayList<RechargeItem> rechargeItems;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case orderMsg:
                // An order with code 1001 and a body leads to a payment request for its id using
                // the currently selected method; otherwise the loading dialog is closed and the
                // server text, or an empty string, is toasted.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    Temp_RechargeOrder rechargeOrder = (Temp_RechargeOrder) msg.obj;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("UserId", AccountManager.getInstance().getUser().getUserID());
                    params.put("PayMethod", payMethod);
                    params.put("Flag", 2);
                    params.put("OrderId", rechargeOrder.getR_id());
                    // lastPayMethod keeps the method that was sent, so a tap on another checkbox
                    // before the pay reply arrives does not change how payMsg casts the body
                    // requested here.
                    lastPayMethod = payMethod;
                    // 201 expects a WXReturnModel; any other value, 202 or 203, is parsed as
                    // AliPayInfo.
                    Class<?> clazz = payMethod == 201 ? WXReturnModel.class : AliPayInfo.class;
                    OrderRequests.requestOrderWithClass("api/Order/PostPayOrder", handler, payMsg, params, clazz, toString());
                } else {
                    HttpHelper.dismissLoading();
                    ToastUtils.show(msg.obj == null ? "" : msg.obj.toString());
                }
                break;
            case payMsg:
                // Dismissed before branching so the loading dialog closes on success and on
                // failure alike.
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // 微信或支付宝支付
                    if (lastPayMethod == 202) {
                        AliPayInfo payInfo = (AliPayInfo) msg.obj;
                        AliPayUtils.aliPay(CouponsRechargeActivity.this, handler, payInfo, 1);
                    }
                    if (lastPayMethod == 201) {
                        WXReturnModel model = (WXReturnModel) msg.obj;
                        Intent intent = new Intent(this, WXPayEntryActivity.class);
                        intent.putExtra("PUT_WXPAY", model);
                        // Request code 78; onActivityResult reads the outcome by result code, not
                        // by this request code.
                        startActivityForResult(intent, 78);
                    }
                } else {
                    String text = msg.obj != null ? msg.obj.toString() : "";
                    // A failed pay reply with no text still opens the prize list, while any server
                    // text is only toasted.
                    if (text.equals("")) {
                        ToastUtils.show("");
                        openDolePrizeList();
                    } else {
                        ToastUtils.show(text);
                    }
                }
                break;
            case userMsg:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    UserInfo userInfo = (UserInfo) msg.obj;
                    // Looked up on each reply rather than kept from initViews.
                    TextView textView = (TextView) findViewById(R.id.tv_yj_money);
                    textView.setText(userInfo.getMoney() + "");
                }
                break;
            // Code 1 matches the last argument given to AliPayUtils.aliPay above; its obj is read
            // as the result map.
            case 1:
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" counts as success; TextUtils.equals also takes a null status,
                // which falls to the other toast and stays here.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    ToastUtils.show("");
                    openDolePrizeList();
                } else {
                    ToastUtils.show("");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);

        // The top-right button is handled by the R.id.top_right case in onClick.
        TopBarUtils.setRightTextButton(this, "下一步", this);
        TopBarUtils.setTitle(this, "消费券充值");

        initViews();
        // Runs after initViews because it adds images into couponsLayout, which initViews looks
        // up.
        initRechargeItems();
    }

    private void initViews() {
        couponsLayout = (LinearLayout) findViewById(R.id.ll_coupons);
        weixinBox = (CheckBox) this.findViewById(R.id.ck_financed_weixin);
        yjBox = (CheckBox) this.findViewById(R.id.ck_financed_yj);
        zhifubaoBox = (CheckBox) this.findViewById(R.id.ck_financed_zhifubao);
        // Matches the default payMethod of 201, so the checked box and the field agree before any
        // tap.
        weixinBox.setChecked(true);
        payBoxes = new CheckBox[]{weixinBox, yjBox, zhifubaoBox};
        CommonUtils.setClickListenersForViews(this, payBoxes);
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Requires a current user, since getUser() is dereferenced directly.
        String url = "api/User/GetByUserId?userId=" + AccountManager.getInstance().getUser().getUserID();
        UserApi.requestUserInfo(url, handler, userMsg, toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ck_financed_yj:
                // A CheckBox toggles itself before onClick runs; selectCheckBox then forces the
                // tapped box back on, so tapping the already checked box leaves it checked.
                selectCheckBox(yjBox);
                payMethod = 203;
                break;

            case R.id.ck_financed_zhifubao:
                selectCheckBox(zhifubaoBox);
                payMethod = 202;
                break;

            case R.id.ck_financed_weixin:
                selectCheckBox(weixinBox);
                payMethod = 201;
                break;

            case R.id.top_right:
                // What happens on confirm is left to OpenShopListener.
                DialogUtils.showCancelConfirmDialog(this, 0, "", "现在就去开启店铺吗?",
                        new OpenShopListener(this));
                break;
        }
    }

    private void initRechargeItems() {
        rechargeItems = new ArrayList<>();
        // Heights scale a 640-wide design to the screen width: at 1080 px, 386 * 1080 / 640 = 651,
        // because integer division drops the .375. Multiplying before dividing keeps the loss
        // under one pixel.
        rechargeItems.add(new RechargeItem(R.drawable.recharge_01, 386 * CommonUtils.getScreenWidth(this) / 640));
        rechargeItems.add(new RechargeItem(R.drawable.recharge_02, 553 * CommonUtils.getScreenWidth(this) / 640));
        rechargeItems.add(new RechargeItem(R.drawable.recharge_03, 530 * CommonUtils.getScreenWidth(this) / 640));
        rechargeItems.add(new RechargeItem(R.drawable.recharge_04, 401 * CommonUtils.getScreenWidth(this) / 640));
        rechargeItems.add(new RechargeItem(R.drawable.recharge_05, 454 * CommonUtils.getScreenWidth(this) / 640));
        rechargeItems.add(new RechargeItem(R.drawable.recharge_06, 404 * CommonUtils.getScreenWidth(this) / 640));

        for (int i = 0; i < rechargeItems.size(); i++) {
            RechargeItem item = rechargeItems.get(i);
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
            // Full width with the precomputed height, so each image keeps its design proportions.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, item.height);
            simpleDraweeView.setLayoutParams(params);
            simpleDraweeView.setBackgroundResource(item.imageRes);
            // Index i puts the images first, in list order, ahead of any children couponsLayout
            // already holds.
            couponsLayout.addView(simpleDraweeView, i);
        }
    }

    /**
     * Unchecks all three boxes and then checks the given one, so exactly one stays checked.
     */
    private void selectCheckBox(CheckBox checkBox) {
        for (CheckBox box : payBoxes) {
            box.setChecked(false);
        }
        checkBox.setChecked(true);
    }

    private void openDolePrizeList() {
        Intent intent = new Intent(this, DolePrizeListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Keyed on resultCode alone: any result 13, whatever the request, opens the prize list.
        switch (resultCode) {
            case 13:
                // 打开礼包列表
                openDolePrizeList();
                break;
        }
    }

    /**
     * Pairs a drawable with its scaled pixel height for initRechargeItems.
     */
    class RechargeItem {
        int imageRes;
        int height;

        public RechargeItem(int imageRes, int height) {
            this.imageRes = imageRes;
            this.height = height;
        }
    }

    /**
     * Set by the checkbox taps and read when an order reply arrives; defaults to 201, the
     * initially checked weixin box.
     */
    int payMethod = 201;
    /**
     * Copied from payMethod when the pay request is sent and read by the payMsg case.
     */
    int lastPayMethod;
}
