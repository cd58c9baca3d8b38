/*
 * When the user confirms the dialog from CancelGroupsOrderListener, shows the loading indicator
 * and calls putBuyOrderState for the row's POID with the fragment's handler. The last argument is
 * this listener's own toString(), not the fragment's.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;

class CancelGroupsOrderConfirmedListener implements DialogInterface.OnClickListener {
    final CancelGroupsOrderListener holder;

    CancelGroupsOrderConfirmedListener(CancelGroupsOrderListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpHelper.showLoading(holder.holder.fragment.getActivity());
        GoodsApi.putBuyOrderState(holder.holder.getData().getPOID(), -1, 1, holder.holder.fragment.handler, 66, toString());
    }
}
