/*
 * Click handler for the lucky code foot button. It reads the login state from AccountManager on
 * every tap and sends a logged-out user to LoginActivity and a logged-in user to
 * LuckyCodeActivity.
 */
package com.ixsazo.sliding_menu;

import android.content.Intent;
import android.view.View;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.m_mine.goodsorindiana.LuckyCodeActivity;
import com.ixsazo.utils.AccountManager;

class LuckPlayLuckyCodeClickListener implements View.OnClickListener {

    final LuckPlayActivity activity;

    LuckPlayLuckyCodeClickListener(LuckPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转
        if (!AccountManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LuckyCodeActivity.class));
        }
    }
}
