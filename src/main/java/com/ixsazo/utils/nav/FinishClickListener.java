/*
 * Handles a tap by finishing the activity given at construction; TopBarUtils attaches it to the
 * cancel button.
 */
package com.ixsazo.utils.nav;

import android.app.Activity;
import android.view.View;

/**
 * 顶部栏点击事件监听
 */
final class FinishClickListener implements View.OnClickListener {

    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
