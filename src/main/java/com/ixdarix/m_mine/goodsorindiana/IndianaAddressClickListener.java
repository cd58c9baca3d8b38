/*
 * Click handler that opens address selection for the holder's lucky record.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击跳转到选择地址，并标记需要刷新
 */
class IndianaAddressClickListener implements View.OnClickListener {
    final IndianaFragment.LuckyHolder host;

    IndianaAddressClickListener(IndianaFragment.LuckyHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Raised before the address screen opens, marking the fragment's list for refresh.
        host.fragment.needRefresh = true;
        GoodsNavigator.openChooseAddress(host.fragment.getActivity(), host.getItem().getLuckId());
    }
}
