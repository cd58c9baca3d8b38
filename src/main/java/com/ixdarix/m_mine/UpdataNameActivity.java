/*
 * Screen for editing the nickname: it fills the inputs from the starting intent and hands saving
 * to a NameSubmitListener. When the update reply (msg.what 13) succeeds, handleMessage fetches the
 * account again by its encrypted name. On reply 0 it stores the returned AccountInfo through
 * AccountManager. The loading dialog is closed only when this chain ends or fails.
 */
package com.ixdarix.m_mine;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.ixsazo.m.R;
import com.ixdarix.base.BaseActivity;
import com.ixdarix.base.user.UserApi;
import com.ixdarix.entity.AccountInfo;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.ViewUtils;

public class UpdataNameActivity extends BaseActivity {

	EditText nameInput;
	String userName;
	EditText friendIdInput;
	private String userId;
	private final int UPDATE_NAME_REQUEST = 13;
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case UPDATE_NAME_REQUEST:
			if (msg.arg1 == 1001) {
				String interfaceName = "api/User/GetByAccount?account=";
				// The encrypted account name becomes the account query value of the refresh
				// request, whose reply comes back as msg.what 0.
				interfaceName += DesUtils.encrypt(AccountManager.getInstance().getAccount().getAccountName());
				UserApi.getEntity(interfaceName, handler,
						0, toString());
			} else {
				HttpClient.dismissLoading();
				ToastUtils.showToast(msg.obj != null ? (String) msg.obj : "修改失败!");
			}
			break;
		case 0:
			HttpClient.dismissLoading();
			// A failed or empty refresh only closes the dialog and shows no toast.
			if (msg.arg1 == 1001 && msg.obj != null) {
				AccountInfo accountInfo = (AccountInfo) msg.obj;
				AccountManager.getInstance().saveAccount(accountInfo);
				ToastUtils.showToast("保存成功");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);
		ViewUtils.setTitleText(this, "修改昵称");
		initViews();
	}

	private void initViews() {
		userName = getIntent().getStringExtra("PUT_USERNEME");
		userId = getIntent().getStringExtra("PUT_USERID");
		friendIdInput = (EditText) findViewById(R.id.friendId_input);
		nameInput = (EditText) findViewById(R.id.user_name_input);
		// When a user id is passed, it is shown and can no longer be focused by touch; an empty or
		// missing id leaves the field editable.
		if (!StringUtils.isEmpty(userId)) {
			friendIdInput.setText("" + userId);
			friendIdInput.setFocusableInTouchMode(false);
		}
		nameInput.setText(userName);
		findViewById(R.id.save_name_button).setOnClickListener(
				new NameSubmitListener(this));
	}
}
