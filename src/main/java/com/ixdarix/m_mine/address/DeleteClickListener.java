package com.ixdarix.m_mine.address;

import android.view.View;

import com.ixdarix.utils.DialogUtils;

class DeleteClickListener implements View.OnClickListener{
    final AddressListActivity.AddressViewHolder holder;
    DeleteClickListener(AddressListActivity.AddressViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // Nothing is deleted until the user confirms; DeleteConfirmListener sends the request.
        DialogUtils.showConfirmDialog(holder.activity, "提示", "您确定要删除这条地址吗?",
                new DeleteConfirmListener(this));
    }
}
