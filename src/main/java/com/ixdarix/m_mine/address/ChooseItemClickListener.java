/*
 * Makes the tapped row the only chosen address: it clears isChoose on every item, stores the
 * holder's current data as selectedAddress, marks it chosen, and redraws the list so the check
 * boxes follow.
 */
package com.ixdarix.m_mine.address;

import android.view.View;

import com.ixdarix.entity.AddressInfo;

class ChooseItemClickListener implements View.OnClickListener{
    final ChooseAddressActivity.ChooseAddressViewHolder holder;
    ChooseItemClickListener(ChooseAddressActivity.ChooseAddressViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        for (AddressInfo info : holder.activity.items) {
            info.setIsChoose(false);
        }
        holder.activity.selectedAddress = holder.getData();
        holder.activity.selectedAddress.setIsChoose(true);
        holder.activity.adapter.notifyDataSetChanged();
    }
}
