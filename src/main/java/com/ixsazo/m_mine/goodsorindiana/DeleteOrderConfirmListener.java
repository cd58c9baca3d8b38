/*
 * A click opens only the delete confirmation dialog for a goods code row. The request is sent by
 * DeleteOrderConfirmedListener, which receives this object so it can reach the holder.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class DeleteOrderConfirmListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    DeleteOrderConfirmListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(), "提示", "您确定要删除订单吗？", new DeleteOrderConfirmedListener(this));
    }
}
