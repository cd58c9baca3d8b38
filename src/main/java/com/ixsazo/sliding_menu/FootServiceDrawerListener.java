/*
 * Keeps FootServiceBar.drawerOpen in step with the drawer: it becomes true when the drawer
 * finishes opening and false when it finishes closing. The yaw button reads this flag to decide
 * whether to open or close.
 */
package com.ixsazo.sliding_menu;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class FootServiceDrawerListener extends DrawerLayout.SimpleDrawerListener {

    final FootServiceBar footBar;

    FootServiceDrawerListener(FootServiceBar footBar) {
        this.footBar = footBar;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        footBar.drawerOpen = false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        footBar.drawerOpen = true;
    }
}
