/*
 * Click listener that keeps the FightGroupsAdapter passed to its constructor; its onClick performs
 * no action.
 */
package com.ixsazo.sliding_menu;

import android.view.View;

class FightGroupsNullClickListener implements View.OnClickListener {

    final FightGroupsAdapter adapter;

    FightGroupsNullClickListener(FightGroupsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
