/*
 * Submits the lucky order by calling submitOrder on the confirmation activity when the bound view
 * is clicked.
 */
package com.ixsazo.shopping;

import android.view.View;

/**
 * Listener for the submit order action
 */
class LuckyOrderClickListener implements View.OnClickListener {
    final ConfirmLuckOrderActivity activity;

    LuckyOrderClickListener(ConfirmLuckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
