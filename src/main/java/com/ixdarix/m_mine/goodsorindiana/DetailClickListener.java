/*
 * On click, reads the order id from the holder's currently bound item and has GoodsNavigator open
 * that order's detail from the holder fragment's activity.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    final GetGoodsCodeFragment.OrderHolder holder;

    DetailClickListener(GetGoodsCodeFragment.OrderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        GoodsNavigator.openOrderDetail(holder.fragment.getActivity(), holder.getData().getOrderId());
    }

}
