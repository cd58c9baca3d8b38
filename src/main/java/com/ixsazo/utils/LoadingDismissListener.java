/*
 * Clears the shared loading dialog whenever that dialog is dismissed.
 */
package com.ixsazo.utils;

import android.widget.PopupWindow;

final class LoadingDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
        HttpHelper.dismissLoading();
    }
}
