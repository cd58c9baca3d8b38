/*
 * Opens CashingAreaActivity from the ticket details button, the same screen
 * MyTicketCashingListener opens from the ticket list.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.content.Intent;
import android.view.View;

class TicketDetailsCashingListener implements View.OnClickListener {
	final TicketDetailsActivity activity;

	TicketDetailsCashingListener(TicketDetailsActivity activity1) {
		activity = activity1;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CashingAreaActivity.class));
	}
}
