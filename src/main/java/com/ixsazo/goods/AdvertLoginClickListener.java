/*
 * Opens the login screen from GoodsAlreadyIndianaActivity when any advert is tapped. The index is
 * ignored, so every banner slot behaves the same.
 */
package com.ixsazo.goods;

import android.content.Intent;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.view.AdvertView;

class AdvertLoginClickListener implements AdvertView.AdvertClickListener
{
	final GoodsAlreadyIndianaActivity activity;

	AdvertLoginClickListener(GoodsAlreadyIndianaActivity mInstance)
	{
		this.activity = mInstance;
	}

	@Override
	public void onAdvertClick(int index)
	{
		this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
	}
}
