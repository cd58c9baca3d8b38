/*
 * Starts WeChat Pay with the parameters in the PUT_WXPAY extra and shows the outcome until the
 * user closes the screen. onCreate registers the app id, copies the model into a PayReq and sends
 * it. WeChat's reply arrives later as a new intent, which onNewIntent hands to handleIntent, and
 * onResp maps the error code to a message. Every failure path stops early and only reveals the
 * done button, whose click finishes the activity.
 */
package com.ixsazo.m.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.entity.WXReturnModel;
import com.ixsazo.m.R;
import com.ixsazo.utils.nav.TopBarUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用 PostPayOrder 返回的参数（PUT_WXPAY）调起微信支付，并显示其结果。
 * 支付成功时以 resultCode 13 返回调用方，其余情况不带结果返回。
 * WeChat answers through this activity: its reply intent arrives here and is handed to the API.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private IWXAPI api;
    private TextView resultText;
    private View doneButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);
        TopBarUtils.setTitle(this, "微信支付");
        resultText = (TextView) findViewById(R.id.tv_pay_result);
        doneButton = findViewById(R.id.bt_pay_done);
        doneButton.setOnClickListener(this);

        WXReturnModel model = (WXReturnModel) getIntent().getSerializableExtra("PUT_WXPAY");
        if (model == null) {
            showResult("支付参数错误");
            return;
        }
        // registerApp has to run before sendReq. The app id comes from the payment parameters
        // rather than from app configuration.
        api = WXAPIFactory.createWXAPI(this, model.getAppId());
        api.registerApp(model.getAppId());

        PayReq req = new PayReq();
        req.appId = model.getAppId();
        req.partnerId = model.getPartnerId();
        req.prepayId = model.getPrepayId();
        req.packageValue = model.getPackageValue();
        req.nonceStr = model.getNonceStr();
        req.timeStamp = model.getTimeStamp();
        req.sign = model.getSign();
        // false means WeChat could not be opened. api stays set, but no reply is expected.
        if (!api.sendReq(req)) {
            showResult("无法调起微信支付");
            return;
        }
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // api is null when onCreate stopped for missing parameters, so any reply is then ignored.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a successful payment sets 13 for the caller's onActivityResult; every other
            // outcome leaves the default RESULT_CANCELED.
            setResult(13);
            showResult("支付成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            showResult("支付已取消");
        } else {
            showResult("支付失败");
        }
    }

    private void showResult(String text) {
        resultText.setText(text);
        doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
