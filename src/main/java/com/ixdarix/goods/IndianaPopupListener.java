/*
 * Shows the activity's recordList popup centred on its window, only when recordData is set; taps
 * before then do nothing.
 */
package com.ixdarix.goods;

import android.view.Gravity;
import android.view.View;

class IndianaPopupListener implements View.OnClickListener {

	final GoodsAlreadyIndianaActivity activity;

	IndianaPopupListener(GoodsAlreadyIndianaActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		if (activity.recordData != null)
			activity.recordList.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

}
