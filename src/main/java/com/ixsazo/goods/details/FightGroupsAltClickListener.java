/*
 * Click handler that opens the fight-groups activity's general SKU selector via showSkuSelector on
 * every tap.
 */
package com.ixsazo.goods.details;

import android.view.View;

class FightGroupsAltClickListener implements View.OnClickListener {

    final FightGroupsDetailsActivity activity;

    FightGroupsAltClickListener(FightGroupsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSkuSelector();
    }
}
