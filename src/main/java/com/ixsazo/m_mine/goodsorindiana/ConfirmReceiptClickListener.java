/*
 * Asks the user to confirm receipt of a won item in an IndianaFragment row. Accepting the dialog
 * hands off to ConfirmReceiptDialogListener, which sends the request.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

//确认收货
class ConfirmReceiptClickListener implements View.OnClickListener {
    final IndianaFragment.IndianaHolder holder;

    ConfirmReceiptClickListener(IndianaFragment.IndianaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(), "", "您确定已经收货吗？\n\n确认收货后，评论晒单将获得消费券！", new ConfirmReceiptDialogListener(this));
    }
}
