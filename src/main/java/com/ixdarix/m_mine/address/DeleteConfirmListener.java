/*
 * Runs when the delete dialog's button is pressed. It shows loading on the activity reached
 * through holder.holder and sends a DELETE for the row's UAID, with the reply delivered to that
 * activity's handler as what 78.
 */
package com.ixdarix.m_mine.address;

import android.content.DialogInterface;

import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.RequestUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
    final DeleteClickListener holder;
    DeleteConfirmListener(DeleteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        HttpClient.showLoading(holder.holder.activity);
        String url = "api/User/DeleteUserAddress/" + holder.holder.getData().getUAID();
        RequestUtils.postString(url, holder.holder.activity.handler, 78, null, "DELETE", holder.holder.activity.toString());
    }
}
