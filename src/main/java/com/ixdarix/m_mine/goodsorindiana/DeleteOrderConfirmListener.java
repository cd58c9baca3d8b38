/*
 * Runs when the delete confirmation dialog is accepted. It shows the loading indicator and submits
 * order state 2 for the order of the holder that opened the prompt.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.content.DialogInterface;

import com.ixdarix.goods.GoodsApi;
import com.ixdarix.utils.HttpClient;

/**
 * 删除提示确认：提交订单状态 2
 */
class DeleteOrderConfirmListener implements DialogInterface.OnClickListener {
    final DeleteOrderPromptListener parent;

    DeleteOrderConfirmListener(DeleteOrderPromptListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpClient.showLoading(parent.host.fragment.getActivity());
        // The result arrives on the fragment's handler as message 66, tagged with the fragment's
        // string form.
        GoodsApi.putOrderState(parent.host.getItem().getOrderId(), 2,
                parent.host.fragment.handler, 66, parent.host.fragment.toString());
    }
}
