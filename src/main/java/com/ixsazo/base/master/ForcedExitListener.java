/*
 * Second button of the forced-update dialog. Pressing it finishes MainActivity, so declining a
 * forced update closes the main screen.
 */
package com.ixsazo.base.master;

import android.content.DialogInterface;

/**
 * 强制升级窗口退出监听
 */
class ForcedExitListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    ForcedExitListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
