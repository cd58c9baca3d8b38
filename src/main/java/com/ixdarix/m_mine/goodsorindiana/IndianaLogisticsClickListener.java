/*
 * Click handler that opens the logistics page for the holder's lucky record.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击查看夺宝物流详情
 */
class IndianaLogisticsClickListener implements View.OnClickListener {
    final IndianaFragment.LuckyHolder host;

    IndianaLogisticsClickListener(IndianaFragment.LuckyHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // 0 fills the order id slot, since this record is identified by its lucky id.
        GoodsNavigator.openLogisticsDetail(host.fragment.getActivity(), host.getItem().getLuckId(), 0);
    }
}
