/*
 * Confirm listener for a delete dialog: it shows loading on the list activity and sends a DELETE
 * request for the holder's address UAID, handing the activity's handler and deleteWhat code to the
 * request helper for the reply.
 */
package com.ixsazo.m_mine.address;

import android.content.DialogInterface;

import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class DeleteAddressClickListener implements DialogInterface.OnClickListener
{
	final AddressItemHolder holder;
	DeleteAddressClickListener (AddressItemHolder holder)
	{
		this.holder = holder;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		HttpHelper.showLoading(holder.viewHolder.activity);
		ApiRequestHelper.authorizedRequest("api/User/DeleteUserAddress/"+holder.viewHolder.getData().getUAID(),
										   holder.viewHolder.activity.handler, holder.viewHolder.activity.deleteWhat, null, "DELETE", holder.viewHolder.activity.toString());
	}
}
