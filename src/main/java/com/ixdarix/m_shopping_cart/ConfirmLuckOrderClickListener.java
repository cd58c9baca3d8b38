/*
 * Forwards a click on the view it is attached to into the held activity's submitOrder call, and
 * does nothing else.
 */
package com.ixdarix.m_shopping_cart;

import android.view.View;

class ConfirmLuckOrderClickListener implements View.OnClickListener {
    final ConfirmLuckOrderActivity activity;

    ConfirmLuckOrderClickListener(ConfirmLuckOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitOrder();
    }
}
