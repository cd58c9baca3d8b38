/*
 * On click, asks the InitActivity that owns the guide pager adapter to mark the first launch as
 * done.
 */
package com.ixsazo.base.master;

import android.view.View;

class InitRetryListener implements android.view.View.OnClickListener {

    final InitActivity.GuidePagerAdapter holder;

    InitRetryListener(InitActivity.GuidePagerAdapter holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
       holder.initActivity.markFirstInDone();
    }
}
