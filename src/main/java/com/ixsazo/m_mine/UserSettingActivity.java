/*
 * Account settings hub that shows the user's masked phone number and opens the nickname, address,
 * bind-phone, login-password and pay-password screens. Logging out first asks for confirmation,
 * and a LogoutConfirmListener built for this activity receives the answer.
 */
package com.ixsazo.m_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.m.R;
import com.ixsazo.m_mine.address.AddressListActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.nav.TopBarUtils;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView phoneView; // 手机号码
	private View ll_bphone, ll_setuserpass, ll_setfinancedpass, ll_address; // 绑定手机,修改登录密码,设置支付密码,地址管理

	/**
	 * Activity被创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersetting);
		TopBarUtils.setTitle(this, "账号设置");
		initViews();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {

		ll_address = findViewById(R.id.ll_address); // 地址管理
		ll_bphone = findViewById(R.id.ll_bphone); // 绑定手机
		ll_setuserpass = findViewById(R.id.ll_setuserpass); // 修改登录密码
		ll_setfinancedpass = findViewById(R.id.ll_setfinancedpass); // 设置支付密码
		phoneView = (TextView) findViewById(R.id.tv_phone); // 手机号

		// 设置手机号
		String phone = AccountManager.getInstance().getUser().getPhone();
		// The number is shown only when it is non-empty and valid; otherwise the label keeps its
		// text from the layout.
		if (!StringUtils.isEmpty(phone) && StringUtils.isValidPhone(phone)) {
			// Keeps the first three and last four digits of an 11-digit run, for example
			// 13800001234 becomes 138****1234.
			String showPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
			phoneView.setText(showPhone);
		}

		// Each id listed here is handled by onClick; an id left out of this array never reaches
		// it.
		CommonUtils.setActivityClickListenersByIds(this, this, new int[] { R.id.ll_udapter_name, R.id.ll_address,
				R.id.ll_bphone, R.id.ll_setuserpass, R.id.ll_setfinancedpass, R.id.bt_left_user });
	}

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_address: // 地址管理
			startActivity(new Intent(this, AddressListActivity.class));
			break;
		case R.id.ll_udapter_name: // 编辑昵称
			startActivity(new Intent(this, UpdataNameActivity.class));
			break;
		case R.id.ll_bphone: // 绑定手机
			startActivity(new Intent(this, SettingBindPhoneActivity.class));
			break;

		case R.id.ll_setuserpass: // 修改登录密码
			startActivity(new Intent(this, SettingUserPasswordActivity.class));
			break;

		case R.id.ll_setfinancedpass: // 设置支付密码
			startActivity(new Intent(this, SettingFinancedPasswordActivity.class));
			break;

		case R.id.bt_left_user: // 退出登录
			// Nothing is cleared here; the dialog's listener receives the user's answer, and the
			// dialog has an empty title.
			DialogUtils.showConfirmDialog(this, "", "是否确认退出？",
					new LogoutConfirmListener(this));
			break;
		}
	}
}
