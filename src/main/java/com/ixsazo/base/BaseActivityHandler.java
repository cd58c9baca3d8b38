/*
 * Handler that runs the default Handler processing and then passes every message it receives to
 * the owning BaseActivity's handleMessage.
 */
package com.ixsazo.base;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.handleMessage(msg);
    }

}
