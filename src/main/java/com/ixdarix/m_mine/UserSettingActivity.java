/*
 * Account settings menu: each row opens its own screen (address list, bind phone, login password,
 * pay password). Logout asks for confirmation through a dialog whose LogoutListener gets this
 * activity. The phone label shows the stored account name only when it is a valid phone number,
 * with the middle digits masked.
 */
package com.ixdarix.m_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.m_mine.address.AddressListActivity;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.DialogUtils;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.UiUtils;
import com.ixdarix.utils.ViewUtils;

/**
 * 账号设置
 * 
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener{
	private View addressItem; // 地址管理
	private View bindPhoneItem; // 绑定手机
	private View loginPasswordItem; // 修改登陆密码
	private View payPasswordItem; // 修改支付密码
	private TextView phoneText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setbphone);
		ViewUtils.setTitleText(this, "账号设置");
		initViews();
	}

	private void initViews() {
		addressItem = findViewById(R.id.address_item);
		bindPhoneItem = findViewById(R.id.bindPhone_item);
		loginPasswordItem = findViewById(R.id.loginPassword_item);
		payPasswordItem = findViewById(R.id.payPassword_item);
		phoneText = (TextView) findViewById(R.id.phone_text);
		// The stored account name is used as the phone number here.
		String phone = AccountManager.getInstance().getAccount().getAccountName();
		if (!StringUtils.isEmpty(phone) && StringUtils.isValidPhone(phone)) {
			 // Keeps the first three and last four digits of an 11-digit match: 12345678901
			 // becomes 123****8901.
			 phoneText.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		}
		// The logout button has no field but is bound here with the rows.
		UiUtils.bindActivityClickListeners(this, this, new int[] {
				R.id.address_item, R.id.bindPhone_item, R.id.loginPassword_item,
				R.id.payPassword_item, R.id.logout_button });
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.address_item:
			intent = new Intent(this, AddressListActivity.class);
			startActivity(intent);
			break;
		case R.id.bindPhone_item:
			Intent intent2 = new Intent(this, SettingBindPhoneActivity.class);
			startActivity(intent2);
			break;
		case R.id.loginPassword_item:
			intent = new Intent(this, SettingUserPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.payPassword_item:
			intent = new Intent(this, SettingFinancedPasswordActivity.class);
			startActivity(intent);
			break;
		// Only opens the confirmation dialog; what follows is left to LogoutListener.
		case R.id.logout_button:
			DialogUtils.showConfirmDialog(this, "提示", "是否确认退出？",
					new LogoutListener(this));
			break;
		}
	}
}
