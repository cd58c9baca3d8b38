package com.ixsazo.goods.details;

import android.view.View;

class FightGroupsSecondaryClickListener implements View.OnClickListener {
    final FightGroupsDetailsActivity activity;

    FightGroupsSecondaryClickListener(FightGroupsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Records browse history; no navigation happens.
        activity.recordBrowseHistory();
    }
}
