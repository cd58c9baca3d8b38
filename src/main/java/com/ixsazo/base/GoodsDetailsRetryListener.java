/*
 * Click listener that passes each click to the onShareClick method of the given
 * BaseGoodsDetailsActivity.
 */
package com.ixsazo.base;

import android.view.View;

class GoodsDetailsRetryListener implements View.OnClickListener {

    final BaseGoodsDetailsActivity activity;

    GoodsDetailsRetryListener(BaseGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onShareClick();
    }

}
