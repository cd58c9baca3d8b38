/*
 * Positive-button handler for DialogUtils.showCustomButtonsDialog: it clears the dismiss listener
 * before dismissing, so closing the dialog here reports onConfirm with the stored type rather than
 * also onCancel.
 */
package com.ixdarix.utils;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    final DialogBuilder dialog;
    final DialogUtils.DialogCallback callback;
    final int position;

    PositiveClickListener(DialogBuilder dialog, DialogUtils.DialogCallback possibleNullCallback, int type) {
        this.dialog = dialog;
        callback = possibleNullCallback;
        position = type;
    }

    @Override
    public void onClick(View view) {
        dialog.clearOnDismissListener();
        dialog.dismiss();
        if (callback != null) callback.onConfirm(position);
    }
}
