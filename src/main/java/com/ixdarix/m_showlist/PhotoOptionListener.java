/*
 * Handles the choice made in the photo-source dialog. Item 0 creates a file under the cache images
 * directory and stores it on the activity, and item 1 opens the album with request code 4100,
 * which ShowOrderActivity.onActivityResult handles.
 */
package com.ixdarix.m_showlist;

import com.ixdarix.config.AppConfig;
import com.ixdarix.utils.AlbumUtils;
import com.ixdarix.utils.CameraUtils;
import com.ixdarix.utils.DialogUtils;

class PhotoOptionListener implements DialogUtils.ItemCallback {
    final ShowOrderActivity activity;

    PhotoOptionListener(ShowOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            activity.photoFile = CameraUtils.createPhotoFile(activity, AppConfig.cacheDir + "/images/");
        } else if (position == 1) {
            AlbumUtils.openAlbum(activity, 4100);
        }
    }
}
