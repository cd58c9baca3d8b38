/*
 * Sets the fragment's needRefresh flag, then opens the address chooser for the row's LuckID.
 * ShareLuckListener and ShareOrderListener also set this flag before leaving the list.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

class OpenLuckDetailsListener implements View.OnClickListener {
    final IndianaFragment.IndianaHolder holder;

    OpenLuckDetailsListener(IndianaFragment.IndianaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.needRefresh = true;
        IntentNavigator.openAddressChooser(holder.fragment.getActivity(), holder.getData().getLuckID());
    }
}
