/*
 * Screen for changing the login password. The submit button is wired to a
 * ChangePasswordClickListener built with this activity. submitChange checks that the old, new and
 * confirm fields are filled and that new matches confirm, then sends the encrypted account, old
 * password and new password. The server reply comes back to handleMessage under request code 0.
 */
package com.ixsazo.m_mine;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

import java.util.HashMap;

/**
 * 修改登录密码
 *
 */
public class SettingUserPasswordActivity extends BaseActivity {

	private EditText ed_olpassword, ed_nepassword, ed_nepassword_ok;

	/**
	 * 服务器回調
	 */
	@Override
	protected void handleMessage(Message msg) {
		HttpHelper.dismissLoading();

		if (msg.what == 0) {
			// 修改密码
			String message;
			if (msg.arg1 == 1001) {
				message = (msg.obj != null) ? (String) msg.obj : "修改登录密码成功";
				ToastUtils.show(message);
				// Only a successful change closes the screen; after a failure the fields stay
				// filled so the user can retry.
				finish();
			} else {
				message = (msg.obj != null) ? (String) msg.obj : "";
				ToastUtils.show(message);
			}
		}
	}

	/**
	 * Activity被创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setuserpassword);
		TopBarUtils.setTitle(this, "修改登录密码");
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		ed_nepassword = (EditText) findViewById(R.id.ed_password_1);
		ed_olpassword = (EditText) findViewById(R.id.ed_thispassword);
		ed_nepassword_ok = (EditText) findViewById(R.id.ed_password_2);

		findViewById(R.id.bt_send).setOnClickListener(new ChangePasswordClickListener(this));

	}

	/**
	 * 提交修改密码
	 */
	final void submitChange() {
		String oldPassword = ed_olpassword.getText().toString().trim();
		String newPassword = ed_nepassword.getText().toString().trim();
		String confirmPassword = ed_nepassword_ok.getText().toString().trim();

		// Values are trimmed first, so a field holding only spaces counts as empty and leading or
		// trailing spaces never reach the server.
		if (StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
			ToastUtils.show("密码不能为空");
		} else if (!newPassword.equals(confirmPassword)) {
			ToastUtils.show("两次密码不一致");
		} else {
			HashMap<String, Object> params = new HashMap<>();
			// The account is taken from the logged-in user, not from any field on this screen.
			params.put("Account", DesUtils.encryptWithType(AccountManager.getInstance().getUser().getPhone(), 64));
			params.put("OldPassword", DesUtils.encryptWithType(oldPassword, 64));
			params.put("NewPassword", DesUtils.encryptWithType(newPassword, 64));
			HttpHelper.showLoading(this);
			UserApi.putChangePassword(handler, params, 0, this.toString());
		}
	}

}
