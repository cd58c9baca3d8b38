/*
 * When the user confirms the dialog from CancelOrderListener, shows the loading indicator and
 * calls putBuyOrderState for the row's OSID with state 1. It passes the fragment's handler and the
 * fragment's toString() along.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;

class CancelOrderConfirmedListener implements DialogInterface.OnClickListener {
    final CancelOrderListener holder;

    CancelOrderConfirmedListener(CancelOrderListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpHelper.showLoading(holder.holder.fragment.getActivity());
        GoodsApi.putBuyOrderState(holder.holder.getData().getOSID(), 1, 0, holder.holder.fragment.handler,
                66, holder.holder.fragment.toString());
    }
}
