/*
 * Dismiss listener for DialogUtils.showCancellableDialog that reports onCancel with the stored
 * type when the dialog closes while this listener is still attached; a null callback makes it a
 * no-op.
 */
package com.ixdarix.utils;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogUtils.DialogCallback callback;
    final int position;

    DialogDismissListener(DialogUtils.DialogCallback possibleNullCallback, int type) {
        callback = possibleNullCallback;
        position = type;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) callback.onCancel(position);
    }
}
