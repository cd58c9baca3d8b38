/*
 * Handles the confirm tap on the address picker. With no address selected it only shows a toast.
 * With luckId -1 it returns the selected address to the caller under result code 13 and closes.
 * Otherwise it sends a GET claim request built from the user ID, the address UAID and luckId, and
 * the reply reaches the activity handler as what 78.
 */
package com.ixdarix.m_mine.address;

import android.content.Intent;
import android.view.View;

import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.RequestUtils;
import com.ixdarix.utils.ToastUtils;

class ChooseConfirmListener implements View.OnClickListener {
    final ChooseAddressActivity activity;
    ChooseConfirmListener(ChooseAddressActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        if (activity.selectedAddress == null) {
            ToastUtils.showToast("请先选择一个收货地址");
        } else if (activity.luckId == -1) {
            Intent intent = new Intent();
            intent.putExtra("PUT_CHOOSE_ADDRESS", activity.selectedAddress);
            activity.setResult(13, intent);
            activity.finish();
        } else {
            HttpClient.showLoading(activity);
            String url = "api/User/GetClaim?userId=" + AccountManager.getInstance().getAccount().getUserId()
                    + "&uaId=" + activity.selectedAddress.getUAID() + "&luckId=" + activity.luckId;
            RequestUtils.postString(url, activity.handler, 78, null, "GET", activity.toString());
        }
    }
}
