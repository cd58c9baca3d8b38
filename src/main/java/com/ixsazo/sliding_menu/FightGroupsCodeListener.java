/*
 * Click listener holding its FightGroupsActivity; each click starts GroupsGoodsCodeActivity, using
 * that activity as the Intent's context.
 */
package com.ixsazo.sliding_menu;

import android.content.Intent;
import android.view.View;

import com.ixsazo.m_mine.goodsorindiana.GroupsGoodsCodeActivity;

class FightGroupsCodeListener implements View.OnClickListener {

    final FightGroupsActivity activity;

    FightGroupsCodeListener(FightGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GroupsGoodsCodeActivity.class));
    }
}
