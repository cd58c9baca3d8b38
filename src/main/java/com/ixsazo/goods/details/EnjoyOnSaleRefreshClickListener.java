/*
 * Click handler that calls showSkuSelector on the enjoy-on-sale details activity, opening its
 * general SKU popup on each tap.
 */
package com.ixsazo.goods.details;

import android.view.View;

class EnjoyOnSaleRefreshClickListener implements View.OnClickListener {

    final EnjoyOnSaleDetailsActivity activity;

    EnjoyOnSaleRefreshClickListener(EnjoyOnSaleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSkuSelector();
    }
}
