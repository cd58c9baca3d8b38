/*
 * Click handler that opens goods details for the notes host's lucky record. It reads the item at
 * click time, so the id tracks the host's current binding.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 跳转到商品详情
 */
class LuckyNotesGoodsDetailsClickListener implements View.OnClickListener {
    final LuckyNotesFragment.LuckyNotesHost host;

    LuckyNotesGoodsDetailsClickListener(LuckyNotesFragment.LuckyNotesHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GoodsNavigator.openGoodsDetails(host.fragment.getActivity(), host.getItem().getGoodsId());
    }
}
