/*
 * Click handler that opens goods details for the host's lucky record. It reads the item on each
 * click, so the id matches whatever the host currently shows.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击进入商品详情
 */
class LuckyCodeGoodsDetailsClickListener implements View.OnClickListener {
    final LuckyCodeFragment.LuckyCodeHost host;

    LuckyCodeGoodsDetailsClickListener(LuckyCodeFragment.LuckyCodeHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GoodsNavigator.openGoodsDetails(host.fragment.getActivity(), host.getItem().getGoodsId());
    }
}
