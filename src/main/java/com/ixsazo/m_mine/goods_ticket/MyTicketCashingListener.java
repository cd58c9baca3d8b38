/*
 * Opens CashingAreaActivity when MyTicketActivity's top-bar button is tapped.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.content.Intent;
import android.view.View;

class MyTicketCashingListener implements View.OnClickListener {
	final MyTicketActivity activity;

	MyTicketCashingListener(MyTicketActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CashingAreaActivity.class));
	}
}
