/*
 * Click handler that opens the logistics page for the holder's order.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击查看订单物流详情
 */
class LogisticsClickListener implements View.OnClickListener {
    final GetGoodsCodeFragment.OrderHolder host;

    LogisticsClickListener(GetGoodsCodeFragment.OrderHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // 0 fills the lucky id slot, and the order id alone identifies this page.
        GoodsNavigator.openLogisticsDetail(host.fragment.getActivity(),0, host.getItem().getOrderId());
    }
}
