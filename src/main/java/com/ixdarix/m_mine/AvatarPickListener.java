/*
 * Reacts to a choice in an avatar source dialog. Position 0 creates a camera file under the cache
 * images folder and keeps it in the fragment's cameraFile field; position 1 opens the album with
 * request code 4100.
 */
package com.ixdarix.m_mine;

import com.ixdarix.config.AppConfig;
import com.ixdarix.utils.AlbumUtils;
import com.ixdarix.utils.CameraUtils;
import com.ixdarix.utils.DialogUtils;

class AvatarPickListener implements DialogUtils.ItemCallback {

	private final MineFragment fragment;

	AvatarPickListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position) {
		if (position == 0) {
			fragment.cameraFile = CameraUtils.createCameraFile(fragment,
					AppConfig.cacheDir + "/images/");
		} else if (position == 1) {
			AlbumUtils.openAlbum(fragment, 4100);
		}
	}
}
