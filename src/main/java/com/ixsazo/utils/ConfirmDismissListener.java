/*
 * Dismiss listener for the single-button dialog of showDialogWithCancelOption. Any dismissal the
 * button did not cause, such as a back press, reports onDismissAction(seq), and null callbacks are
 * skipped.
 */
package com.ixsazo.utils;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnDismissListener {
    final DialogUtils.DialogActionListener callback;
    final int index;

    ConfirmDismissListener(DialogUtils.DialogActionListener listener, int i) {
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
