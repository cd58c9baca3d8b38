/*
 * Runs when the remove-order dialog is accepted and submits order state 1 for the order of the
 * prompting holder.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixdarix.goods.GoodsApi;
import com.ixdarix.utils.HttpClient;

/**
 * 删除订单提示确认：提交订单状态 1
 */
class RemoveOrderConfirmListener implements DialogInterface.OnClickListener {
    final RemoveOrderPromptListener parent;

    RemoveOrderConfirmListener(RemoveOrderPromptListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpClient.showLoading(parent.host.fragment.getActivity());
        // Replies arrive on the fragment's handler as message 66, the code shared with the other
        // order-state confirmations.
        GoodsApi.putOrderState(parent.host.getItem().getOrderId(), 1,
                parent.host.fragment.handler, 66, parent.host.fragment.toString());
    }
}
