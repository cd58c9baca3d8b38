/*
 * Click handler that opens goods details for the holder's lucky record. getItem() is read at click
 * time, so a rebound holder opens its new item.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击进入商品详情
 */
class IndianaGoodsDetailsClickListener implements View.OnClickListener {
    final IndianaFragment.LuckyHolder host;

    IndianaGoodsDetailsClickListener(IndianaFragment.LuckyHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GoodsNavigator.openGoodsDetails(host.fragment.getActivity(), host.getItem().getGoodsId());
    }
}
