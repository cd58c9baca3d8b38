/*
 * Opens UpdataAddressActivity with the row's current address as the PUT_ADDREESINFO extra, using
 * request code 79 so the list activity's onActivityResult can react to a saved edit.
 */
package com.ixdarix.m_mine.address;

import android.content.Intent;
import android.view.View;

import com.ixdarix.entity.AddressInfo;

class EditClickListener implements View.OnClickListener{
    final AddressListActivity.AddressViewHolder holder;
    EditClickListener(AddressListActivity.AddressViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        AddressInfo addressInfo = holder.getData();

        Intent intent = new Intent(holder.activity, UpdataAddressActivity.class);
        intent.putExtra("PUT_ADDREESINFO", addressInfo);
        holder.activity.startActivityForResult(intent, 79);
    }
}
