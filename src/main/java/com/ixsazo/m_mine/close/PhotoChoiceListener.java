/*
 * Maps the avatar dialog's choice to a photo source. Index 0 starts a camera shot into the app's
 * images folder and keeps the returned file in fragment.photoFile for later processing. Index 1
 * opens the image picker with request 4100. Other indexes do nothing.
 */
package com.ixsazo.m_mine.close;

import com.ixsazo.config.CartSummary;
import com.ixsazo.utils.CameraLauncher;
import com.ixsazo.utils.CropIntentFactory;
import com.ixsazo.utils.DialogUtils;

class PhotoChoiceListener implements DialogUtils.ItemSelectListener
{
	final C_MineFragment fragment;
	PhotoChoiceListener (C_MineFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(int index)
	{
		if (index == 0)
		{
			//拍照
			fragment.photoFile = CropIntentFactory.takePhoto(fragment, CartSummary.appFilesDir + "/images/");
		}
		else if (index == 1)
		{
			//本地照片
			CameraLauncher.pickImage(fragment, 4100);
		}
	}
}
