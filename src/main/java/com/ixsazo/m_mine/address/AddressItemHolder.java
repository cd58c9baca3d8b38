/*
 * Delete button of one address row. It keeps the row's view holder and, on click, opens a confirm
 * dialog on that row's activity; the DeleteAddressClickListener it passes gets this listener and
 * can reach the row through it.
 */
package com.ixsazo.m_mine.address;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class AddressItemHolder implements View.OnClickListener{
    final AddressListActivity.AddressViewHolder viewHolder;
    AddressItemHolder(AddressListActivity.AddressViewHolder viewHolder){
        this.viewHolder = viewHolder;
    }
    @Override
    public void onClick(View view) {
        // Nothing is deleted until the user confirms; DeleteAddressClickListener sends the request.
        DialogUtils.showConfirmDialog(viewHolder.activity, "提示", "您确定要删除这条地址吗?",
                new DeleteAddressClickListener(this));
    }
}
