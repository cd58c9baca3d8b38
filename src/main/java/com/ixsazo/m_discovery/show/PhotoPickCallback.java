/*
 * Handles the picker dialog choice on ShowOrderActivity. Item 0 takes a photo into the app's
 * images folder and keeps the file in photoFile; item 1 opens the gallery with request code 4100;
 * other values do nothing.
 */
package com.ixsazo.m_discovery.show;

import com.ixsazo.config.CartSummary;
import com.ixsazo.utils.CameraLauncher;
import com.ixsazo.utils.CropIntentFactory;
import com.ixsazo.utils.DialogUtils;

class PhotoPickCallback implements DialogUtils.ItemSelectListener {
	final ShowOrderActivity activity;

	PhotoPickCallback(ShowOrderActivity activity) {
		this.activity = activity;// 初始化变量
	}

	@Override
	public void onItemSelected(int which) {
		if (which == 0) {
			activity.photoFile = CropIntentFactory
					.takePhoto(activity, CartSummary.appFilesDir
							+ "/images/");
		} else if (which == 1) {
			CameraLauncher.pickImage(activity, 4100);
		}
	}

}
