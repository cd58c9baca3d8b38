/*
 * When the dialog opened by DeleteOrderConfirmListener is confirmed, shows the loading indicator
 * and calls putBuyOrderState on the row's OSID with state 2 and 0. This is the same path as
 * cancelling, which passes 1 and 0.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;

class DeleteOrderConfirmedListener implements DialogInterface.OnClickListener {
    final DeleteOrderConfirmListener holder;

    DeleteOrderConfirmedListener(DeleteOrderConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpHelper.showLoading(holder.holder.fragment.getActivity());
        GoodsApi.putBuyOrderState(holder.holder.getData().getOSID(), 2, 0, holder.holder.fragment.handler,
                66, holder.holder.fragment.toString());
    }
}
