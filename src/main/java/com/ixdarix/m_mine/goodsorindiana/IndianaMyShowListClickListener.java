/*
 * Click handler that opens the user's show list. It uses the holder only to reach the fragment's
 * activity, not its item.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

/**
 * 点击进入我的晒单列表
 */
class IndianaMyShowListClickListener implements View.OnClickListener {
    final IndianaFragment.LuckyHolder host;

    IndianaMyShowListClickListener(IndianaFragment.LuckyHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        GoodsNavigator.openMyShowList(host.fragment.getActivity());
    }
}
