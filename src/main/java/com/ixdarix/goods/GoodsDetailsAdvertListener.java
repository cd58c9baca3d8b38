/*
 * Receives advert taps from the goods detail screen's advert view and does nothing with them.
 */
package com.ixdarix.goods;

import com.ixdarix.view.AdvertView;

class GoodsDetailsAdvertListener implements AdvertView.AdvertClickCallback {

	final GoodsDetailsActivity activity;

	GoodsDetailsAdvertListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdvertClick(int position) {
	}

}
