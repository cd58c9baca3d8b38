/*
 * Keeps MainActivity.drawerOpen in step with the drawer: it is set true when the drawer finishes
 * opening and false when it finishes closing, so the toggle button knows which way to act.
 */
package com.ixsazo.base.master;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 抽屉打开关闭监听
 */
class DrawerStateListener extends DrawerLayout.SimpleDrawerListener{

    final MainActivity activity;
    DrawerStateListener(MainActivity activity){
        this.activity=activity;
    }


    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        activity.drawerOpen = false;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        activity.drawerOpen = true;
    }
}
