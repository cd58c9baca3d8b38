package com.ixsazo.goods.details;

import android.view.View;

class FightGroupsSecondaryClickListener implements View.OnClickListener {
    final FightGroupsDetailsActivity activity;

    FightGroupsSecondaryClickListener(FightGroupsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the SKU popup of this screen's kind of sale.
        activity.showTypedSkuSelector();
    }
}
