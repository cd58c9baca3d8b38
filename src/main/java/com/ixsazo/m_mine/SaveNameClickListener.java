/*
 * Save button of the nickname screen. It reads the nickname into activity.nicks and rejects an
 * empty one with a toast. Otherwise it shows the loading view and sends FriendId and UserName
 * through UserApi.putUpdateUser, tagged with the activity's toString(), for the activity's handler
 * under saveNameRequest.
 */
package com.ixsazo.m_mine;

import android.view.View;

import com.ixsazo.base.user.UserApi;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;

import java.util.HashMap;

/** 提交修改后的昵称 */
class SaveNameClickListener implements View.OnClickListener {
	private final UpdataNameActivity activity;

	SaveNameClickListener(UpdataNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed before the check, so a name of only spaces counts as empty.
		activity.nicks = activity.ed_ua_name.getText().toString().trim();
		if (StringUtils.isEmpty(activity.nicks)) {
			ToastUtils.show("昵称不能为空");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("FriendId",
					CommonUtils.parseIntFromEditText(activity.ed_un_id));
			params.put("UserName", activity.nicks);
			HttpHelper.showLoading(activity);
			UserApi.putUpdateUser(activity.handler, params,
					activity.saveNameRequest, activity.toString());
		}
	}
}
