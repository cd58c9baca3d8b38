/*
 * Handles the save dialog's confirm button by showing the shared loading indicator and running
 * SaveImageTask on a new thread, and does nothing when the dialog is dismissed.
 */
package com.ixsazo.m_discovery;

import com.ixsazo.utils.DialogUtils;
import com.ixsazo.utils.HttpHelper;

class SaveImageCallback implements DialogUtils.DialogActionListener {
    final ImagePagerActivity activity;

    SaveImageCallback(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int which) {
        // SaveImageHandler dismisses this indicator once the task posts its result.
        HttpHelper.showLoading(activity);
        new Thread(new SaveImageTask(this)).start();
    }

    @Override
    public void onDismissAction(int which) {

    }

}
