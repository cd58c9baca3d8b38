/*
 * Handles taps on the home category grid by opening the AD_Extra3 target of the tapped category in
 * the fragment's activity, after logging the tap.
 */
package com.ixsazo.m_home;

import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.entity.AdInfo;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;
import com.ixsazo.utils.LogUtils;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final HomeGoodsFragment fragment;

    GridItemClickListener(HomeGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that arrive before the category reply has filled the list are ignored; otherwise
        // the position indexes categoryList directly.
        if (fragment.categoryList == null || fragment.categoryList.size() == 0) {
            return;
        }
        LogUtils.logError("分类grid");
        IntentNavigator.openLinkTarget(fragment.getActivity(), ((AdInfo) fragment.categoryList.get(position)).getAD_Extra3());
    }
}
