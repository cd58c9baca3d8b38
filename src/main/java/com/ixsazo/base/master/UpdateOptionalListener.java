/*
 * Confirm button of the optional-update dialog. It starts the same APK download as the forced
 * path, using the address stored in versionInfo.
 */
package com.ixsazo.base.master;

import android.content.DialogInterface;

/**
 * 可选升级监听
 */
class UpdateOptionalListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    UpdateOptionalListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadApk(activity.versionInfo.getDownload());
    }
}
