/*
 * Flips the amountHidden flag on the owning MoneyRelatedActivity on each click, then sets the
 * given view GONE when the flag is true and VISIBLE when it is false.
 */
package com.ixdarix.m_mine.my_money_related;

import android.view.View;
import android.widget.TextView;

class ToggleClickListener implements View.OnClickListener {

    final MoneyRelatedActivity owner;
    final TextView countView;

    ToggleClickListener(MoneyRelatedActivity ctx, TextView countView) {
        this.owner = ctx;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        owner.amountHidden = !owner.amountHidden;
        if (owner.amountHidden) {
            countView.setVisibility(View.GONE);
        } else {
            countView.setVisibility(View.VISIBLE);
        }
    }

}
