/*
 * Click handler that shows the loading indicator, then requests the signed-in user's order records
 * for the host's lucky record.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

import com.ixdarix.goods.GoodsApi;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.HttpClient;

/**
 * 加载当前用户对应的夺宝记录
 */
class LuckyCodeOrdersLoadListener implements View.OnClickListener {
    final LuckyCodeFragment.LuckyCodeHost host;

    LuckyCodeOrdersLoadListener(LuckyCodeFragment.LuckyCodeHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        HttpClient.showLoading(host.fragment.getActivity());
        // The query joins the account's user id with the item's lucky id, so user 5 and lucky 12
        // give userId=5&luckyId=12. The reply reaches the fragment's handler as message 15.
        GoodsApi.getLuckyRecords("api/Order/GetByUserAndLucky?userId=" +
                        AccountManager.getInstance().getAccount().getUserId() +
                        "&luckyId=" + host.getItem().getLuckId(),
                host.fragment.handler,
                15,
                toString());
    }
}
