/*
 * Payment screen for one order taken from the launching Intent, either a lucky-draw TempOrderInfo
 * or a goods OrderSalesInfo. onCreate picks the branch. The lucky path binds views, fetches the
 * user's account asynchronously, and renders only when handleMessage receives it, because its
 * price math needs the user's coin and deduction balances. The goods path renders at once from the
 * order's own figures. Rendering starts a one-second countdown that writes to the timer text, and
 * onDestroy cancels it; four payment checkboxes act as a single-choice group through
 * selectCheckBox.
 */
package com.ixdarix.m_shopping_cart;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.base.user.UserApi;
import com.ixdarix.entity.AccountInfo;
import com.ixdarix.entity.OrderSalesInfo;
import com.ixdarix.entity.TempOrderInfo;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

public class FinancedOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The user request is tagged with this code and handleMessage switches on it. It must stay a
     * final field with a constant initializer, or it can no longer be used as a switch case label.
     */
    private final int requestCode2 = 777;

    private TempOrderInfo tempOrder;
    private OrderSalesInfo salesOrder;
    private TextView timerText;

    private TextView shippingText;

    private TextView coinText;
    private TextView priceText;
    private TextView finalPriceText;
    private View discountView;

    private CheckBox defaultCheckBox;
    private CheckBox orangeCheckBox;
    private CheckBox darkCheckBox;
    private CheckBox lightCheckBox;
    private CheckBox[] checkBoxes;

    /**
     * Set only by a successful reply in handleMessage. The lucky branch of showOrderInfo reads it,
     * so that branch must not run before the reply arrives.
     */
    private AccountInfo userInfo;
    CountDownTimer countDownTimer;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case requestCode2:
                HttpClient.dismissLoading();
                // Only arg1 1001 together with a non-null obj is taken as the account. Any other
                // reply shows the text carried in obj, or a fixed failure message when obj is
                // null, and the order is then not rendered.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    userInfo = (AccountInfo) msg.obj;
                    showOrderInfo();
                } else {
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "请求个人信息失败!");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ViewUtils.setTitleText(this, "支付");
        // The lucky extra is checked first, so when both extras are present the goods one is
        // ignored. With neither extra, no views are bound and HttpClient.showEmptyTicket is called
        // instead.
        if (getIntent().getSerializableExtra("PUT_TEMPORDERINFO_LUCK") != null) {
            tempOrder = (TempOrderInfo) getIntent().getSerializableExtra("PUT_TEMPORDERINFO_LUCK");
            initViews();
            // Unlike the goods branch, rendering waits for handleMessage here because the price
            // needs the user's balances.
            loadUserInfo();
        } else if (getIntent().getSerializableExtra("PUT_TEMPORDERINFO_GOODS") != null) {
            salesOrder = (OrderSalesInfo) getIntent().getSerializableExtra("PUT_TEMPORDERINFO_GOODS");
            initViews();
            showOrderInfo();
        } else {
            ToastUtils.showToast("订单异常");
            HttpClient.showEmptyTicket(this);
        }
    }


    private void initViews() {
        timerText = (TextView) findViewById(R.color.secondary_text_default_material_dark);
        priceText = (TextView) findViewById(R.color.secondary_text_default_material_light);
        shippingText = (TextView) findViewById(R.color.secondary_text_disabled_material_dark);
        coinText = (TextView) findViewById(R.color.secondary_text_disabled_material_light);
        finalPriceText = (TextView) findViewById(R.color.purple);
        discountView = findViewById(R.color.sfs);
        defaultCheckBox = (CheckBox) findViewById(R.color.red);
        orangeCheckBox = (CheckBox) findViewById(R.color.remind_orange);
        darkCheckBox = (CheckBox) findViewById(R.color.ripple_material_dark);
        lightCheckBox = (CheckBox) findViewById(R.color.ripple_material_light);
        // The default box starts checked. The array order differs from the field order, which has
        // no effect because selectCheckBox clears every box before checking one.
        defaultCheckBox.setChecked(true);
        checkBoxes = new CheckBox[]{defaultCheckBox, darkCheckBox, orangeCheckBox, lightCheckBox};
        UiUtils.bindCheckBoxes(this, checkBoxes);
        UiUtils.bindActivityClickListeners(this, this, new int[]{R.color.shadow, R.color.q_green});
    }

    private void loadUserInfo() {
        HttpClient.showLoading(this);
        // The user id is appended to the query string as it is; handleMessage expects the reply
        // under requestCode2.
        UserApi.getEntity("api/User/GetByUserId?userId=" + AccountManager.getInstance().getAccount().getUserId(),
                handler, requestCode2, toString());
    }

    private void showOrderInfo() {
        if (tempOrder != null) {
            // Counts down from the order's open time in milliseconds and ticks once per second.
            countDownTimer = new OrderCountDownTimer(tempOrder.getOpenMillisecondTime(), 1000);
            countDownTimer.start();
            int totalPrice = tempOrder.getT_pay();
            int totalCoin = userInfo.getCoin();
            int totalDeduction = userInfo.getDeduction();
            // Usable coin is capped at a tenth of the price using integer division. For example,
            // price 95 with 20 coins gives min(9, 20) = 9, while price 95 with 5 coins gives 5.
            int hasCoin = totalPrice / 10 > totalCoin ? totalCoin : totalPrice / 10;
            // Clamped at zero: price 95, coin 9 and deduction 100 give -14, which is shown as 0,
            // and the discount view is then hidden.
            int finalPrice = (totalPrice - hasCoin - totalDeduction) < 0 ? 0
                    : totalPrice - hasCoin - totalDeduction;
            shippingText.setText("红包可抵扣 " + hasCoin + " 元");
            coinText.setText("拥有夺宝币 " + totalCoin + " 个");
            priceText.setText(totalPrice + "元");
            finalPriceText.setText("¥" + finalPrice);
            discountView.setVisibility(finalPrice == 0 ? View.GONE : View.VISIBLE);
        } else if (salesOrder != null) {
            countDownTimer = new OrderCountDownTimer(salesOrder.getOpenMillisecondTime(), 1000);
            countDownTimer.start();
            // Goods orders show the shipping, discount, money and total supplied by the order
            // without recomputing them, and the discount view's visibility is left as it is.
            shippingText.setText("运费： " + salesOrder.getShipping() + " 元");
            coinText.setText("消费券抵扣: " + salesOrder.getDiscount() + " 元");
            priceText.setText(salesOrder.getMoney() + "元");
            finalPriceText.setText("¥" + salesOrder.getTotal());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.color.red:
                selectCheckBox(defaultCheckBox);
                break;
            case R.color.remind_orange:
                selectCheckBox(orangeCheckBox);
                break;
            case R.color.ripple_material_dark:
                selectCheckBox(darkCheckBox);
                break;
            case R.color.ripple_material_light:
                selectCheckBox(lightCheckBox);
                break;
        }
    }

    /**
     * Clears every box, then checks the chosen one. Clicking the box that is already checked
     * leaves it checked.
     */
    private void selectCheckBox(CheckBox selected) {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(false);
        }
        selected.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer only exists once order info has been shown
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Declared as an inner class so it can write to timerText. Each tick shows the remaining time
     * formatted by UiUtils.formatDuration, and the finish replaces it with a fixed ended label.
     */
    class OrderCountDownTimer extends CountDownTimer {

        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            timerText.setText("已结束");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timerText.setText(UiUtils.formatDuration(millisUntilFinished));
        }
    }
}
