/*
 * Sets the fragment's needRefresh flag and opens the show-order editor for a bought order. It
 * passes the OSID as the order id, plus its OPID and image, and 0 as the luck id.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

class ShareOrderListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    ShareOrderListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.needRefresh = true;
        IntentNavigator.openShowOrder(holder.fragment.getActivity(), holder.getData().getOSID(), holder.getData().getOPID(), 0, holder.getData().getImage());
    }
}
