/*
 * Sends the delete request for a group order once the dialog from DeleteGroupsOrderListener is
 * confirmed: it shows the loading indicator, then calls putBuyOrderState with the row's POID. The
 * only difference from the group cancel is the state value, -2 instead of -1.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;

class DeleteGroupsOrderConfirmedListener implements DialogInterface.OnClickListener {
    final DeleteGroupsOrderListener holder;

    DeleteGroupsOrderConfirmedListener(DeleteGroupsOrderListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpHelper.showLoading(holder.holder.fragment.getActivity());
        GoodsApi.putBuyOrderState(holder.holder.getData().getPOID(), -2, 1, holder.holder.fragment.handler, 66, toString());
    }
}
