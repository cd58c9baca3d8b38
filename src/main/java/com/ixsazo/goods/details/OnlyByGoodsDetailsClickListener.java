/*
 * Click handler behind the buy button of the ordinary goods screen; each tap opens that activity's
 * SKU selector.
 */
package com.ixsazo.goods.details;

import android.view.View;

class OnlyByGoodsDetailsClickListener implements View.OnClickListener {
    final OnlyByGoodsDetailsActivity activity;

    OnlyByGoodsDetailsClickListener(OnlyByGoodsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSkuSelector();
    }
}
