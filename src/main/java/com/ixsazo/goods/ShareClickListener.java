/*
 * Top-bar share button for GoodsDetailsActivity. shareGoods decides between opening login and
 * showing the share sheet.
 */
package com.ixsazo.goods;

import android.view.View;

class ShareClickListener implements View.OnClickListener
{
	final GoodsDetailsActivity activity;

	ShareClickListener(GoodsDetailsActivity mInstance)
	{
		this.activity = mInstance;
	}

	/**
	 * @function: 分享该商品
	 */
	@Override
	public void onClick(View v)
	{
		this.activity.shareGoods();
	}
}
