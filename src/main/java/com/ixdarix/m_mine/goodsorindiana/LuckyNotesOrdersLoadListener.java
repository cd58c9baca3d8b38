/*
 * Click handler that shows the loading indicator, then requests order records for the host's lucky
 * record.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

import com.ixdarix.goods.GoodsApi;
import com.ixdarix.utils.HttpClient;

/**
 * 加载该用户对应的夺宝记录
 */
class LuckyNotesOrdersLoadListener implements View.OnClickListener {
    final LuckyNotesFragment.LuckyNotesHost host;

    LuckyNotesOrdersLoadListener(LuckyNotesFragment.LuckyNotesHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        HttpClient.showLoading(host.fragment.getActivity());
        // The user id comes from the fragment's userId field, not the signed-in account. The reply
        // reaches the handler as message 15.
        GoodsApi.getLuckyRecords("api/Order/GetByUserAndLucky?userId=" +
                        host.fragment.userId +
                        "&luckyId=" + host.getItem().getLuckId(),
                host.fragment.handler,
                15,
                toString());
    }
}
