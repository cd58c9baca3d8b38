/*
 * Binds a new mobile number. The user must match a locally drawn image captcha, enter a valid
 * number and supply an SMS code requested from the server. Sending the SMS code and submitting the
 * binding are separate requests, and both replies return through handleMessage by message code.
 * After each send reply, a 60-second countdown replaces the send button until it finishes.
 */
package com.ixsazo.m_mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.m.R;
import com.ixsazo.utils.CaptchaGenerator;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;

public class SettingBindPhoneActivity extends BaseActivity
        implements View.OnClickListener {
    private ImageView captchaImage;
    private EditText phoneInput, captchaInput, smsInput;
    private TextView  countdownText,sendCodeText;
    /**
     * Text of the image currently shown; bindPhone compares it exactly, case included, with the
     * typed value.
     */
    private String captchaCode;
    private final int bindPhoneMsgWhat = 234;
    private Countdown countdownTimer;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed for every message, including codes this switch ignores.
        HttpHelper.dismissLoading();
        switch (msg.what) {
            case bindPhoneMsgWhat:
                // On success, a server message in obj takes precedence over the default text.
                if (msg.arg1 == 1001) {
                    ToastUtils.show(msg.obj != null? (String)msg.obj:"绑定手机成功");
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "绑定手机失败!");
                }
                break;
            case sendCodeMsgWhat:
                requesting = false;
                // The countdown starts even after a failed send, so the user waits the full
                // minute; clearing requesting allows the next send once the button returns.
                startCountdown();
                if(msg.arg1 == 1001){
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "短信验证码已发送!");
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "短信验证码发送失败!");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setbphone);
        TopBarUtils.setTitle(this, "修改绑定手机");
        initViews();

    }

    private void initViews() {
        captchaImage = (ImageView) findViewById(R.id.img_bphone);
        phoneInput = (EditText) findViewById(R.id.edt_phone_bphone);
        captchaInput = (EditText) findViewById(R.id.edt_img_bphone);
        smsInput = (EditText) findViewById(R.id.ed_phone_bphone);
        countdownText = (TextView) findViewById(R.id.tv_phone_countdown);
        sendCodeText = (TextView) findViewById(R.id.tv_phone_bphone);
        // 60 seconds in total with one tick per second; the same timer is restarted on every send.
        countdownTimer = new Countdown(60000l,1000l);
        CommonUtils.setActivityClickListenersByIds(this, this,
                new int[]{R.id.img_bphone, R.id.tv_phone_bphone, R.id.bt_setbphone});
        refreshCaptcha();
    }

    private void refreshCaptcha() {
        try {
            // The code is read after the bitmap from the same generator; on failure the previous
            // code stays, and it is null if no image was ever made.
            Bitmap captchaBit = CaptchaGenerator.getInstance().createBitmap();
            captchaImage.setImageBitmap(captchaBit);
            captchaCode = CaptchaGenerator.getInstance().getCode();
        } catch (Exception e) {
            ToastUtils.show("生成验证码失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bphone: //换一张验证码
                refreshCaptcha();
                break;
            case R.id.tv_phone_bphone: //发送短信验证码
                sendSmsCode();
                break;
            case R.id.bt_setbphone:
                bindPhone();
                break;
        }
    }
    private boolean requesting;
    private final int sendCodeMsgWhat = 212;
    String phone = "";

    /**
     * Checks run in the order captcha, empty phone, phone format, empty SMS code, and only the
     * first failure is shown. The number is sent encrypted by DesUtils, the SMS code as typed.
     */
    private void bindPhone() {
        String checkCode = captchaInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        String smsCode = smsInput.getText().toString().trim();

        if (!checkCode.equals(captchaCode)) {
            ToastUtils.show("请输入正确的验证码");
        } else if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("手机号码不能为空");
        } else if (!StringUtils.isMobile(phone)) {
            ToastUtils.show("手机号码格式错误");
        } else if (StringUtils.isEmpty(smsCode)) {
            ToastUtils.show("短信验证码不能为空");
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("Account", DesUtils.encryptWithType(phone,64));
            params.put("MsgCode", smsCode);
            HttpHelper.showLoading(this);
            UserApi.putBindMobile(handler, params, bindPhoneMsgWhat, this.toString());
        }
    }
    private void sendSmsCode() {
        String errMsg = "";
        phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            errMsg = "手机号码不能为空！";
        } else if (!StringUtils.isMobile(phone)) {
            errMsg = "手机号码格式不正确！";
        }
        if (StringUtils.isEmpty(errMsg)) {
            // While a send is in flight, a further tap with a valid number is ignored without a
            // message.
            if (!requesting) {
                HttpHelper.showLoading(this, "正在请求中...");
                requesting = true;
                UserApi.sendMessageCode(handler, phone, 2, sendCodeMsgWhat, this.toString());
            }
        } else {
            ToastUtils.show(errMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so pending ticks stop updating views of a destroyed activity.
        countdownTimer.cancel();
    }

    private void startCountdown() {
        countdownText.setVisibility(View.VISIBLE);
        sendCodeText.setVisibility(View.GONE);
        countdownTimer.start();
    }

    /**
     * Inner class, so its callbacks update the outer activity's countdown and send views directly.
     */
    class Countdown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Countdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownText.setVisibility(View.GONE);
            sendCodeText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated: 59400 ms shows "59秒".
            countdownText.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
