/*
 * Claim-prize button listener for HpingMemberActivity. A click opens the address chooser through
 * IntentNavigator, passing the activity's pinId.
 */
package com.ixsazo.goods.details;

import android.view.View;

import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

class OnReceiveClickListener implements View.OnClickListener {
    final HpingMemberActivity activity;

    OnReceiveClickListener(HpingMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * The winner claims the prize of this round: an address is chosen for it.
     */
    @Override
    public void onClick(View v) {
        IntentNavigator.openAddressChooser(activity, activity.pinId);
    }
}
