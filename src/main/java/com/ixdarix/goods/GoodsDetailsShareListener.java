/*
 * Forwards taps on the detail screen's share action button to the activity's shareGoods method.
 */
package com.ixdarix.goods;

import android.view.View;

class GoodsDetailsShareListener implements View.OnClickListener {

	final GoodsDetailsActivity activity;

	GoodsDetailsShareListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareGoods();
	}
}
