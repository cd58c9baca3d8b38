/*
 * Forwards a banner tap to the host's onClick with the holder's banner view, so the holder's
 * activity must be a MainActivity.
 */
package com.ixdarix.m_home;

import android.view.View;

import com.ixdarix.base.MainActivity;

class BannerClickListener implements View.OnClickListener {
    final AdvertPagerHolder advertHolder;

    BannerClickListener(AdvertPagerHolder advertPagerHolder) {
        advertHolder = advertPagerHolder;
    }

    @Override // OnClickListener
    public void onClick(View v) {
		((MainActivity) advertHolder.activity).onClick(advertHolder.bannerView);
    }
}
