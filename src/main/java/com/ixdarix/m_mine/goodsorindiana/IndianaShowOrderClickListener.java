/*
 * Click handler that opens the show-order screen for the holder's lucky record.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击去晒单：标记需要刷新并跳转到晒单界面
 */
class IndianaShowOrderClickListener implements View.OnClickListener {
    final IndianaFragment.LuckyHolder host;

    IndianaShowOrderClickListener(IndianaFragment.LuckyHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fragment.needRefresh = true;
        // The order id is 0 here, and the lucky id and image URL identify the record.
        GoodsNavigator.openShowOrder(host.fragment.getActivity(), 0, host.getItem().getLuckId(), host.getItem().getImageUrl());
    }
}
