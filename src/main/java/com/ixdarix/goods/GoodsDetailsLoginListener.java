/*
 * Opens the login screen from the goods detail activity; set on the lucky-number text while the
 * user is logged out.
 */
package com.ixdarix.goods;

import android.content.Intent;
import android.view.View;

import com.ixdarix.base.user.LoginActivity;

class GoodsDetailsLoginListener implements View.OnClickListener {

	final GoodsDetailsActivity activity;

	GoodsDetailsLoginListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
