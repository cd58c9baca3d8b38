/*
 * Shows a created order's amounts and lets the user pick a payment method and pay. onCreate needs
 * an OrderResultInfo extra; it then binds the views and requests the user's info. Only when that
 * reply arrives as message 777 does showOrderInfo preselect the order's pay method, start the
 * countdown and fill in the amounts. The go button posts the chosen method to the server as
 * message 888, and the reply either starts the AliPayUtils flow, whose result comes back as
 * message 1, or opens WXPayEntryActivity. Several outcomes show the result dialog, and
 * returnWithResult ends the screen with result code 13 for the screen that opened it.
 */
package com.ixsazo.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.AliPayInfo;
import com.alipay.sdk.pay.demo.PayResult;
import com.alipay.sdk.pay.demo.util.AliPayUtils;
import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.WXReturnModel;
import com.ixsazo.m.R;
import com.ixsazo.m.wxapi.WXPayEntryActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;
import java.util.Map;

public class FinancedOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView timeView;
    private TextView orderMoneyView;
    private TextView financedMoney1View;
    private TextView financedMoney2View;
    private TextView allMoneyView;
    private TextView yjMoneyView;

    private View payTypeLayout;

    private CheckBox weixinCheck;
    private CheckBox zhifubaoCheck;
    private CheckBox yjCheck;
    /**
     * Holds the weixin, yj and zhifubao boxes; selectOnlyCheckBox clears all three and checks one,
     * so exactly one stays checked.
     */
    private CheckBox[] checkBoxes;

    private UserInfo userInfo;
    private OrderResultInfo orderResult;
    /**
     * Started in showOrderInfo and cancelled in onDestroy.
     */
    OrderCountDownTimer countDownTimer;
    private WXReturnModel wxReturn;
    private AliPayInfo aliPayInfo;
    /**
     * Copied from payMethod at submit time, so the reply is handled for the method that was sent
     * even if the user changes the selection while the request runs.
     */
    private int submittedPayMethod;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financed);
        TopBarUtils.setTitle(this, "");
        if (getIntent().getSerializableExtra("PUT_ORDERRESULT_INFO") != null) {
            orderResult = (OrderResultInfo) getIntent().getSerializableExtra("PUT_ORDERRESULT_INFO");
            initViews();
            loadUserInfo();
        } else {
            ToastUtils.show("");
            HttpHelper.showEmptyState(this);
        }
    }

    private void initViews() {
        timeView = (TextView) findViewById(R.id.tv_financed_time);
        orderMoneyView = (TextView) findViewById(R.id.tv_order_money);
        financedMoney1View = (TextView) findViewById(R.id.tv_financed_money1);
        financedMoney2View = (TextView) findViewById(R.id.tv_financed_money2);
        allMoneyView = (TextView) findViewById(R.id.tv_sp_allmoney);
        yjMoneyView = (TextView) findViewById(R.id.tv_yj_money);
        ((TextView) findViewById(R.id.bt_go)).setText("");
        payTypeLayout = findViewById(R.id.ll_financed_type);
        weixinCheck = (CheckBox) findViewById(R.id.ck_financed_weixin);
        zhifubaoCheck = (CheckBox) findViewById(R.id.ck_financed_zhifubao);
        yjCheck = (CheckBox) findViewById(R.id.ck_financed_yj);

        // Matches payMethod's default of 201 until showOrderInfo or a click changes both.
        weixinCheck.setChecked(true);
        checkBoxes = new CheckBox[]{weixinCheck, yjCheck, zhifubaoCheck};
        CommonUtils.setClickListenersForViews(this, checkBoxes);
        CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.rl_address, R.id.bt_go});

    }

    private void showOrderInfo() {
        if (orderResult != null) {
            // userInfo is non-null here because showOrderInfo only runs from the 777 success
            // branch.
            yjMoneyView.setText("" + userInfo.getMoney());
            // Calls onClick directly with the matching box, so the box and payMethod are set
            // together: 201 weixin, 203 yj, 202 zhifubao. Any other value keeps the default.
            if (orderResult.getPayMethod() == 201) {
                onClick(weixinCheck);
            }
            if (orderResult.getPayMethod() == 203) {
                onClick(yjCheck);
            }
            if (orderResult.getPayMethod() == 202) {
                onClick(zhifubaoCheck);
            }
            // Type -1 is the lucky-draw order, the same case returnWithResult maps to
            // ConfirmLuckOrderActivity.
            if (orderResult.getType() == -1) {
                countDownTimer = new OrderCountDownTimer(orderResult.getMillisecondTime(), 1000);
                countDownTimer.start();
                // The order amount is truncated to whole coins for the deduction.
                int coins = (int) orderResult.getMoney();
                int userCoins = userInfo.getCoins();//用户的米钻
                // The deduction is the smaller of the two; for example, an order of 50 with 30
                // user coins deducts 30, and an order of 20 with 30 coins deducts 20.
                int financeMoney = userCoins > coins ? coins : userCoins;//抵扣的米钻
                financedMoney1View.setVisibility(View.GONE);
                financedMoney2View.setText("" + financeMoney + "" + userInfo.getCoins() + "");
                orderMoneyView.setText("" + coins + "");
                allMoneyView.setText("" + orderResult.getPay());
                // When nothing is left to pay, the method choice is hidden and payMethod becomes
                // 1, a value no checkbox sets.
                payTypeLayout.setVisibility(orderResult.getPay() == 0 ? View.GONE : View.VISIBLE);
                if (orderResult.getPay() == 0) {
                    payMethod = 1;
                }
            } else {
                //不是抢宝订单要显示配送费和折扣
                countDownTimer = new OrderCountDownTimer(orderResult.getMillisecondTime(), 1000);
                countDownTimer.start();
                financedMoney1View.setText("" + orderResult.getShipping() + "");
                financedMoney2View.setText("" + orderResult.getDiscount() + "");
                orderMoneyView.setText(orderResult.getMoney() + "");
                allMoneyView.setText("" + orderResult.getPay());
            }

        }
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 777:
                if (msg.arg1 == 1001 && msg.obj != null) {
                    userInfo = (UserInfo) msg.obj;
                    showOrderInfo();
                }
                break;
            // payRequestCode is a final int set from a constant, so Java accepts it as a case
            // label.
            case payRequestCode://请求支付结果
                HttpHelper.dismissLoading();
                if (msg.arg1 == 1001 && msg.obj != null) {
                    // Branches on submittedPayMethod, not payMethod; only 201 and 202 lead to a
                    // follow-up step after a successful reply.
                    if (submittedPayMethod == 202) {
                        aliPayInfo = (AliPayInfo) msg.obj;
                        // The last argument 1 matches case 1 below, which reads the result map.
                        AliPayUtils.aliPay(this, handler, aliPayInfo, 1);
                    }
                    if (submittedPayMethod == 201) {
                        wxReturn = (WXReturnModel) msg.obj;
                        Intent wechatIntent = new Intent(this, WXPayEntryActivity.class);
                        wechatIntent.putExtra("PUT_WXPAY", wxReturn);
                        // Request code 78; onActivityResult shows the result dialog on result code
                        // 13 without checking the request code.
                        startActivityForResult(wechatIntent, 78);
                    }
                } else {
                    String errorMsg = msg.obj != null ? (String) msg.obj : "";
                    if (errorMsg.contains("")) {
                        ToastUtils.show("");
                        showResultDialog();
                    } else {
                        ToastUtils.show(errorMsg);
                    }
                }
                break;
            // Handles the result map from the AliPayUtils flow started above.
            case 1: {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.show("");
                    showResultDialog();
                } else {
                    ToastUtils.show("");
                }
                break;
            }
        }
    }

    /**
     * Counts down the order's remaining time in one-second ticks and writes the formatted
     * remainder to timeView. onFinish overwrites that text, and submitPayOrder checks it before
     * sending.
     */
    private class OrderCountDownTimer extends CountDownTimer {
        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timeView.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeView.setText(CommonUtils.formatDuration(millisUntilFinished));
        }
    }

    private void loadUserInfo() {
        // When no one is logged in, nothing is requested, so showOrderInfo and the countdown never
        // run.
        if (AccountManager.getInstance().isLogin()) {
            UserApi.requestUserInfo("api/User/GetByUserId?userId="
                    + AccountManager.getInstance().getUser().getUserID(), handler, 777, toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_go: {//去支付…
                submitPayOrder();
            }
            break;
            // A user click toggles the box first, and selectOnlyCheckBox then re-checks it, so
            // tapping the method already selected keeps it selected.
            case R.id.ck_financed_weixin: {//选择微信支付
                selectOnlyCheckBox(weixinCheck);
                payMethod = 201;
                break;
            }
            case R.id.ck_financed_zhifubao:
                selectOnlyCheckBox(zhifubaoCheck);
                payMethod = 202;
                break;
            case R.id.ck_financed_yj:
                selectOnlyCheckBox(yjCheck);
                payMethod = 203;
                break;
        }
    }

    private int payMethod = 201;
    private final int payRequestCode = 888;

    private void submitPayOrder() {
        if (orderResult != null) {
            // Compares the countdown label with the text onFinish writes, so no request is sent
            // once that text is showing.
            if (timeView.getText().toString().equals("")) {
                ToastUtils.show("");
                return;
            }
            HttpHelper.showLoading(this);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("UserId", AccountManager.getInstance().getUser().getUserID());
            // The reply is parsed as WXReturnModel for method 201 and as AliPayInfo for every
            // other method.
            params.put("PayMethod", payMethod);
            params.put("OrderId", orderResult.getId());
            params.put("Flag", orderResult.getFlag());
            submittedPayMethod = payMethod;
            OrderRequests.requestOrderWithClass("api/Order/PostPayOrder", handler,
                    payRequestCode, params, payMethod == 201 ?
                            WXReturnModel.class : AliPayInfo.class, toString());
        }
    }

    private void selectOnlyCheckBox(CheckBox box) {
        CheckBox[] boxes = checkBoxes;
        for (CheckBox cb : boxes) {
            cb.setChecked(false);
        }
        box.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks from writing to timeView after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 13) {
            showResultDialog();
        }
    }

    private void showResultDialog() {
        DialogUtils.showAcknowledgeDialog(this, 0, "",
                "", new FinancedOrderCallback(this));
    }

    final void returnWithResult() {
        // The Intent serves only as result data; its component names the confirm screen for the
        // order type, with -1 giving ConfirmLuckOrderActivity and any other type
        // ConfirmGoodsOrderActivity.
        Intent intent = new Intent(this, orderResult.getType() == -1 ?
                ConfirmLuckOrderActivity.class : ConfirmGoodsOrderActivity.class);
        // Type 3 orders also carry their code as EXTRA_DATA.
        if (orderResult.getType() == 3) {
            intent.putExtra("EXTRA_DATA", orderResult.getCode());
        }
        intent.putExtra("EXTRA_TYPE", orderResult.getType());
        // 13 is the code ConfirmLuckOrderActivity.onActivityResult waits for before passing its
        // own result up.
        setResult(13, intent);
        finish();
    }
}
