/*
 * Loads the full order for a goods code row. It shows the loading indicator, then requests
 * GetOrderById with the row's OSID and type=0, passing OrderResultInfo, the fragment's handler and
 * orderWhat. Example: OSID 40 gives "api/Order/GetOrderById/40?type=0".
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class FetchOrderListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    FetchOrderListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HttpHelper.showLoading(holder.fragment.getActivity());
        ApiRequestHelper.request("api/Order/GetOrderById/" + holder.getData().getOSID() + "?type=0",
                holder.fragment.handler, holder.fragment.orderWhat, OrderResultInfo.class, holder.fragment.toString());
    }
}
