/*
 * Shows the user's lucky-number popup centred over the detail screen's window, but only once a
 * successful record reply has set luckyRecord; taps before then do nothing.
 */
package com.ixdarix.goods;

import android.view.Gravity;
import android.view.View;

class GoodsDetailsPopupListener implements View.OnClickListener {

	final GoodsDetailsActivity activity;

	GoodsDetailsPopupListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (activity.luckyRecord != null)
			activity.luckyRecordPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

}
