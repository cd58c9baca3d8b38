/*
 * Handler that runs the default Handler processing and then passes every message it receives to
 * the owning BaseFragment's handleMessage.
 */
package com.ixsazo.base;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler {

    final BaseFragment fragment;

    BaseFragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.handleMessage(msg);
    }
}
