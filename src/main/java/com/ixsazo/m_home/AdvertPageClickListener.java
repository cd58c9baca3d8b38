/*
 * Opens the link of the slide advert at the clicked banner page, read by index from the fragment's
 * slideAds list, in the fragment's current activity.
 */
package com.ixsazo.m_home;

import com.ixsazo.entity.AdInfo;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.view.AdvertView;

class AdvertPageClickListener implements AdvertView.AdvertClickListener {
    final HomeGoodsFragment fragment;

    AdvertPageClickListener(HomeGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdvertClick(int i) {
        IntentNavigator.openLinkTarget(fragment.getActivity(), ((AdInfo) fragment.slideAds.get(i)).getAD_Link());
    }
}
