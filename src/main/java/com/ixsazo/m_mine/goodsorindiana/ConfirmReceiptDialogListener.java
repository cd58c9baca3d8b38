/*
 * Sends the confirm-receipt request once the user accepts the dialog, showing a loading indicator
 * first. The call is given the fragment's handler and confirmReceiptWhat, the code
 * IndianaFragment.handleMessage matches to dismiss the indicator and refresh on success.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class ConfirmReceiptDialogListener implements DialogInterface.OnClickListener {
    final ConfirmReceiptClickListener parent;

    ConfirmReceiptDialogListener(ConfirmReceiptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpHelper.showLoading(parent.holder.fragment.getActivity());
        // The lucky id and the user id are read at click time, from the row the holder currently
        // shows.
        ApiRequestHelper.request("api/Lucky/GetLuckyReceipt?LuckyId=" + parent.holder.getData().getLuckID()
                + "&userId=" + AccountManager.getInstance().getUser().getUserID(), parent.holder.fragment.handler, parent.holder.fragment.confirmReceiptWhat, Object.class, toString());
    }
}
