/*
 * Toggles MainActivity's drawer on click. When drawerOpen is true it closes all drawers, otherwise
 * it opens the left one, relying on DrawerStateListener to keep drawerOpen current.
 */
package com.ixsazo.base.master;

import android.view.Gravity;
import android.view.View;

/**
 * 抽屉开关监听
 */
class DrawerToggleListener implements android.view.View.OnClickListener{

    final MainActivity activity;

    DrawerToggleListener(MainActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.drawerOpen) activity.drawerLayout.closeDrawers();
        else activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
