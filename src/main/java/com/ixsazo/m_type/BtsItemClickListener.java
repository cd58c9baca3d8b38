/*
 * Click listener bound to a single category-button row holder, created once per holder by
 * GoodsTypeBtsAdapter.
 */
package com.ixsazo.m_type;

import android.view.View;

class BtsItemClickListener implements View.OnClickListener {
    final GoodsTypeBtsAdapter.BtsHolder holder;

    BtsItemClickListener(GoodsTypeBtsAdapter.BtsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
