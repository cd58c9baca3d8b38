/*
 * Opens UpdataAddressActivity for the tapped row, passing its AddressInfo under PUT_ADDREESINFO
 * and starting it for result with request code 79, so the list activity can recognise the edit's
 * return by that code.
 */
package com.ixsazo.m_mine.address;

import android.content.Intent;
import android.view.View;

import com.ixsazo.entity.AddressInfo;

class EditAddressClickListener implements View.OnClickListener
{
	final AddressListActivity.AddressViewHolder holder;
	
	EditAddressClickListener (AddressListActivity.AddressViewHolder holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v)
	{
		AddressInfo info = holder.getData();
		Intent intent = new Intent(holder.activity, UpdataAddressActivity.class);
		intent.putExtra("PUT_ADDREESINFO", info);
		holder.activity.startActivityForResult(intent, 79);
	}
}
