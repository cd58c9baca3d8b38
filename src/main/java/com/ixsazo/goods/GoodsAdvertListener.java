/*
 * Receives page selections from the advert view for a goods details activity and does nothing with
 * them.
 */
package com.ixsazo.goods;

import com.ixsazo.view.AdvertView;

class GoodsAdvertListener implements AdvertView.AdvertClickListener {

	final GoodsDetailsActivity activity;
	
	GoodsAdvertListener(GoodsDetailsActivity act) {
		activity = act;
	}
	
	@Override
	public void onPageSelected(int position) {
		
	}

}
