/*
 * Opens the delivery web page for a luck row in the in-app web view. deliveryUrl receives 0 and
 * the LuckID, while the order code listeners pass 1 with an order id.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.config.WebUrls;

class OpenLuckCodeListener implements View.OnClickListener {
    final IndianaFragment.IndianaHolder holder;

    OpenLuckCodeListener(IndianaFragment.IndianaHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openWebLink(holder.fragment.getActivity(), WebUrls.deliveryUrl(0, holder.getData().getLuckID()));
    }
}
