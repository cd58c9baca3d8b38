/*
 * Handles the confirm tap on the address chooser. With no address picked it only shows a toast.
 * When luckId is -1 it returns the picked address to the caller and closes. Otherwise it shows
 * loading and sends a GET claim request with the user id, the address UAID and luckId, passing the
 * activity's handler and claimWhat code to the request helper.
 */
package com.ixsazo.m_mine.address;

import android.content.Intent;
import android.view.View;

import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.ToastUtils;

class ConfirmChooseClickListener implements View.OnClickListener
{

	final ChooseAddressActivity activity;

	ConfirmChooseClickListener (ChooseAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.selectedAddress == null)
		{
			ToastUtils.show("请先选择一个收货地址");
		}
		else if (activity.luckId == -1)
		{
			Intent intent = new Intent();
			intent.putExtra("PUT_CHOOSE_ADDRESS", activity.selectedAddress);
			// The caller reads the chosen address from result code 13 under the PUT_CHOOSE_ADDRESS
			// key.
			activity.setResult(13, intent);
			activity.finish();
		}
		else
		{
			HttpHelper.showLoading(activity);
			ApiRequestHelper.authorizedRequest("api/User/GetClaim?" +
												   "userId=" + AccountManager.getInstance().getUser().getUserID() +
												   "&uaId=" + activity.selectedAddress.getUAID() +
												   "&luckId=" + activity.luckId,
											   activity.handler, activity.claimWhat, null, "GET", activity.toString());
		}
	}

}
