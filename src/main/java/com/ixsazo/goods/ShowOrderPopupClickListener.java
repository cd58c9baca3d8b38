/*
 * Set on the number view once the user's round orders arrive. It shows orderPopup centred over the
 * window, and does nothing while userOrder is null.
 */
package com.ixsazo.goods;

import android.view.Gravity;
import android.view.View;

class ShowOrderPopupClickListener implements View.OnClickListener
{
	final GoodsDetailsActivity activity;

	ShowOrderPopupClickListener(GoodsDetailsActivity mInstance)
	{
		this.activity = mInstance;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.userOrder != null)
		{
			activity.orderPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
}
