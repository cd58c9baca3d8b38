/*
 * Click handler for the fight-groups details screen that stores its activity and does nothing on
 * click.
 */
package com.ixsazo.goods.details;

import android.view.View;

class FightGroupsEmptyClickListener implements View.OnClickListener {
    final FightGroupsDetailsActivity activity;

    FightGroupsEmptyClickListener(FightGroupsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
