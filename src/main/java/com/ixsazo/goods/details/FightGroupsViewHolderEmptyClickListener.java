/*
 * Click handler attached to the fight-groups details button; it keeps the view holder and does
 * nothing when clicked.
 */
package com.ixsazo.goods.details;

import android.view.View;

class FightGroupsViewHolderEmptyClickListener implements View.OnClickListener {
    final FightGroupsViewHolder holder;

    FightGroupsViewHolderEmptyClickListener(FightGroupsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
