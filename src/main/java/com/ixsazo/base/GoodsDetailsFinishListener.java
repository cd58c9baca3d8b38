/*
 * Click listener that closes the given BaseGoodsDetailsActivity by calling finish on it each time
 * the view is clicked.
 */
package com.ixsazo.base;

import android.view.View;

class GoodsDetailsFinishListener implements View.OnClickListener {

    final BaseGoodsDetailsActivity activity;

    GoodsDetailsFinishListener(BaseGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
