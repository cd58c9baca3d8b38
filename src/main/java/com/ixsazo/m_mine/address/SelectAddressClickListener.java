/*
 * Makes the tapped row the chosen address: it stores the row's data as selectedAddress, flags it,
 * and redraws the list.
 */
package com.ixsazo.m_mine.address;

import android.view.View;

import com.ixsazo.entity.AddressInfo;

class SelectAddressClickListener implements View.OnClickListener
{

	final ChooseAddressActivity.ChooseAddressViewHolder holder;

	SelectAddressClickListener (ChooseAddressActivity.ChooseAddressViewHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{

		// Every flag is cleared first, so at most one address is marked afterwards.
		for (AddressInfo info : holder.activity.addressList)
		{
			info.setIsChoose(false);
		}
		holder.activity.selectedAddress = holder.getData();
		holder.activity.selectedAddress.setIsChoose(true);
		holder.activity.adapter.notifyDataSetChanged();
	}


}
