/*
 * Reset button handler for GoodsFilterActivity: it blanks both price fields, which the submit
 * handler then treats as no price limit.
 */
package com.ixsazo.m_type;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final GoodsFilterActivity activity;

    ResetClickListener(GoodsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.minPriceEdit.setText("");
        activity.maxPriceEdit.setText("");
    }
}
