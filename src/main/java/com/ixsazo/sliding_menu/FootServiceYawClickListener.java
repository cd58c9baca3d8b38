/*
 * Click listener holding the FootServiceBar it is created with; its onClick performs no action.
 */
package com.ixsazo.sliding_menu;

import android.view.View;

class FootServiceYawClickListener implements View.OnClickListener {

    final FootServiceBar footBar;

    FootServiceYawClickListener(FootServiceBar footBar) {
        this.footBar = footBar;
    }

    @Override
    public void onClick(View v) {
    }
}
