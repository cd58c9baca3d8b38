/*
 * On click, reads the goods id from the holder's currently bound item and has GoodsNavigator open
 * that goods' details from the holder fragment's activity.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

class JoinClickListener implements View.OnClickListener {

    final GetGoodsCodeFragment.OrderHolder holder;

    JoinClickListener(GetGoodsCodeFragment.OrderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GoodsNavigator.openGoodsDetails(holder.fragment.getActivity(), holder.getData().getGoodsId());
    }

}
