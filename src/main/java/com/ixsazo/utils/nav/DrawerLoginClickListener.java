/*
 * Handles taps on the drawer header's name. When no user is logged in, it starts LoginActivity
 * from the holder's activity; otherwise it does nothing.
 */
package com.ixsazo.utils.nav;

import android.content.Intent;
import android.view.View;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.utils.AccountManager;

/**
 * 抽屉点击事件监听
 */
class DrawerLoginClickListener implements View.OnClickListener {

    final DrawerHeaderHolder header;

    DrawerLoginClickListener(DrawerHeaderHolder header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLogin())
            header.activity.startActivity(new Intent(header.activity, LoginActivity.class));
    }
}
