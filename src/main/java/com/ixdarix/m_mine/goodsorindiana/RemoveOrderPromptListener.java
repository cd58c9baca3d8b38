/*
 * Button click handler that shows a delete confirmation whose accept button is wired to
 * RemoveOrderConfirmListener. Accepting it submits state 1, while DeleteOrderPromptListener's
 * dialog leads to state 2.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

import com.ixdarix.utils.DialogUtils;

/**
 * 删除订单;点击提示要删除订单吗
 */
class RemoveOrderPromptListener implements View.OnClickListener {
    final GetGoodsCodeFragment.OrderHolder host;

    RemoveOrderPromptListener(GetGoodsCodeFragment.OrderHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(host.fragment.getActivity(),
                "提示", "您确定要删除订单吗？", new RemoveOrderConfirmListener(this));
    }
}
