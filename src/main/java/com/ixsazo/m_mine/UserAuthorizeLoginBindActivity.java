/*
 * Screen that links a third-party login, identified by the openId and unionId intent extras, to a
 * phone number. The user passes a locally drawn captcha and requests an SMS code, which is sent
 * together with both ids. The SMS reply decides whether the password, confirm and referrer fields
 * are shown. Submitting runs validateForm, which also copies the form into the phone, msgCode,
 * password and friendId fields that bindUser puts into the bind request. A successful bind stores
 * the returned UserInfo, closes this screen and opens MainActivity.
 */
package com.ixsazo.m_mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.master.MainActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.config.WebUrls;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.CaptchaGenerator;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserAuthorizeLoginBindActivity extends BaseActivity implements View.OnClickListener {

	private CheckBox cb_terms; // 用户协议复选框
	private EditText captchaInput, et_phone, et_code, et_password, et_password_ok, et_refference;
	private ImageView captchaImage;
	private TextView countdownText;
	private TextView sendCodeButton;
	private BindCountdownTimer timer; // 倒计时定时器
	private final int bindRequest = 211; // callback code
	private final int sendCodeRequest = 212; // callback code
	/**
	 * There are two separate in-flight flags, one for the bind request and one for the SMS
	 * request, so one pending request does not block the other.
	 */
	private boolean isSend = false; // 绑定请求进行中
	private boolean isCodeSending = false; // 短信验证码请求进行中
	private String displayCode = ""; // 图片验证码
	private String unionId;
	private String openId;
	/**
	 * Filled by sendCode and validateForm and read by bindUser, so bindUser must run only after
	 * validateForm has passed.
	 */
	String phone = "";
	String msgCode = "";
	String password = "";
	String friendId = "";

	// 服务器返回信息
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		HttpHelper.dismissLoading();
		String message;
		switch (msg.what) {
		case sendCodeRequest:
			// 发送验证码
			isCodeSending = false;
			if (msg.arg1 == 1001) {
				// That exact reply text shows the extra fields; any other success text hides them
				// and clears password and friendId.
				if (msg.obj.toString().equals("2短信发送成功")) {
					et_password.setVisibility(View.VISIBLE);
					et_password_ok.setVisibility(View.VISIBLE);
					et_refference.setVisibility(View.VISIBLE);
				} else {
					password = "";
					friendId = "";
					et_password.setVisibility(View.GONE);
					et_password_ok.setVisibility(View.GONE);
					et_refference.setVisibility(View.GONE);
				}
				// The countdown starts after either kind of successful reply, and the toast uses
				// fixed text instead of the server's text.
				startCountdown();
				message = "短信验证码已发送!";
				ToastUtils.show(message);
			} else {
				message = (msg.obj != null) ? (String) msg.obj : "";
				ToastUtils.show(message);
			}
			break;
		case bindRequest:
			// Cleared before the result is checked, so the bind button works again after any
			// reply.
			isSend = false;
			LogUtils.logError("isSend:  " + isSend);
			// Success needs both code 1001 and a returned UserInfo object.
			if (msg.arg1 == 1001 && msg.obj != null) {
				message = "绑定手机成功";
				ToastUtils.show(message);
				UserInfo user = (UserInfo) msg.obj;
				AccountManager.getInstance().setUser(user);
				finish();
				startActivity(new Intent(this, MainActivity.class));
			} else {
				message = (msg.obj != null) ? (String) msg.obj : "";
				ToastUtils.show(message);
			}
			break;
		}
	}

	/**
	 * Activity被创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize_bind);
		TopBarUtils.setTitle(this, "");
		initViews();
		loadCaptcha();

		// 获取参数
		unionId = getIntent().getStringExtra("PUT_UNIONID_EXTRA");
		openId = getIntent().getStringExtra("PUT_OPENID_EXTRA");
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		captchaInput = (EditText) findViewById(R.id.edt_img_reCaptcha);
		et_phone = (EditText) findViewById(R.id.edt_phone_reCaptcha);
		et_code = (EditText) findViewById(R.id.ed_phone_reCaptcha);
		et_password = (EditText) findViewById(R.id.ed_password_1);
		et_password_ok = (EditText) findViewById(R.id.ed_password_2);
		et_refference = (EditText) findViewById(R.id.ed_references);

		captchaImage = (ImageView) findViewById(R.id.img_reCaptcha);
		cb_terms = (CheckBox) findViewById(R.id.checkbox_terms);
		countdownText = (TextView) findViewById(R.id.tv_phone_countdown);
		sendCodeButton = (TextView) findViewById(R.id.tv_phone_reCaptcha);
		// 60 seconds in total with a tick every second.
		timer = new BindCountdownTimer(60000, 1000);
		CommonUtils.setActivityClickListenersByIds(this, this, new int[] { R.id.btn_register, R.id.img_reCaptcha,
				R.id.tv_phone_reCaptcha, R.id.text_terms });
	}

	/**
	 * 加载图片验证码
	 */
	private void loadCaptcha() {
		Bitmap bitmap;
		try {
			bitmap = CaptchaGenerator.getInstance().createBitmap();
			captchaImage.setImageBitmap(bitmap);
			displayCode = CaptchaGenerator.getInstance().getCode();
		} catch (Exception e) {
			// On failure the expected code falls back to 1234 and the toast says so, so the form
			// can still pass the captcha check.
			displayCode = "1234";
			ToastUtils.show("生成验证码失败,默认1234");
		}
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_reCaptcha: // 重新生成图形验证码
			loadCaptcha();
			break;
		case R.id.tv_phone_reCaptcha: // 发送短信验证码
			sendCode();
			break;
		case R.id.btn_register: // 注册绑定
			// Taps while a bind request is pending are ignored without a message.
			if (!isSend) {
				String message = validateForm();
				if (StringUtils.isEmpty(message)) {
					bindUser();
				} else {
					ToastUtils.show(message);
				}
			}

			break;
		case R.id.text_terms:
			IntentNavigator.openWebLink(this, WebUrls.agreementUrl());
		}
	}

	private void sendCode() {
		String error = "";
		phone = et_phone.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			error = "手机号码不能为空！";
		} else if (!StringUtils.isValidPhone(phone)) {
			error = "手机号码格式不正确！";
		}
		if (StringUtils.isEmpty(error)) {
			if (!isCodeSending) {
				HttpHelper.showLoading(this, "");
				isCodeSending = true;
				// Type 4, with the two ids appended as an extra query string; each id is
				// URL-encoded first.
				UserApi.sendMessageCode(handler, phone, 4, sendCodeRequest,
						"&openID=" + encodeQueryValue(openId) + "&unionid=" + encodeQueryValue(unionId));
			}
		} else {
			ToastUtils.show(error);
		}

	}

	private void bindUser() {
		isSend = true;
		HttpHelper.showLoading(this, "");
		ApiRequestHelper.request(
				"api/User/GetBindUser?MsgCode=" + encodeQueryValue(msgCode) + "&openID=" + encodeQueryValue(openId)
						+ "&phone=" + encodeQueryValue(phone) + ""
						+ encodeQueryValue(DesUtils.encryptWithType(password, 64)) + "&FriendId="
						+ encodeQueryValue(friendId) + "&unionid=" + encodeQueryValue(unionId),
				handler, bindRequest, UserInfo.class, this.toString());
	}

	private static String encodeQueryValue(String value) {
		// String.valueOf turns a null extra into the text "null", so a missing id is sent as that
		// word instead of causing a failure.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this fallback is not
			// expected to run.
			return text;
		}
	}

	/**
	 * 表单校验
	 *
	 * @return 错误信息，校验通过时为空
	 */
	private String validateForm() {
		String errorMsg = "";
		String captcha = captchaInput.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		msgCode = et_code.getText().toString().trim();
		password = et_password.getText().toString().trim();
		String pss = et_password_ok.getText().toString().trim();
		friendId = et_refference.getText().toString().trim();
		boolean checked = cb_terms.isChecked();
		// Checks run in order and the first failure wins. The captcha comparison ignores case,
		// unlike the exact match on the pay-password screen.
		if (!captcha.equalsIgnoreCase(displayCode)) {
			errorMsg = "图片验证码错误！";
		} else if (StringUtils.isEmpty(phone)) {
			errorMsg = "手机号码不能为空！";
		} else if (!StringUtils.isValidPhone(phone)) {
			errorMsg = "手机号码格式不正确！";
		} else if (StringUtils.isEmpty(msgCode)) {
			errorMsg = "短信验证码不能为空！";
		} else if ((StringUtils.isEmpty(password) || StringUtils.isEmpty(pss)) && et_password.getVisibility() == 0
				&& et_password_ok.getVisibility() == 0) {
			errorMsg = "密码不能为空";
		} else if (((password.length() < 6 || password.length() > 16) || (pss.length() < 6 || pss.length() > 16))
				&& et_password.getVisibility() == 0 && et_password_ok.getVisibility() == 0) {
			errorMsg = "密码只能是6-16个字符";
		} else if (!password.equals(pss)) {
			errorMsg = "请确定两次输入的密码是否相等";
		} else if (!checked) {
			errorMsg = "请确定已阅读《示例用户注册协议》";
		} else if (StringUtils.isEmpty(friendId) && et_refference.getVisibility() == 0) {
			errorMsg = "推荐人编号不能为空！";
		}
		return errorMsg;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching this screen's views after it is
		// destroyed.
		super.onDestroy();
		// 销毁定时器，释放内存
		timer.cancel();
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		countdownText.setVisibility(View.VISIBLE);
		sendCodeButton.setVisibility(View.GONE);
		timer.start();
	}

	/**
	 * 倒计时定时器
	 */
	class BindCountdownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            #start() until the countdown is done and #onFinish() is
		 *            called.
		 * @param countDownInterval
		 *            The interval along the way to receive #onTick(long)
		 *            callbacks.
		 */
		public BindCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() { // 倒计时结束
			countdownText.setVisibility(View.GONE);
			sendCodeButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) { // 倒计时
			// Integer division truncates, so 59,999 ms left shows as 59.
			countdownText.setText((millisUntilFinished / 1000) + "");
		}

	}
}
