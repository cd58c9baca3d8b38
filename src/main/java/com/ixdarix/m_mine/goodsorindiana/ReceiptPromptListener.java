/*
 * Button click handler that asks the user to confirm receipt. Only the dialog's confirm listener
 * sends the state change, and it reaches the order through this prompt.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

import com.ixdarix.utils.DialogUtils;

/**
 * 确认收货;点击提示确认已收货吗
 */
class ReceiptPromptListener implements View.OnClickListener {
    final GetGoodsCodeFragment.OrderHolder host;

    ReceiptPromptListener(GetGoodsCodeFragment.OrderHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(host.fragment.getActivity(),
                "提示", "您确定已经收货吗？", new ReceiptConfirmListener(this));
    }
}
