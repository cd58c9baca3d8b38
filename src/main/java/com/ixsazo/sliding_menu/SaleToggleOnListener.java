/*
 * Switches EnjoyOnSaleActivity from sale state 0 to 1. Only a click in state 0 flips the state,
 * shows the loading state and calls loadSaleInfo, so taps in state 1 send no request.
 */
package com.ixsazo.sliding_menu;

import android.view.View;

import com.ixsazo.utils.HttpHelper;

class SaleToggleOnListener implements View.OnClickListener {

    final EnjoyOnSaleActivity activity;

    SaleToggleOnListener(EnjoyOnSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.saleState == 0) {
            activity.saleState = 1;
            HttpHelper.showLoadingState(activity);
            activity.loadSaleInfo();
        }
    }
}
