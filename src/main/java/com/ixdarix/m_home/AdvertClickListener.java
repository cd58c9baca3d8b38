/*
 * Handles taps on the home carousel: each tap opens the common web page for the advert at that
 * position.
 */
package com.ixdarix.m_home;

import android.content.Intent;

import com.ixdarix.entity.CodedLabel;
import com.ixdarix.utils.CommonWebActivity;
import com.ixdarix.view.AdvertView;

/**
 * 首页轮播广告点击事件接口
 */
class AdvertClickListener implements AdvertView.AdvertClickCallback {
    final HomePageFragment fragment;

    AdvertClickListener(HomePageFragment homePageFragment) {
        fragment = homePageFragment;
    }

    @Override
    public void onAdvertClick(int position) {
        Intent intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
        // Position indexes the fragment's ads list, the same list AdvertView was given, and the
        // advert's code goes out as EXTRA_DATA.
        intent.putExtra("EXTRA_DATA", ((CodedLabel) fragment.ads.get(position)).getCode());
        fragment.startActivity(intent);
    }
}
