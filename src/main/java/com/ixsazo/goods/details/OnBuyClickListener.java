/*
 * Click listener for a LuckDetailsActivity button. Its onClick does nothing, so taps have no
 * effect while this listener is installed.
 */
package com.ixsazo.goods.details;

import android.view.View;

class OnBuyClickListener implements View.OnClickListener {
    final LuckDetailsActivity activity;

    OnBuyClickListener(LuckDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The grey button shown while no goods details are loaded: clicks are ignored.
     */
    @Override
    public void onClick(View v) {
    }
}
