/*
 * Click handler for the cashing-details screen that keeps a reference to its activity and does
 * nothing when clicked.
 */
package com.ixsazo.goods.details;

import android.view.View;

class CashingDetailsEmptyClickListener implements View.OnClickListener {
    final CashingDetailsActivity activity;

    CashingDetailsEmptyClickListener(CashingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
