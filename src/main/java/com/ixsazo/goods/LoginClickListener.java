/*
 * Starts LoginActivity from GoodsAlreadyIndianaActivity on any click on the view it is set on.
 */
package com.ixsazo.goods;

import android.content.Intent;
import android.view.View;

import com.ixsazo.base.user.LoginActivity;

class LoginClickListener implements View.OnClickListener
{
	final GoodsAlreadyIndianaActivity activity;

	LoginClickListener(GoodsAlreadyIndianaActivity mInstance)
	{
		this.activity = mInstance;
	}

	/**
	 * @function: 登录
	 */
	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
	}
}
