/*
 * Runs on its own thread to write the pager's current image to storage and ask the media scanner
 * to index the new file. It then posts the outcome to the activity's handler with code 4, the case
 * SaveImageHandler handles.
 */
package com.ixsazo.m_discovery;

import android.content.Intent;
import android.net.Uri;

import com.ixsazo.utils.BitmapUtils;
import com.ixsazo.utils.HttpHelper;

class SaveImageTask implements Runnable {
    final SaveImageCallback callback;

    SaveImageTask(SaveImageCallback callback) {
        this.callback = callback;
    }

    @Override

    public void run() {
        try {
            String url = callback.activity.imageUrls.get(callback.activity.currentIndex);
            // The file name is the text after the last slash of the image URL, so img/p/b.jpg
            // gives b.jpg; a URL with no slash is used whole, because lastIndexOf returns -1.
            String watermarkImagePath =
                    "file://" + BitmapUtils.saveDrawable(
                            ((ImagePagerActivity.ImagePagerAdapter) callback.activity.pager.getAdapter()).pages.get(callback.activity.currentIndex).imageView.getDrawable()
                            , url.substring(url.lastIndexOf("/") + 1));
            Uri uri = Uri.parse(watermarkImagePath);
            callback.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            HttpHelper.sendMessage(callback.activity.handler, 4, true, watermarkImagePath, 200);
        } catch (Exception e) {
            HttpHelper.sendMessage(callback.activity.handler, 4, false, "", 200);
        }
    }

}
