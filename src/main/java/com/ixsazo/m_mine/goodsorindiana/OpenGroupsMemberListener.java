/*
 * Opens the group member screen for a group order row, passing its pin id, code and goods id as
 * PUT_GROUPS_ extras. It builds the Intent itself and starts it through the fragment instead of
 * IntentNavigator, so lastIntent is not updated.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.content.Intent;
import android.view.View;

import com.ixsazo.goods.details.GroupsMemberActivity;

class OpenGroupsMemberListener implements View.OnClickListener {
    final GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder;

    OpenGroupsMemberListener(GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.getActivity(), GroupsMemberActivity.class);
        intent.putExtra("PUT_GROUPS_PINID", holder.getData().getPinID());
        intent.putExtra("PUT_GROUPS_CODE", holder.getData().getCode());
        intent.putExtra("PUT_GROUPS_GOODSID", holder.getData().getGoodsID());
        holder.fragment.startActivity(intent);
    }
}
