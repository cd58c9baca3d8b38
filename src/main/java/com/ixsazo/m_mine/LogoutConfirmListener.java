/*
 * Handles the logout confirmation from the user settings screen.
 */
package com.ixsazo.m_mine;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixsazo.utils.AccountManager;

/**
 * Confirms logout: clears the account, then closes the settings screen with result code 189 and
 * EXTRA_DATA true.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final UserSettingActivity activity;
    LogoutConfirmListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Runs before setResult and finish, so the account is already cleared by the time the
        // settings screen closes with code 189.
        AccountManager.getInstance().logout();
        Intent intent = new Intent(activity, MineFragment.class);
        intent.putExtra("EXTRA_DATA", true);
        activity.setResult(189, intent);
        activity.finish();
    }
}
