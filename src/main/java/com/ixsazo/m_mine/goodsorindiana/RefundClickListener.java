/*
 * Asks the user to confirm a refund request for one purchase. It passes itself to
 * RefundDialogListener, so the dialog's answer stays tied to this holder and UserBuy.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.entity.UserBuy;
import com.ixsazo.utils.DialogUtils;

class RefundClickListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder refundHolder;
    final UserBuy userBuy;

    RefundClickListener(GetGoodsCodeFragment.GoodsCodeHolder refundHolder, UserBuy userBuy) {
        this.refundHolder = refundHolder;
        this.userBuy = userBuy;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(refundHolder.fragment.getActivity(), "", "是否要申请退款？", new RefundDialogListener(this));
    }
}
