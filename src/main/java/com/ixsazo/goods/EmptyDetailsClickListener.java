/*
 * onResume of GoodsDetailsActivity sets this no-op listener on the number view, which replaces the
 * login listener while the order request is pending.
 */
package com.ixsazo.goods;

import android.view.View;

class EmptyDetailsClickListener implements View.OnClickListener
{
	final GoodsDetailsActivity activity;

	EmptyDetailsClickListener(GoodsDetailsActivity mInstance)
	{
		this.activity = mInstance;
	}

	/**
	 * @function: 空点击实现
	 */
	@Override
	public void onClick(View v)
	{
		// not do something
	}
}
