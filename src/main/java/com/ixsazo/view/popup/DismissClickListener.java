/*
 * Click handler that closes the owning OptimizationPopup through its dismiss override.
 */
package com.ixsazo.view.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final OptimizationPopup popup;

    DismissClickListener(OptimizationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
