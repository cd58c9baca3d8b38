/*
 * Screen for changing the login password. The submit button gets a PasswordSubmitListener that
 * holds this activity. submitPasswordChange checks the three fields and sends the encrypted
 * account name and the old and new passwords through UserApi. The reply arrives as request 0,
 * which closes the loading dialog and shows the server text or a fallback.
 */
package com.ixdarix.m_mine;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.base.user.UserApi;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;

import java.util.HashMap;

public class SettingUserPasswordActivity extends BaseActivity {

	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;

	@Override
	protected void handleMessage(Message msg) {
		HttpClient.dismissLoading();
		switch (msg.what) {
		case 0:
			// 1001 means success; a non-null msg.obj takes priority over the fallback text.
			if (msg.arg1 == 1001) {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "修改登录密码成功");
			} else {
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "修改登录密码失败!");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_recycler);
		ViewUtils.setTitleText(this, "修改登录密码");
		initViews();
	}

	private void initViews() {
		newPasswordInput = (EditText) findViewById(R.id.new_password_input);
		oldPasswordInput = (EditText) findViewById(R.id.old_password_input);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password_input);
		// submitPasswordChange is package-visible, so this listener in the same package can call
		// it.
		findViewById(R.id.submit_button).setOnClickListener(
				new PasswordSubmitListener(this));
	}

	// 提交新旧登录密码
	final void submitPasswordChange() {
		String oldPassword = oldPasswordInput.getText().toString().trim();
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString()
				.trim();
		// Every field is trimmed first, so input that is only spaces counts as empty; new "abc"
		// and confirm " abc " match after trimming.
		if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword)
				|| StringUtils.isEmpty(confirmPassword)) {
			ToastUtils.showToast("密码不能为空");
		} else if (!newPassword.equals(confirmPassword)) {
			ToastUtils.showToast("两次密码不一致");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Only the account name and the old and new passwords are sent, each encrypted with
			// encryptWithFormat(…, 64); the confirm copy is checked only on the device.
			params.put("Account",  DesUtils.encryptWithFormat(AccountManager.getInstance().getAccount().getAccountName(),64));
			params.put("OldPassword",  DesUtils.encryptWithFormat(oldPassword,64));
			params.put("NewPassword", DesUtils.encryptWithFormat(newPassword,64));
			HttpClient.showLoading(this);
			// Request id 0 is the only case that handleMessage handles.
			UserApi.changePassword(handler, params, 0,
					toString());
		}
	}
}
