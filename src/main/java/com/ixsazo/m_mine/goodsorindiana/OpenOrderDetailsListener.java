/*
 * Opens the order detail web page for a goods code row. WebUrls.orderDetailUrl takes the row's
 * OPID first and OSID second, and openWebLink logs the address before showing it.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.config.WebUrls;

class OpenOrderDetailsListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    OpenOrderDetailsListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebLink(holder.fragment.getActivity(), WebUrls.orderDetailUrl(holder.getData().getOPID(), holder.getData().getOSID()));
    }
}
