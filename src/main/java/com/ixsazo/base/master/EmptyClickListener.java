/*
 * Does nothing on click; MainActivity sets it on the drawer menu view, which makes that view take
 * taps without any action.
 */
package com.ixsazo.base.master;

import android.view.View;

/**
 * 空点击监听
 */
class EmptyClickListener implements android.view.View.OnClickListener{

    final MainActivity activity;

    EmptyClickListener(MainActivity activity){
        this.activity=activity;
    }


    @Override
    public void onClick(View v) {

    }
}
