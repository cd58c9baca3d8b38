/*
 * Click listener that closes the given BaseActivity by calling finish on it each time the attached
 * view is clicked.
 */
package com.ixsazo.base;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {

    final BaseActivity activity;

    ActivityFinishListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
