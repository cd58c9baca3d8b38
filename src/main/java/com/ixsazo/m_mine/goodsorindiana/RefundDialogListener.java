/*
 * Sends the refund application once the refund dialog is confirmed. It shows the loading
 * indicator, then requests RefundApply for the AccountManager user and the order's OSID, with null
 * params and a String result, passing the fragment's handler and refundWhat. The order comes from
 * RefundClickListener.userBuy and the fragment from its refundHolder.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class RefundDialogListener implements DialogInterface.OnClickListener {
    final RefundClickListener holder;

    RefundDialogListener(RefundClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpHelper.showLoading(holder.refundHolder.fragment.getActivity());
        ApiRequestHelper.requestWithParams("api/Order/RefundApply?userId=" + AccountManager.getInstance().getUser().getUserID() + "&orderId=" + holder.userBuy.getOSID(),
                holder.refundHolder.fragment.handler, holder.refundHolder.fragment.refundWhat, null, String.class, toString());
    }
}
