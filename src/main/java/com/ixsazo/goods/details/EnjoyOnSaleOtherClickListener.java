package com.ixsazo.goods.details;

import android.view.View;

class EnjoyOnSaleOtherClickListener implements View.OnClickListener {

    final EnjoyOnSaleDetailsActivity activity;

    EnjoyOnSaleOtherClickListener(EnjoyOnSaleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the SKU popup of this screen's kind of sale.
        activity.showTypedSkuSelector();
    }
}
