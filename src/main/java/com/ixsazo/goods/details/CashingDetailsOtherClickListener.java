package com.ixsazo.goods.details;

import android.view.View;

class CashingDetailsOtherClickListener implements View.OnClickListener {
    final CashingDetailsActivity activity;

    CashingDetailsOtherClickListener(CashingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the SKU popup of this screen's kind of sale.
        activity.showTypedSkuSelector();
    }
}
