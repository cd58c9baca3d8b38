/*
 * Handles a choice from an avatar-source dialog opened by MineFragment. Position 0 takes a photo
 * into the app's images folder and keeps the returned file on the fragment. Position 1 calls
 * CameraLauncher with request code 4100. Any other position is ignored.
 */
package com.ixsazo.m_mine;

import com.ixsazo.config.CartSummary;
import com.ixsazo.utils.CameraLauncher;
import com.ixsazo.utils.CropIntentFactory;
import com.ixsazo.utils.DialogUtils;

class AvatarPickListener implements DialogUtils.ItemSelectListener {
    final MineFragment fragment;

    AvatarPickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        if (position == 0) {
            this.fragment.photoFile = CropIntentFactory.takePhoto(this.fragment, CartSummary.appFilesDir + "/images/");
        } else if (position == 1) {
            CameraLauncher.launch(this.fragment, 4100);
        }
    }
}
