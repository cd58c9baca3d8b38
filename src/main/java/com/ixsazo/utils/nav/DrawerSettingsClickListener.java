/*
 * Handles taps on the drawer header's settings area. Only for a logged-in user does it open
 * UserSettingActivity for a result with request code 12, which comes back to the holder's
 * activity.
 */
package com.ixsazo.utils.nav;

import android.content.Intent;
import android.view.View;

import com.ixsazo.m_mine.UserSettingActivity;
import com.ixsazo.utils.AccountManager;

/**
 * 抽屉点击事件监听
 */
class DrawerSettingsClickListener implements View.OnClickListener {

    final DrawerHeaderHolder header;

    DrawerSettingsClickListener(DrawerHeaderHolder header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (AccountManager.getInstance().isLogin()) {
            header.activity.startActivityForResult(new Intent(header.activity, UserSettingActivity.class), 12);
        }
    }
}
