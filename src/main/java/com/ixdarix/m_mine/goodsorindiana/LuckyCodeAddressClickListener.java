/*
 * Click handler that opens address selection for the lucky record bound to its host.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击跳转到选择地址，并标记需要刷新
 */
class LuckyCodeAddressClickListener implements View.OnClickListener {
    final LuckyCodeFragment.LuckyCodeHost host;

    LuckyCodeAddressClickListener(LuckyCodeFragment.LuckyCodeHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Raised before the address screen opens, marking the fragment for refresh.
        host.fragment.pendingRefresh = true;
        GoodsNavigator.openChooseAddress(host.fragment.getActivity(), host.getItem().getLuckId());
    }
}
