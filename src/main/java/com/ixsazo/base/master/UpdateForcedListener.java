/*
 * Confirm button of the forced-update dialog. It downloads the APK from the address in
 * MainActivity.versionInfo, which the version response set.
 */
package com.ixsazo.base.master;

import android.content.DialogInterface;

/**
 * 强制升级监听
 */
class UpdateForcedListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    UpdateForcedListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
          activity.downloadApk(activity.versionInfo.getDownload());
    }
}
