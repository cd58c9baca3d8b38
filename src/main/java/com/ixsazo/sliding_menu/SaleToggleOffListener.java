/*
 * Switches EnjoyOnSaleActivity from sale state 1 to 0. Only a click in state 1 flips the state,
 * shows the loading state and calls loadSaleInfo, so taps in state 0 send no request.
 */
package com.ixsazo.sliding_menu;

import android.view.View;

import com.ixsazo.utils.HttpHelper;

class SaleToggleOffListener implements View.OnClickListener {

    final EnjoyOnSaleActivity activity;

    SaleToggleOffListener(EnjoyOnSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.saleState == 1) {
            activity.saleState = 0;
            HttpHelper.showLoadingState(activity);
            activity.loadSaleInfo();
        }
    }
}
