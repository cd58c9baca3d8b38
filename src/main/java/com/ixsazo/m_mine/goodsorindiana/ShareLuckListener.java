/*
 * Sets the fragment's needRefresh flag and opens the show-order editor for a luck row. It passes 0
 * for the order id and OPID, and the row's LuckID and image.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

class ShareLuckListener implements View.OnClickListener {
    final IndianaFragment.IndianaHolder holder;

    ShareLuckListener(IndianaFragment.IndianaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.needRefresh = true;
        IntentNavigator.openShowOrder(holder.fragment.getActivity(), 0, 0, holder.getData().getLuckID(), holder.getData().getImage());
    }
}
