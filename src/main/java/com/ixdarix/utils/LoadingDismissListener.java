/*
 * Clears HttpClient's shared loading dialog whenever that dialog is dismissed, so the next
 * showLoading() builds a new one.
 */
package com.ixdarix.utils;

import android.widget.PopupWindow;

final class LoadingDismissListener implements PopupWindow.OnDismissListener {
    @Override
    public void onDismiss() {
        HttpClient.dismissLoading();
    }
}
