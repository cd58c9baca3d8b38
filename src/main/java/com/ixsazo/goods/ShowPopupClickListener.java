/*
 * Shows codesPopup of GoodsAlreadyIndianaActivity centred over its window when clicked. It does so
 * only once luckyOrder is set, and earlier clicks do nothing.
 */
package com.ixsazo.goods;

import android.view.Gravity;
import android.view.View;

class ShowPopupClickListener implements View.OnClickListener
{
	final GoodsAlreadyIndianaActivity activity;

	ShowPopupClickListener(GoodsAlreadyIndianaActivity mInstance)
	{
		this.activity = mInstance;
	}

	/**
	 * @function: 查看商品单的号码
	 */
	@Override
	public void onClick(View v)
	{
		if (this.activity.luckyOrder != null)
		{
			activity.codesPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}
}
