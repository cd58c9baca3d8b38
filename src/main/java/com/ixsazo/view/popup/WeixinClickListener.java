/*
 * Ignores taps until the popup's last step is done, then closes the popup and opens the external
 * app.
 */
package com.ixsazo.view.popup;

import android.view.View;

class WeixinClickListener implements View.OnClickListener {
    final OptimizationPopup popup;

    WeixinClickListener(OptimizationPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.finished) {
            popup.dismiss();
            popup.openWeixin();
        }
    }
}
