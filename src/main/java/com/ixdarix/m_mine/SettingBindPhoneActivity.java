/*
 * Screen for binding a new phone number: the user types a locally generated image captcha,
 * requests an SMS code, then submits the phone number and code. Requests go through UserApi with
 * the activity's handler and a request id, and replies return to handleMessage, which closes the
 * loading dialog and toasts the server text or a fallback. Any SMS reply starts a 60 second
 * countdown that hides the resend link until it finishes. A flag blocks a second SMS request while
 * one is pending.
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
import com.ixdarix.utils.CaptchaUtil;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

import java.util.HashMap;

/**
 * 绑定手机
 * 
 */
public class SettingBindPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText phoneInput;
	private EditText captchaInput;
	private EditText smsCodeInput;
	private ImageView captchaImage;
	private TextView countdownText;
	private TextView resendText;

	private BindPhoneCountdownTimer countdownTimer;
	/**
	 * Text of the captcha currently shown; submit compares the typed text with it using equals, so
	 * case matters, and a null value never matches.
	 */
	private String captchaCode;

	/**
	 * Request ids passed to UserApi and returned as msg.what, so handleMessage can tell the two
	 * replies apart.
	 */
	private final int BIND_PHONE_REQUEST = 234; // 绑定手机请求ID
	private final int SEND_CODE_REQUEST = 212; // 短信验证码请求ID
	/**
	 * Set when an SMS request is sent and cleared when its reply arrives; while it is set, taps on
	 * resend do nothing.
	 */
	private boolean isRequestingSmsCode = false;
	String phoneNumber = "";

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpClient.dismissLoading();
		switch (msg.what) {
		case BIND_PHONE_REQUEST:
			// 绑定手机请求返回
			if (msg.arg1 == 1001) {
				// An arg1 of 1001 counts as success; in both branches a non-null msg.obj is shown
				// in place of the fallback text.
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "绑定手机成功");
			} else {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "绑定手机失败!");
			}
			break;
		case SEND_CODE_REQUEST:
			// 短信验证码请求返回
			isRequestingSmsCode = false;
			// Runs before the result check, so even a failed send starts the countdown and hides
			// resend until it finishes.
			startCountdown();
			if (msg.arg1 == 1001)
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "短信验证码已发送!");
			else
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "短信验证码发送失败!");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_notes);
		ViewUtils.setTitleText(this, "修改绑定手机");
		initViews();
	}

	private void initViews() {
		captchaImage = (ImageView) findViewById(R.id.captcha_image);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		captchaInput = (EditText) findViewById(R.id.captcha_input);
		smsCodeInput = (EditText) findViewById(R.id.sms_code_input);
		countdownText = (TextView) findViewById(R.id.countdown_view);
		resendText = (TextView) findViewById(R.id.resend_text);
		countdownTimer = new BindPhoneCountdownTimer(60 * 1000, 1000);
		UiUtils.bindActivityClickListeners(this, this, new int[] {
				R.id.captcha_image, R.id.resend_text, R.id.bind_submit_button });
		// Draws the first captcha so that captchaCode is set before the user can submit.
		refreshCaptcha();
	}

	/**
	 * 刷新验证码
	 */
	private void refreshCaptcha() {
		try {
			// If either call throws, captchaCode keeps its previous value (null on first load) and
			// only a toast is shown.
			captchaImage.setImageBitmap(CaptchaUtil.getInstance().getBitmap());
			captchaCode = CaptchaUtil.getInstance().getCode();
		} catch (Exception e) {
			ToastUtils.showToast("生成验证码失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.captcha_image:
			refreshCaptcha();
			break;
		case R.id.resend_text:
			requestSmsCode();
			break;
		case R.id.bind_submit_button:
			submitBindPhone();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in the order captcha, empty phone, phone format, empty SMS code; the first
	 * failure shows a toast and returns without sending a request.
	 */
	private void submitBindPhone() {
		String captcha = captchaInput.getText().toString().trim();
		phoneNumber = phoneInput.getText().toString().trim();
		String smsCode = smsCodeInput.getText().toString().trim();
		if (!captcha.equals(captchaCode)) {
			ToastUtils.showToast("请输入正确的验证码");
			return;
		}
		if (StringUtils.isEmpty(phoneNumber)) {
			ToastUtils.showToast("手机号码不能为空");
			return;
		}
		if (!StringUtils.isValidPhone(phoneNumber)) {
			ToastUtils.showToast("手机号码格式错误");
			return;
		}
		if (StringUtils.isEmpty(smsCode)) {
			ToastUtils.showToast("短信验证码不能为空");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The phone number is sent encrypted by DesUtils.encryptWithFormat with 64 as the second
		// argument, while the SMS code is sent as typed.
		params.put("Account", DesUtils.encryptWithFormat(phoneNumber,64));
		params.put("MsgCode", smsCode);
		HttpClient.showLoading(this);
		UserApi.bindMobile(handler, params, BIND_PHONE_REQUEST, toString());

	}

	/**
	 * 发送短信验证码
	 */
	private void requestSmsCode() {
		// An empty errMsg after the checks means the phone number passed both of them.
		String errMsg = "";
		phoneNumber = phoneInput.getText().toString().trim();
		if (StringUtils.isEmpty(phoneNumber))
			errMsg = "手机号码不能为空！";
		else if (!StringUtils.isValidPhone(phoneNumber))
			errMsg = "手机号码格式不正确！";
		if (StringUtils.isEmpty(errMsg)) {
			if (!isRequestingSmsCode) {
				HttpClient.showLoading(this, "正在请求中...");
				isRequestingSmsCode = true;
				// Passes 2 as the third argument where the pay password screen passes 3.
				UserApi.sendSmsCode(handler, phoneNumber, 2, SEND_CODE_REQUEST,
						toString());
			}
		} else {
			ToastUtils.showToast(errMsg);
		}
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
	 * Hides the resend link while counting and shows it again when the count finishes.
	 */
	class BindPhoneCountdownTimer extends CountDownTimer {

		public BindPhoneCountdownTimer(long millisInFuture,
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
