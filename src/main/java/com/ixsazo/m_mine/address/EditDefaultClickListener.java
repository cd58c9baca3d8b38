/*
 * Handles a tap on a row's default check box. It shows a loading dialog and sends an authorized
 * PUT for that row's UAID, with the reply going to the activity handler under defaultWhat.
 */
package com.ixsazo.m_mine.address;

import android.view.View;

import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class EditDefaultClickListener implements View.OnClickListener{
    final AddressListActivity.AddressViewHolder holder;
    EditDefaultClickListener(AddressListActivity.AddressViewHolder holder){
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        HttpHelper.showLoading(holder.activity);
        //记录位置，请求成功后再更新默认状态
        holder.activity.defaultPosition = holder.getPosition();
        String url = "api/User/PutDefaultAddress/" + holder.getData().getUAID();
        ApiRequestHelper.authorizedRequest(url, holder.activity.handler, holder.activity.defaultWhat, null, "PUT", holder.activity.toString());
    }
}
