/*
 * Negative-button handler for showUntitledDualButtonDialog. It clears the dismiss listener before
 * dismissing so the dismissal is reported once. It then calls onDismissAction(seq), the same
 * callback a back press gives.
 */
package com.ixsazo.utils;

import android.view.View;

final class NegativeButtonClickListener implements View.OnClickListener {
    final DialogBuilder dialogBuilder;
    final DialogUtils.DialogActionListener listener;
    final int buttonIndex;

    NegativeButtonClickListener(DialogBuilder dialogBuilder, DialogUtils.DialogActionListener listener, int buttonIndex) {
        this.dialogBuilder = dialogBuilder;
        this.listener = listener;
        this.buttonIndex = buttonIndex;
    }

    @Override
    public void onClick(View view) {
        this.dialogBuilder.clearDismissListener();
        this.dialogBuilder.dismiss();
        if (this.listener != null) {
            this.listener.onDismissAction(this.buttonIndex);
        }
    }
}
