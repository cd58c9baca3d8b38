/*
 * Opens the delivery web page for a group order, using deliveryUrl with 1 and the row's OrderID.
 * ShowOrderCodeListener passes the same first argument with an OPID.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.config.WebUrls;

class ShowGroupsOrderCodeListener implements View.OnClickListener {
    final GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder;

    ShowGroupsOrderCodeListener(GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebLink(holder.fragment.getActivity(), WebUrls.deliveryUrl(1, holder.getData().getOrderID()));
    }
}
