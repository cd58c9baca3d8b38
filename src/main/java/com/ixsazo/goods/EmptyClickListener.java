/*
 * Click listener for GoodsAlreadyIndianaActivity that does nothing, so setting it on a view turns
 * its taps into no-ops.
 */
package com.ixsazo.goods;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final GoodsAlreadyIndianaActivity activity;

	EmptyClickListener(GoodsAlreadyIndianaActivity mInstance)
	{
		this.activity = mInstance;
	}

	/**
	 * @function: 空点击实现
	 */
	@Override
	public void onClick(View v)
	{
		//not do something
	}
}
