package com.ixsazo.goods.details;

import android.view.View;

class EnjoyOnSaleOtherClickListener implements View.OnClickListener {

    final EnjoyOnSaleDetailsActivity activity;

    EnjoyOnSaleOtherClickListener(EnjoyOnSaleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Records browse history; no navigation happens.
        activity.recordBrowseHistory();
    }
}
