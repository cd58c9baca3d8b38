/*
 * Click handler for the special-sale banner image: it opens the link of the first advert in the
 * list given at construction, and the fragment only builds it for a non-empty list.
 */
package com.ixsazo.m_home;

import android.view.View;

import com.ixsazo.entity.AdInfo;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

import java.util.ArrayList;

class TemaiBannerClickListener implements View.OnClickListener {
    final HomeGoodsFragment fragment;
    final ArrayList adverts;

    TemaiBannerClickListener(HomeGoodsFragment fragment, ArrayList adverts) {
        this.fragment = fragment;
        this.adverts = adverts;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openLinkTarget(fragment.getActivity(), ((AdInfo) adverts.get(0)).getAD_Link());
    }
}
