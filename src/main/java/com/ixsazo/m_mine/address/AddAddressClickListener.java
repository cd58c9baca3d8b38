/*
 * Opens NewAddressActivity with request code 79 while the list holds fewer than 6 addresses; at 6
 * or more it only shows a toast, so the cap is checked against the rows currently loaded.
 */
package com.ixsazo.m_mine.address;

import android.content.Intent;
import android.view.View;

import com.ixsazo.utils.ToastUtils;

class AddAddressClickListener implements View.OnClickListener{
    final AddressListActivity activity;
    AddAddressClickListener(AddressListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.items.size() < 6) {
            Intent intent = new Intent(activity, NewAddressActivity.class);
            activity.startActivityForResult(intent, 79);
        } else {
            ToastUtils.show("最多只能添加6个地址");
        }
    }
}
