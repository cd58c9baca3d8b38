/*
 * Screen for editing the nickname and showing the referrer number. It fills both fields from the
 * logged-in user and attaches a SaveNameClickListener to the save button. A successful reply to
 * request 13 starts a second request for the full user record by encrypted phone. That reply,
 * under code 0, replaces the stored user in AccountManager, so later reads of the user see the new
 * nickname.
 */
package com.ixsazo.m_mine;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsazo.base.BaseActivity;
import com.ixsazo.base.user.UserApi;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;
import com.ixsazo.utils.nav.TopBarUtils;

/**
 * 编辑用户昵称
 *
 */
public class UpdataNameActivity extends BaseActivity {
	private TextView editemtip;
	final int saveNameRequest = 13; // 要求码

	/**
	 * 网络回调
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		String message;
		UserInfo userinfo;
		switch (msg.what) {
		case saveNameRequest:
			// 保存昵称结果
			if (msg.arg1 == 1001) {

				String vget_Upname = "api/User/GetByAccount?account="
						+ DesUtils.encrypt(AccountManager.getInstance().getUser().getPhone());
				UserApi.requestUserInfo(vget_Upname, handler, 0, this.toString());
			} else {
				// The loading dialog is closed here on failure, or in case 0 after the refetch, so
				// on success it stays up across both requests.
				HttpHelper.dismissLoading();
				message = (msg.obj != null) ? (String) msg.obj : "";
				ToastUtils.show(message);
			}
			break;
		case 0:
			HttpHelper.dismissLoading();
			// A failed refetch only closes the loading dialog and shows no toast.
			if (msg.arg1 == 1001 && msg.obj != null) {
				userinfo = (UserInfo) msg.obj;
				// 将用户信息保存到accountManager中

				AccountManager.getInstance().setUser(userinfo);

				message = "保存成功";
				ToastUtils.show(message);
			}
			break;
		}

	}

	// 初始化试图
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updataname);
		TopBarUtils.setTitle(this, "修改昵称");
		initViews();
	}

	EditText ed_un_id, ed_ua_name;// 推荐人编号,昵称
	String nicks;
	private String friendID;

	private void initViews() {
		nicks = AccountManager.getInstance().getUser().getNick();
		// A referrer id of 0 means none and gives an empty string. Any other id is shown, locked
		// against touch editing, and paired with a tip saying it cannot change.
		friendID = AccountManager.getInstance().getUser().getFriend() == 0 ? ""
				: "" + AccountManager.getInstance().getUser().getFriend();
		ed_un_id = (EditText) findViewById(R.id.ed_un_id);
		ed_ua_name = (EditText) findViewById(R.id.ed_ua_name);
		editemtip = (TextView) findViewById(R.id.tv_summary);

		if (!StringUtils.isEmpty(friendID)) {
			ed_un_id.setText("" + friendID);
			ed_un_id.setFocusableInTouchMode(false);
			editemtip.setText("您已有推荐人，推荐人不可变更！");
		}

		ed_ua_name.setText(nicks);

		findViewById(R.id.bt_save).setOnClickListener(new SaveNameClickListener(this));
	}

}
