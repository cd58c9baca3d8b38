/*
 * Click handler that opens the cashing-details activity's general SKU selector through
 * showSkuSelector whenever its view is tapped.
 */
package com.ixsazo.goods.details;

import android.view.View;

class CashingDetailsRefreshClickListener implements View.OnClickListener {
    final CashingDetailsActivity activity;

    CashingDetailsRefreshClickListener(CashingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSkuSelector();
    }
}
