/*
 * Registers a new account from a form holding an image captcha, mobile number, SMS code, password
 * twice, referrer ID and a terms checkbox. The captcha is generated and checked on the device,
 * while the SMS code is requested through UserApi; after a successful send a 60-second countdown
 * replaces the send button. On submit, validateForm checks the fields in order and copies them
 * into phone, msgCode, password and friendId, which submitRegister then sends with account and
 * password encrypted. Replies arrive in handleMessage by request code, and a successful
 * registration opens LoginActivity and closes this screen.
 */
package com.ixsazo.base.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.config.WebUrls;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.CaptchaGenerator;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    // 请求参数
    private final int requestCodeRegister = 211;
    /**
     * Both codes are matched against msg.what in handleMessage to tell the registration reply from
     * the SMS reply.
     */
    private final int requestCodeSendSms = 212;

    private EditText imgCaptchaInput;
    private EditText phoneInput;
    private EditText phoneCodeInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText referenceInput;
    private CheckBox termsCheckBox;
    private ImageView captchaImage;
    private TextView phoneCountdown;
    private TextView sendCodeButton;
    /**
     * Created once in initViews and restarted after every successful send; cancelled in onDestroy.
     */
    private RegisterCountdownTimer countdownTimer;

    /**
     * Set when a registration request goes out and cleared when its reply arrives, so taps on the
     * register button in between do nothing.
     */
    private boolean isRegistering = false;
    /**
     * Same guard for the SMS request; it only covers the time until the reply, after which the
     * hidden send button blocks resends.
     */
    private boolean isSendingSms = false;
    /**
     * The code drawn in the captcha image; it is compared ignoring case, so "aB3d" typed for
     * "AB3D" passes.
     */
    private String captchaText = "";

    /**
     * Written by validateForm (phone also by sendSmsCode) and read by submitRegister, so
     * validation must run first.
     */
    String phone = "";
    String msgCode = "";
    String password = "";
    String friendId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        TopBarUtils.setTitle(this, "注册");
        initViews();
        // Needs captchaImage, so it must follow initViews.
        refreshCaptcha();
    }


    private void initViews() {
        imgCaptchaInput = (EditText) findViewById(R.id.edt_img_reCaptcha);
        phoneInput = (EditText) findViewById(R.id.edt_phone_reCaptcha);
        phoneCodeInput = (EditText) findViewById(R.id.ed_phone_reCaptcha);
        passwordInput = (EditText) findViewById(R.id.ed_password_1);
        confirmPasswordInput = (EditText) findViewById(R.id.ed_password_2);
        // 邀请人编号
        referenceInput = (EditText) findViewById(R.id.ed_references);
        captchaImage = (ImageView) findViewById(R.id.img_reCaptcha);
        termsCheckBox = (CheckBox) findViewById(R.id.checkbox_terms);
        phoneCountdown = (TextView) findViewById(R.id.tv_phone_countdown);
        sendCodeButton = (TextView) findViewById(R.id.tv_phone_reCaptcha);
        // 60000 ms with a 1000 ms tick gives a countdown of about 60 seconds, updated once a
        // second.
        countdownTimer = new RegisterCountdownTimer(60000, 1000);

        CommonUtils.setActivityClickListenersByIds(this, this, new int[]{R.id.btn_register,
                R.id.img_reCaptcha, R.id.tv_phone_reCaptcha, R.id.text_terms});
    }


    //刷新验证码
    private void refreshCaptcha() {
        try {
            // If generation throws, the expected code falls back to "1234" and the user is told;
            // the image keeps whatever was last set.
            captchaImage.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
            captchaText = CaptchaGenerator.getInstance().getCode();
        } catch (Exception e) {
            captchaText = "1234";
            ToastUtils.show("生成验证码失败,默认1234");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register:
                // 注册
                if (!isRegistering) {
                    // Only an empty message from validateForm lets the request go out; otherwise
                    // the first failing check is shown.
                    String errorMsg = validateForm();
                    if (StringUtils.isEmpty(errorMsg)) {
                        submitRegister();
                    } else {
                        ToastUtils.show(errorMsg);
                    }
                }

                break;
            case R.id.text_terms:
                // 协议
                IntentNavigator.openWebLink(this, WebUrls.agreementUrl());
                break;
            case R.id.img_reCaptcha:
                // 刷新验证码
                refreshCaptcha();
                break;
            case R.id.tv_phone_reCaptcha:
                // 发送
                sendSmsCode();
                break;
        }
    }

    private void sendSmsCode() {
        String errorMsg = "";
        phone = phoneInput.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            errorMsg = "手机号码不能为空！";
        } else if (!StringUtils.isValidMobile(phone)) {
            errorMsg = "手机号码格式不正确！";
        }

        if (StringUtils.isEmpty(errorMsg)) {
            // Loading and the flag are set only when no send is pending; the type argument is 0
            // here, where password retrieval passes 1.
            if (!isSendingSms) {
                HttpHelper.showLoading(this, "");
                isSendingSms = true;
                UserApi.sendMessageCode(handler, phone, 0, requestCodeSendSms, this.toString());
            }

        } else {
            ToastUtils.show(errorMsg);
        }
    }

    private void submitRegister() {
        // The flag is set before the request so a second tap cannot submit twice.
        isRegistering = true;
        HttpHelper.showLoading(this, "");

        HashMap<String, Object> params = new HashMap<>();
        // Account and password are encrypted with DesUtils.encryptWithType and type 64; the SMS
        // code and referrer ID are sent as typed.
        params.put("Account", DesUtils.encryptWithType(phone, 64));
        params.put("Password", DesUtils.encryptWithType(password, 64));
        params.put("MsgCode", msgCode);
        params.put("FriendId", friendId);

        UserApi.requestWithParams("api/User/PostRegister", handler, params,
                requestCodeRegister, this.toString());

    }

    /**
     * Returns the message of the first failed check, or an empty string when all pass. Checks run
     * in the order captcha, phone, SMS code, passwords, terms, referrer; for example "12345" typed
     * twice fails the 6-16 length rule even though both match.
     */
    private String validateForm() {
        String errorMsg = "";
        String imgCaptcha = imgCaptchaInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        msgCode = phoneCodeInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        String pwdConfirm = confirmPasswordInput.getText().toString().trim();
        friendId = referenceInput.getText().toString().trim();
        boolean termsChecked = termsCheckBox.isChecked();

        if (!imgCaptcha.equalsIgnoreCase(captchaText)) {
            errorMsg = "图片验证码错误！";
        } else if (StringUtils.isEmpty(phone)) {
            errorMsg = "手机号码不能为空！";
        } else if (!StringUtils.isValidMobile(phone)) {
            errorMsg = "手机号码格式不正确！";
        } else if (StringUtils.isEmpty(msgCode)) {
            errorMsg = "短信验证码不能为空！";
        } else if (StringUtils.isEmpty(password) || StringUtils.isEmpty(pwdConfirm)) {
            errorMsg = "密码不能为空";
        } else if (password.length() < 6 || password.length() > 16 || pwdConfirm.length() < 6 || pwdConfirm.length() > 16) {
            errorMsg = "密码只能是6-16个字符";
        } else if (!password.equals(pwdConfirm)) {
            errorMsg = "请确定两次输入的密码是否相等";
        } else if (!termsChecked) {
            errorMsg = "请确定已阅读《ExampleMall用户注册协议》";
        } else if (StringUtils.isEmpty(friendId)) {
            errorMsg = "推荐人编号不能为空！";
        }

        return errorMsg;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Closes the spinner for every reply, whichever request it answers.
        HttpHelper.dismissLoading();
        switch (msg.what) {
            case requestCodeRegister:
                isRegistering = false;
                LogUtils.logError("isSend:  " + isRegistering);
                if (msg.arg1 == 1001 && msg.obj != null) {
                    ToastUtils.show("注册成功");
                    // Closes this screen and starts LoginActivity so the user can sign in with the
                    // new account.
                    finish();
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }
                break;
            case requestCodeSendSms:

                // The flag is cleared on both outcomes; only success starts the countdown, and a
                // server message, if any, replaces the default text.
                isSendingSms = false;
                if (msg.arg1 == 1001) {
                    startCountdown();
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "短信验证码已发送!");

                } else {
                    ToastUtils.show(msg.obj != null ? (String) msg.obj : "");
                }

                break;

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer touch the views after the activity is gone.
        countdownTimer.cancel();
    }

    /**
     * 获取手机验证码按钮状态倒计时（重写onTick,onFinish方法）
     */
    class RegisterCountdownTimer extends CountDownTimer {

        public RegisterCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            phoneCountdown.setVisibility(View.GONE);
            sendCodeButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42,700 ms left shows "42".
            phoneCountdown.setText((millisUntilFinished / 1000) + "");
        }
    }

    /**
     * Hiding the send button is what prevents another SMS request until onFinish restores it.
     */
    private void startCountdown() {
        phoneCountdown.setVisibility(View.VISIBLE);
        sendCodeButton.setVisibility(View.GONE);
        countdownTimer.start();
    }
}
