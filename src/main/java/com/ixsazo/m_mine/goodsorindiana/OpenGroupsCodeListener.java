/*
 * Shows a group order's pre-order detail page in the in-app web view. WebUrls.preorderDetailUrl
 * builds the address from the row's POID, and openWebLink logs and opens it.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.config.WebUrls;

class OpenGroupsCodeListener implements View.OnClickListener {
    final GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder;

    OpenGroupsCodeListener(GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebLink(holder.fragment.getActivity(), WebUrls.preorderDetailUrl(holder.getData().getPOID()));
    }
}
