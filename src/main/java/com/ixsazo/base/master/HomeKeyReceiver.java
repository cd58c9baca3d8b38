/*
 * Forwards Home-key presses to the application. It reacts only to the close-system-dialogs
 * broadcast whose reason extra is homekey, and ignores that broadcast when the reason is different
 * or missing.
 */
package com.ixsazo.base.master;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home键监听：系统关闭对话框的广播里 reason 为 homekey 时通知 MApplication
 */
class HomeKeyReceiver extends BroadcastReceiver {

    final MApplication application;

    HomeKeyReceiver(MApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            application.onHomeKeyClick();
        }
    }
}
