/*
 * Invite-button listener for HpingMemberActivity. It reuses the activity's own click handling by
 * passing in the add-friend button view, so both buttons run the same code.
 */
package com.ixsazo.goods.details;

import android.view.View;

import com.ixsazo.m.R;

class OnInviteClickListener implements View.OnClickListener {
    final HpingMemberActivity activity;

    OnInviteClickListener(HpingMemberActivity activity) {
        this.activity = activity;
    }

    /**
     * While the round runs, the action button invites friends the same way the add-friend button
     * does.
     */
    @Override
    public void onClick(View v) {
        activity.onClick(activity.findViewById(R.id.bt_add_friend));
    }
}
