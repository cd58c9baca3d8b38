/*
 * Resets a forgotten password, built like the registration screen: a locally drawn captcha, an SMS
 * code requested with type 1, and a form whose phone, SMS code and new password are sent to the
 * reset endpoint. Replies for both requests arrive in handleMessage, which clears the isSubmitting
 * and isSendingSms flags. A successful send starts a 60-second countdown that hides the send
 * button.
 */
package com.ixdarix.base.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.utils.CaptchaUtil;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;

import java.util.HashMap;

public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText captchaInput;
    private EditText phoneInput;
    private EditText smsCodeInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    private ImageView captchaImage;
    private TextView countdownText;
    private TextView sendCodeButton;
    private RetrievePasswordCountDownTimer countDownTimer;
    /**
     * Request codes routed through handleMessage; the two must stay distinct.
     */
    private final int resetWhat = 211;//reset password
    private final int sendSmsWhat = 212;//send sms code

    /**
     * Filled by validateForm and read by submit, so validation must come before submit;
     * sendSmsCode also overwrites phone.
     */
    String phone = "";
    String smsCode = "";
    String password = "";

    private String captchaCode = "";
    private boolean isSubmitting = false;
    private boolean isSendingSms = false;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every reply closes the loading dialog before its code is checked.
        HttpClient.dismissLoading();
        switch (msg.what) {
            case resetWhat:
                isSubmitting = false;
                // Success needs arg1 1001 and a non-null obj; otherwise obj, if present, is shown
                // as the error text.
                if (msg.arg1 == 1001 && msg.obj != null) {
                    ToastUtils.showToast("找回密码成功成功");
                    finish();
                } else {
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "找回密码失败!");
                }
                break;
            case sendSmsWhat:
                isSendingSms = false;
                // Only arg1 decides success for the SMS send, and the countdown then hides the
                // send button for a minute.
                if (msg.arg1 == 1001) {
                    startCountdown();
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "短信验证码已发送!");
                } else {
                    ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "短信验证码发送失败!");
                }
                break;
        }
    }

    /**
     * Do what work when view created
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        refreshCaptcha();
    }

    private void initViews() {
        captchaInput = (EditText) findViewById(R.id.captcha_edit_text);
        phoneInput = (EditText) findViewById(R.id.phone_edit_text);
        smsCodeInput = (EditText) findViewById(R.id.sms_code_edit_text);
        newPasswordInput = (EditText) findViewById(R.id.phone_code_edit_text);
        confirmPasswordInput = (EditText) findViewById(R.id.phone_code_confirm_edit_text);

        captchaImage = (ImageView) findViewById(R.id.captcha_edit_img);
        countdownText = (TextView) findViewById(R.id.count_down_text);
        sendCodeButton = (TextView) findViewById(R.id.send_sms_code_button);

        // One minute in total, with one tick per second.
        countDownTimer = new RetrievePasswordCountDownTimer(60 * 1000, 1000);
        // This numeric id is the submit button and is the same literal switched on in onClick, so
        // both places must change together.
        UiUtils.bindActivityClickListeners(this, this,
                new int[]{
                        2131493061,//submit

                        R.id.captcha_edit_img,//img code refresh
                        R.id.send_sms_code_button//send msg
                });
    }

    /**
     * refresh img captcha
     */
    private void refreshCaptcha() {
        try {
            captchaImage.setImageBitmap(CaptchaUtil.getInstance().getBitmap());
            captchaCode = CaptchaUtil.getInstance().getCode();
        } catch (Exception e) {
            // If drawing fails, the expected code becomes the fixed value also shown in the toast,
            // so the form can still pass the captcha check.
            captchaCode = "1234";
            ToastUtils.showToast("生成验证码失败,默认1234");
        }
    }

    /**
     * click view to what do
     *
     * @param v view or button
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.captcha_edit_img:
                refreshCaptcha();
                break;
            case R.id.send_sms_code_button:
                sendSmsCode();
                break;
            case 2131493061:
                // Clicks while a reset request is pending are ignored.
                if (!isSubmitting) {
                    String error = validateForm();
                    if (StringUtils.isEmpty(error)) {
                        submit();
                    } else {
                        ToastUtils.showToast(error);
                    }
                }
                break;
        }
    }

    /**
     * send sms code to net work
     */
    private void sendSmsCode() {
        String error = "";
        phone = phoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            error = "手机号码不能为空！";
        } else if (!StringUtils.isValidPhone(phone)) {
            error = "手机号码格式不正确！";
        }
        if (StringUtils.isEmpty(error)) {
            // Ignored while a send is in flight; handleMessage clears the flag when the reply
            // arrives.
            if (!isSendingSms) {
                HttpClient.showLoading(this, "正在请求中...");
                isSendingSms = true;
                UserApi.sendSmsCode(handler, phone, 1, sendSmsWhat, toString());
            }
        } else {
            ToastUtils.showToast(error);
        }
    }

    /**
     * submit data to net work
     */
    private void submit() {
        // Set first so further submit taps are ignored until the reply clears it.
        isSubmitting = true;
        HttpClient.showLoading(this, "请稍候...");
        HashMap<String, Object> postData = new HashMap<>();
        // Account and new password are encrypted as in registration; the SMS code goes as typed,
        // and no captcha value is sent.
        postData.put("Account", DesUtils.encryptWithFormat(phone, 64));
        postData.put("Password", DesUtils.encryptWithFormat(password, 64));
        postData.put("MsgCode", smsCode);
        UserApi.resetPassword(handler, postData, resetWhat, toString());
    }

    /**
     * validate form for requirement
     *
     * @return error
     */
    private String validateForm() {
        String error = "";
        String captcha = captchaInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        smsCode = smsCodeInput.getText().toString().trim();
        password = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        // Checks stop at the first failure, in this order: captcha ignoring case, empty phone,
        // phone format, empty SMS code, empty passwords, length, then equality.
        if (!captcha.equalsIgnoreCase(captchaCode)) {
            error = "图片验证码错误！";
        } else if (StringUtils.isEmpty(phone)) {
            error = "手机号码不能为空！";
        } else if (!StringUtils.isValidPhone(phone)) {
            error = "手机号码格式不正确！";
        } else if (StringUtils.isEmpty(smsCode)) {
            error = "短信验证码不能为空！";
        } else if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword)) {
            error = "密码不能为空";
        } else if (!(password.length() >= 6 && password.length() <= 16) || !(confirmPassword.length() >= 6 && confirmPassword.length() <= 16)) {
            error = "密码只能是6-16个字符";
        } else if (!password.equals(confirmPassword)) {
            error = "请确定两次输入的密码是否相等";
        }
        return error;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks and onFinish from touching views after the activity is gone.
        countDownTimer.cancel();
    }

    private void startCountdown() {
        countdownText.setVisibility(View.VISIBLE);
        sendCodeButton.setVisibility(View.GONE);
        // The send button stays hidden until onFinish, so a new code cannot be requested during
        // the countdown.
        countDownTimer.start();
    }

    /**
     * count down for send sms again
     */
    class RetrievePasswordCountDownTimer extends CountDownTimer {
        /**
         * 创建一个倒计时，倒计时的总毫秒数和倒计时的定时间隔。
         *
         * @param millisInFuture    倒计时的总毫秒数
         * @param countDownInterval 定时间
         */
        public RetrievePasswordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countdownText.setVisibility(View.GONE);
            sendCodeButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left; 1 500 ms remaining displays 1秒.
            countdownText.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
