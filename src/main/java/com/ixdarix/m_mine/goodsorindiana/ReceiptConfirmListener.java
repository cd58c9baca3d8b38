/*
 * Runs when the receipt confirmation dialog is accepted and submits order state 8 for the order of
 * the prompting holder.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixdarix.goods.GoodsApi;
import com.ixdarix.utils.HttpClient;

/**
 * 确认收货提示确认：提交订单状态 8
 */
class ReceiptConfirmListener implements DialogInterface.OnClickListener {
    final ReceiptPromptListener parent;

    ReceiptConfirmListener(ReceiptPromptListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpClient.showLoading(parent.host.fragment.getActivity());
        // The result arrives on the fragment's handler as message 66, the same code the delete and
        // remove confirmations use.
        GoodsApi.putOrderState(parent.host.getItem().getOrderId(), 8,
                parent.host.fragment.handler, 66, parent.host.fragment.toString());
    }
}
