/*
 * Listens for download-complete broadcasts and acts only on the download whose ID is kept in
 * MainActivity.downloadId, where -1 means none is pending. For that download it asks
 * DownloadManager for the file's URI and hands it to CameraLauncher.installApk.
 */
package com.ixsazo.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixsazo.base.master.MainActivity;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    @Override
    @SuppressLint("NewApi") public void onReceive(Context context, Intent intent) {
        if (MainActivity.downloadId != -1) {
            // An intent without the extra yields -1, which never matches, because -1 was already
            // ruled out above.
            long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (MainActivity.downloadId == myDwonloadID) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = downloadManager.getUriForDownloadedFile(myDwonloadID);
                CameraLauncher.installApk(context, uri);
            }
        }
    }
}
