/*
 * Asks the user to confirm that the goods have arrived, in a dialog that also mentions a coupon
 * for posting a review. The request is sent only by the dialog listener,
 * ConfirmReceiptConfirmedListener.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class ConfirmReceiptListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    ConfirmReceiptListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(),
                "提示", "您确定已经收货吗？\n\n确认收货后，评论晒单将获得消费券！",
                new ConfirmReceiptConfirmedListener(this));
    }
}
