/*
 * Click handler that opens the show-order screen for the holder's order.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击去晒单：标记需要刷新并跳转到晒单界面
 */
class ShowOrderClickListener implements View.OnClickListener {
    final GetGoodsCodeFragment.OrderHolder host;

    ShowOrderClickListener(GetGoodsCodeFragment.OrderHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Raised before the screen opens, marking the fragment for refresh.
        host.fragment.needRefresh = true;
        // The lucky id is 0 here, and the order id and image URL identify the order.
        GoodsNavigator.openShowOrder(host.fragment.getActivity(), host.getItem().getOrderId(), 0, host.getItem().getImageUrl());
    }
}
