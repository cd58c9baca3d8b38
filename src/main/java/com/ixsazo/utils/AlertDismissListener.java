/*
 * Reports dismissals of the showDualButtonDialog dialog as onDismissAction with its seq. Its
 * button listeners clear it before dismissing, so it covers back presses and similar dismissals,
 * and it skips a null callback.
 */
package com.ixsazo.utils;

import android.content.DialogInterface;

final class AlertDismissListener implements DialogInterface.OnDismissListener {
    final DialogUtils.DialogActionListener callback;
    final int index;

    AlertDismissListener(DialogUtils.DialogActionListener listener, int i) {
        this.callback = listener;
        this.index = i;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (callback != null) {
            callback.onDismissAction(index);
        }
    }
}
