/*
 * Puts a confirmation dialog in front of deleting a group order. A click only opens the dialog;
 * DeleteGroupsOrderConfirmedListener receives this object, reads the row through its holder and
 * sends the request.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class DeleteGroupsOrderListener implements View.OnClickListener {
    final GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder;

    DeleteGroupsOrderListener(GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(), "提示", "您确定要删除订单吗？", new DeleteGroupsOrderConfirmedListener(this));
    }
}
