/*
 * Fetches the AccountManager user's order for the row's luck id. It shows the loading indicator,
 * then hands GoodsApi.getUserOrderInLucky the full path with the fragment's handler and MSG_LOAD.
 * The tag is this listener's own toString(). Example: userId 8 and luckId 31 give
 * "api/Order/GetByUserAndLucky?userId=8&luckId=31".
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.HttpHelper;

class LuckyOrderClickListener implements View.OnClickListener {
    final LuckyCodeFragment.LuckyCodeHolder holder;

    LuckyOrderClickListener(LuckyCodeFragment.LuckyCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HttpHelper.showLoading(holder.fragment.getActivity());
        GoodsApi.getUserOrderInLucky("api/Order/GetByUserAndLucky?userId=" + AccountManager.getInstance().getUser().getUserID() + "&luckId=" + holder.getData().getLuckID(),
                holder.fragment.handler, holder.fragment.MSG_LOAD, toString());
    }
}
