/*
 * Opens the delivery web page for a goods code row, built with deliveryUrl(1, OPID). It is shown
 * through openWebLink, which logs the address first.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.config.WebUrls;

class ShowOrderCodeListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    ShowOrderCodeListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebLink(holder.fragment.getActivity(), WebUrls.deliveryUrl(1, holder.getData().getOPID()));
    }
}
