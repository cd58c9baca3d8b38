package com.ixdarix.m_mine;

import android.view.View;

import com.ixdarix.base.user.UserApi;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.StringUtils;
import com.ixdarix.utils.ToastUtils;
import com.ixdarix.utils.UiUtils;

import java.util.HashMap;

/** 提交修改后的昵称 */
class NameSubmitListener implements View.OnClickListener {
	private final UpdataNameActivity activity;

	NameSubmitListener(UpdataNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.userName = activity.nameInput.getText().toString().trim();
		if (StringUtils.isEmpty(activity.userName)) {
			ToastUtils.showToast("昵称不能为空");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("FriendId",
					UiUtils.getIntText(activity.friendIdInput));
			params.put("UserName", activity.userName);
			HttpClient.showLoading(activity);
			UserApi.updateUser(activity.handler, params,
					13, toString());
		}
	}
}
