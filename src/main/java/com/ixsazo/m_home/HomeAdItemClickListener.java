/*
 * Opens the link of the activity advert at the tapped position, which indexes the fragment's
 * actAds list, the same list the advert recycler adapter shows.
 */
package com.ixsazo.m_home;

import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.entity.AdInfo;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

class HomeAdItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final HomeGoodsFragment fragment;

    HomeAdItemClickListener(HomeGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, Object data) {
        IntentNavigator.openLinkTarget(fragment.getActivity(), ((AdInfo) fragment.actAds.get(position)).getAD_Link());
    }
}
