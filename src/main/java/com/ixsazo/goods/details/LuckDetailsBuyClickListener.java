/*
 * Click handler that, once the lucky-goods data exists, opens the typed goods details for the same
 * goods id with type 1 and closes the current screen.
 */
package com.ixsazo.goods.details;

import android.view.View;

import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

class LuckDetailsBuyClickListener implements View.OnClickListener {
    final LuckDetailsActivity activity;

    LuckDetailsBuyClickListener(LuckDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailsInfo.getGoodsAndLucky() != null) {
            IntentNavigator.openTypedGoodsDetailsDefault(activity, 1, activity.goodsDetails.getGoodsID());
            activity.finish();
        }
    }
}
