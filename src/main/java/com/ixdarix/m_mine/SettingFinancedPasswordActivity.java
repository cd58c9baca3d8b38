/*
 * Screen for changing the payment password. A local image captcha, an SMS code sent to a typed
 * phone number and the new password are all checked on submit. Replies come back to handleMessage
 * keyed by msg.what: 212 for the SMS send and 0 for the password change. The 60 second resend
 * countdown starts only after a successful send. The change request takes the account from
 * AccountManager, not from the typed phone, and encrypts both the account and the password.
 */
package com.ixdarix.m_mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.base.user.UserApi;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CaptchaUtil;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

import java.util.HashMap;

/**
 * 修改支付密码
 * 
 */
public class SettingFinancedPasswordActivity extends BaseActivity implements View.OnClickListener{
	private EditText phoneInput;
	private EditText captchaInput;
	private EditText smsCodeInput;
	private EditText payPasswordInput;
	private ImageView captchaImage;
	private TextView countdownText;
	private TextView resendText;

	private FinancedPasswordCountdownTimer countdownTimer;
	/**
	 * Text of the captcha shown; compared case-sensitively on submit, and a null value never
	 * matches.
	 */
	private String captchaCode;
	
	/**
	 * Blocks repeated SMS requests until the pending one replies.
	 */
	private boolean isRequestingSmsCode = false;
	private final int SEND_CODE_REQUEST = 212; // 短信验证码请求ID
	/**
	 * Filled from the inputs by the submit case and read by submitChange, so they must be set
	 * before it runs.
	 */
	String phoneNumber;
    String smsCode;
    String payPassword;
	@Override
	protected void handleMessage(Message msg) {
		HttpClient.dismissLoading();
		switch (msg.what) {
		case 0: // 修改支付密码
			// 1001 means success; a non-null msg.obj replaces the fallback text.
			if (msg.arg1 == 1001) {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "修改支付密码成功!");
			} else {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "修改支付密码失败!");
			}
			break;
		case SEND_CODE_REQUEST: // 发送短信验证码
			// Cleared first so resend works again whether or not the send succeeded.
			isRequestingSmsCode = false;
			if (msg.arg1 == 1001) {
				// The countdown starts only on success, so after a failure the resend link stays
				// visible for an immediate retry.
				startCountdown();
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "短信验证码已发送!");
			} else {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "短信验证码发送失败!");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewUtils.setTitleText(this, "修改支付密码");
		initViews();
		// Runs after initViews so that captchaImage is bound before the bitmap is set.
		refreshCaptcha();
	}

	private void initViews() {
		captchaImage = (ImageView) findViewById(R.id.captcha_image);
		captchaInput = (EditText) findViewById(R.id.pay_captcha_input);
		phoneInput = (EditText) findViewById(R.id.pay_phone_input);
		smsCodeInput = (EditText) findViewById(R.id.pay_sms_code_input);
		payPasswordInput = (EditText) findViewById(R.id.password_input);
		countdownText = (TextView) findViewById(R.id.countdown_view);
		resendText = (TextView) findViewById(R.id.pay_resend_text);
		countdownTimer = new FinancedPasswordCountdownTimer(60 * 1000, 1000);
		UiUtils.bindActivityClickListeners(this, this, new int[] {
				R.id.captcha_image, R.id.pay_resend_text, R.id.submit_button });
	}

	/**
	 * 刷新验证码
	 */
	private void refreshCaptcha() {
		try {
			// If either call throws, captchaCode keeps its old value (null on first load) and only
			// a toast is shown.
			captchaImage.setImageBitmap(CaptchaUtil.getInstance().getBitmap());
			captchaCode = CaptchaUtil.getInstance().getCode();
		} catch (Exception e) {
			ToastUtils.showToast("生成验证码失败");
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void requestSmsCode() {
		String errMsg = "";
		phoneNumber = phoneInput.getText().toString().trim();
		if (StringUtils.isEmpty(phoneNumber))
			errMsg = "手机号码不能为空！";
		else if (!StringUtils.isValidPhone(phoneNumber))
			errMsg = "手机号码格式不正确！";
		// An empty errMsg means the phone number passed both checks.
		if (StringUtils.isEmpty(errMsg)) {
			if (!isRequestingSmsCode) {
				HttpClient.showLoading(this, "正在请求中...");
				isRequestingSmsCode = true;
				// Passes 3 as the third argument where the bind-phone screen passes 2.
				UserApi.sendSmsCode(handler, phoneNumber, 3, SEND_CODE_REQUEST,
						toString());
			}
		} else {
			ToastUtils.showToast(errMsg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.captcha_image:
			refreshCaptcha();
			break;
		case R.id.pay_resend_text:
			requestSmsCode();
			break;
		case R.id.submit_button:
			// Validation order is captcha, empty phone, phone format, empty SMS code, empty
			// password; the first failure shows a toast and returns before any request.
			String captcha = captchaInput.getText().toString().trim();
			phoneNumber = phoneInput.getText().toString().trim();
			smsCode = smsCodeInput.getText().toString().trim();
			payPassword = payPasswordInput.getText().toString().trim();
			if (!captcha.equals(captchaCode)) {
				ToastUtils.showToast("请输入正确的验证码");
				return;
			}
			if (StringUtils.isEmpty(phoneNumber)) {
				ToastUtils.showToast("手机号码不能为空！");
				return;
			}
			if (!StringUtils.isValidPhone(phoneNumber)) {
				ToastUtils.showToast("手机号码格式不正确！");
				return;
			}
			if (StringUtils.isEmpty(smsCode)) {
				ToastUtils.showToast("短信验证码不能为空");
				return;
			}
			if (StringUtils.isEmpty(payPassword)) {
				ToastUtils.showToast("支付密码不能为空");
				return;
			}
			submitChange();
			break;
		default:
			break;
		}
	}
    
	/**
	 * Reads the fields set by the submit case. The account name comes from the stored account, so
	 * the typed phone number is used only for the SMS request.
	 */
	private void submitChange() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("Account",DesUtils.encryptWithFormat(AccountManager.getInstance().getAccount().getAccountName(),64));
        params.put("PayPassword", DesUtils.encryptWithFormat(payPassword,64));
		params.put("MsgCode", smsCode);
		HttpClient.showLoading(this);
		// Request id 0 matches the first case in handleMessage.
		UserApi.changePayPassword(handler, params, 0, toString());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so its callbacks do not touch views after the screen is destroyed.
		countdownTimer.cancel();
	}

	private void startCountdown() {
		countdownText.setVisibility(View.VISIBLE);
		resendText.setVisibility(View.GONE);
		countdownTimer.start();
	}

	/**
	 * Hides the resend link while counting and restores it when the count finishes.
	 */
	class FinancedPasswordCountdownTimer extends CountDownTimer {
		public FinancedPasswordCountdownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			countdownText.setVisibility(View.GONE);
			resendText.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder: 45300 ms left shows 45秒.
			countdownText.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
