/*
 * Click listener for the new-arrival header. It reads goodsInfo only when clicked, so it follows
 * whatever NewArrivalCallback stored last, and it passes that goods' IsBuy value as the details
 * type.
 */
package com.ixsazo.sliding_menu;

import android.view.View;

import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

/**
 * Click on the new-arrival header: the details of the goods it shows.
 */
class DetailsViewHolder implements View.OnClickListener {
    final NewArrivalActivity activity;

    DetailsViewHolder(NewArrivalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // goodsInfo is null until a load has filled the header, so a click before that does
        // nothing.
        if (activity.goodsInfo != null) {
            IntentNavigator.openTypedGoodsDetailsDefault(activity, activity.goodsInfo.getIsBuy(), activity.goodsInfo.getGoodsID());
        }
    }
}
