/*
 * When the user confirms receipt in the dialog from ConfirmReceiptListener, shows the loading
 * indicator and calls putBuyOrderState for the row's OSID with state 8. Unlike the cancel and
 * delete variants, it also passes the row's OPID as an extra last argument.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;

class ConfirmReceiptConfirmedListener implements DialogInterface.OnClickListener {
    final ConfirmReceiptListener holder;

    ConfirmReceiptConfirmedListener(ConfirmReceiptListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpHelper.showLoading(holder.holder.fragment.getActivity());
        GoodsApi.putBuyOrderState(holder.holder.getData().getOSID(), 8, 0, holder.holder.fragment.handler,
                66, holder.holder.fragment.toString(), holder.holder.getData().getOPID());
    }
}
