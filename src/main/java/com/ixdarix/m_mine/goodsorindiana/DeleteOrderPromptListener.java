/*
 * Button click handler that asks the user to confirm deleting an order. Only the dialog's confirm
 * listener sends the request, and it is built with this prompt as its parent so that it can reach
 * the order.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

import com.ixdarix.utils.DialogUtils;

/**
 * 删除订单按钮：点击提示是否删除订单
 */
class DeleteOrderPromptListener implements View.OnClickListener {
    final GetGoodsCodeFragment.OrderHolder host;

    DeleteOrderPromptListener(GetGoodsCodeFragment.OrderHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(host.fragment.getActivity(),
                "提示", "您确定要删除订单吗？", new DeleteOrderConfirmListener(this));
    }
}
