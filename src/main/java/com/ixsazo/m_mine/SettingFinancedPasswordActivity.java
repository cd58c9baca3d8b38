/*
 * Screen for changing the pay password, checked with a locally drawn image captcha and an SMS
 * code. Tapping send checks the typed phone and sends one SMS request at a time. A successful
 * reply starts a 60-second countdown that swaps the send button for a seconds label. Submitting
 * checks the captcha, phone, SMS code and password in that order, then sends the encrypted account
 * and new password to the server. Both network replies arrive in handleMessage, told apart by the
 * request code given to UserApi.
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
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CaptchaGenerator;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;

/**
 * 设置支付密码
 *
 */
public class SettingFinancedPasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText captchaInput, et_phone, et_code, et_password;
	private ImageView captchaImage;

	private TextView countdownText, sendCodeButton;
	private FinancedCountdownTimer timer; // 倒计时定时器
	/**
	 * Expected captcha text, set only when loadCaptcha succeeds. While it is null, the exact,
	 * case-sensitive comparison on submit never matches, so submitting stays blocked until a
	 * captcha image has been drawn.
	 */
	private String displayCode; // 图片验证码
	private final int sendCodeRequest = 212; // callback code
	/**
	 * True while an SMS request is in flight. It is set just before sending and cleared when the
	 * reply arrives, so repeated taps send only one request.
	 */
	private boolean isSend = false;

	/**
	 * 网络请求返回信息
	 */
	@Override
	protected void handleMessage(Message msg) {
		// Both request paths show a loading dialog first, so it is closed here before any result
		// is shown.
		HttpHelper.dismissLoading();
		String message;
		switch (msg.what) {
		case sendCodeRequest:
			// 发送验证码
			isSend = false;
			// 1001 marks success, and only then does the resend countdown start, so a failed send
			// leaves the send button usable right away.
			if (msg.arg1 == 1001) {
				startCountdown();
				message = (msg.obj != null) ? (String) msg.obj : "短信验证码已发送!";
				ToastUtils.show(message);
			} else {
				message = (msg.obj != null) ? (String) msg.obj : "";
				ToastUtils.show(message);
			}
			break;
		// Reply to submitPayPassword; the screen stays open after success as well as after
		// failure.
		case 0:
			if (msg.arg1 == 1001) {
				message = (msg.obj != null) ? (String) msg.obj : "修改支付密码成功!";
				ToastUtils.show(message);
			} else {
				message = (msg.obj != null) ? (String) msg.obj : "";
				ToastUtils.show(message);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setfinancedpassword);
		TopBarUtils.setTitle(this, "修改支付密码");
		initViews();
		loadCaptcha();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		captchaImage = (ImageView) findViewById(R.id.img_bphone);
		captchaInput = (EditText) findViewById(R.id.edt_img_fpassword);
		et_phone = (EditText) findViewById(R.id.edt_phone_fpassword);
		et_code = (EditText) findViewById(R.id.ed_code_fpassword);
		et_password = (EditText) findViewById(R.id.ed_password_fpassword);

		countdownText = (TextView) findViewById(R.id.tv_phone_countdown);
		sendCodeButton = (TextView) findViewById(R.id.tv_phone_fpassword);

		// 60,000 ms in total with a tick every 1,000 ms; onTick shows the whole seconds left.
		timer = new FinancedCountdownTimer(60000, 1000);

		CommonUtils.setActivityClickListenersByIds(this, this,
				new int[] { R.id.img_bphone, R.id.tv_phone_fpassword, R.id.bt_send });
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
			ToastUtils.show("生成验证码失败");
		}
	}

	String vmobileph;

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode() {
		vmobileph = et_phone.getText().toString().trim();
		String error = "";
		if (StringUtils.isEmpty(vmobileph)) {
			error = "手机号码不能为空！";
		} else if (!StringUtils.isValidPhone(vmobileph)) {
			error = "手机号码格式不正确！";
		}
		if (StringUtils.isEmpty(error)) {
			if (!isSend) {
				HttpHelper.showLoading(this, "");
				isSend = true;
				UserApi.sendMessageCode(handler, vmobileph, 3, sendCodeRequest, toString());
			}
		} else {
			ToastUtils.show(error);
		}

	}

	String vcode, vpsd;

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_bphone: // 重新生成图形验证码
			loadCaptcha();
			break;
		case R.id.tv_phone_fpassword: // 发送手机验证码
			sendVerifyCode();
			break;
		case R.id.bt_send: // 提交支付密码
			String vimgcode = captchaInput.getText().toString().trim();
			vmobileph = et_phone.getText().toString().trim();
			vcode = et_code.getText().toString().trim();
			vpsd = et_password.getText().toString().trim();

			if (!vimgcode.equals(displayCode)) {
				ToastUtils.show("请输入正确的验证码");
			} else if (StringUtils.isEmpty(vmobileph)) {
				ToastUtils.show("手机号码不能为空！");
			} else if (!StringUtils.isValidPhone(vmobileph)) {
				ToastUtils.show("手机号码格式不正确！");
			} else if (StringUtils.isEmpty(vcode)) {
				ToastUtils.show("短信验证码不能为空");
			} else if (StringUtils.isEmpty(vpsd)) {
				ToastUtils.show("支付密码不能为空");
			} else {
				submitPayPassword();
			}
			break;
		}
	}

	private void submitPayPassword() {
		HashMap<String, Object> params = new HashMap<>();
		// The account sent is the logged-in user's phone, not the typed number. The typed number
		// is only used as the SMS target and for the format checks before submitting.
		params.put("Account", DesUtils.encryptWithType(AccountManager.getInstance().getUser().getPhone(), 64));
		params.put("PayPassword", DesUtils.encryptWithType(vpsd, 64));
		// The SMS code is sent as typed; only the account and password pass through DesUtils with
		// type 64.
		params.put("MsgCode", vcode);
		HttpHelper.showLoading(this);
		UserApi.putChangePayPassword(handler, params, 0, this.toString());
	}

	@Override
	protected void onDestroy() {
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
	class FinancedCountdownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            #start() until the countdown is done and #onFinish() is
		 *            called.
		 * @param countDownInterval
		 *            The interval along the way to receive #onTick(long)
		 *            callbacks.
		 */
		public FinancedCountdownTimer(long millisInFuture, long countDownInterval) {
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
