/*
 * Puts a confirmation dialog in front of cancelling a group order. A click only opens the dialog;
 * CancelGroupsOrderConfirmedListener receives this object and reads the same holder to send the
 * request.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class CancelGroupsOrderListener implements View.OnClickListener {
    final GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder;

    CancelGroupsOrderListener(GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(), "提示", "您确定要取消订单吗？", new CancelGroupsOrderConfirmedListener(this));
    }
}
