package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiClient;
import com.ixsazo.utils.RequestUtils;

/**
 * Runs only after the refund dialog button is pressed.
 */
class RefundDialogListener implements DialogInterface.OnClickListener {
    final RefundClickListener holder;

    RefundDialogListener(RefundClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Requests a refund for the row's OSID. The reply goes under refundWhat, tagged with this
        // listener rather than the fragment.
        RequestUtils.showLoading(holder.refundHolder.fragment.getActivity());
        ApiClient.requestWithParams("api/Order/RefundApply?userId=" + AccountManager.getInstance().getUser().getUserID() + "&orderId=" + holder.userBuy.getOSID(),
                holder.refundHolder.fragment.handler, holder.refundHolder.fragment.refundWhat, null, String.class, toString());
    }
}
