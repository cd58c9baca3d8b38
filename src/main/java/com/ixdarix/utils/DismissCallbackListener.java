/*
 * Dismiss listener for DialogUtils.showCustomButtonsDialog that behaves like
 * DialogDismissListener: it reports onCancel with the stored type when the dialog closes other
 * than by its buttons.
 */
package com.ixdarix.utils;

import android.content.DialogInterface;

final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    final DialogUtils.DialogCallback callback;
    final int position;

    DismissCallbackListener(DialogUtils.DialogCallback possibleNullCallback, int type) {
        callback = possibleNullCallback;
        position = type;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (callback != null) callback.onCancel(position);
    }
}
