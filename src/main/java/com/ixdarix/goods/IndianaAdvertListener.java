/*
 * Advert tap callback for GoodsAlreadyIndianaActivity; any advert position opens the login screen
 * from that activity, whatever was tapped.
 */
package com.ixdarix.goods;

import android.content.Intent;

import com.ixdarix.base.user.LoginActivity;
import com.ixdarix.view.AdvertView;

class IndianaAdvertListener implements AdvertView.AdvertClickCallback {

	final GoodsAlreadyIndianaActivity activity;

	IndianaAdvertListener(GoodsAlreadyIndianaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdvertClick(int position) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
