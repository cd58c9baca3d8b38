/*
 * Shows a confirmation dialog before an order from the goods code list is cancelled. The request
 * is sent by CancelOrderConfirmedListener, which receives this listener so it can reach the
 * holder.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class CancelOrderListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    CancelOrderListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(), "提示", "您确定要取消订单吗？", new CancelOrderConfirmedListener(this));
    }
}
