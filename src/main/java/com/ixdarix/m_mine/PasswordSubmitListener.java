package com.ixdarix.m_mine;

import android.view.View;

class PasswordSubmitListener implements View.OnClickListener {

	private final SettingUserPasswordActivity activity;

	PasswordSubmitListener(SettingUserPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitPasswordChange();
	}
}
