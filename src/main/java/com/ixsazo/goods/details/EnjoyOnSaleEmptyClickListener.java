/*
 * Click handler for the enjoy-on-sale details screen that holds its activity and ignores every
 * click it receives.
 */
package com.ixsazo.goods.details;

import android.view.View;

class EnjoyOnSaleEmptyClickListener implements View.OnClickListener {
    final EnjoyOnSaleDetailsActivity activity;

    EnjoyOnSaleEmptyClickListener(EnjoyOnSaleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
