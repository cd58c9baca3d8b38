/*
 * Passes a click on the bound view to the password screen's submitChange and has no logic of its
 * own.
 */
package com.ixsazo.m_mine;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

	private final SettingUserPasswordActivity activity;

	ChangePasswordClickListener(SettingUserPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitChange();
	}
}
