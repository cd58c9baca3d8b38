/*
 * Refresh callback for GoodsAlreadyIndianaActivity. It shows the loading state before calling
 * loadDetails, so the indicator covers the whole reload.
 */
package com.ixsazo.goods;

import com.ixsazo.callbacks.OnCompleteListener;
import com.ixsazo.utils.HttpHelper;

class AlreadyIndianaRefreshCallback implements OnCompleteListener
{
	final GoodsAlreadyIndianaActivity activity;

	AlreadyIndianaRefreshCallback(GoodsAlreadyIndianaActivity mInstance)
	{
		this.activity = mInstance;
	}

	/**
	 * @function: 重新加载界面
	 */
	@Override
	public void onComplete()
	{
		// 显示加载状态
		HttpHelper.showLoading(this.activity);
		this.activity.loadDetails();
	}
}
