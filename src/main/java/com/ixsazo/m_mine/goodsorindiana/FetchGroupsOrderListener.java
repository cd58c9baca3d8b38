/*
 * Loads the full order for a group row. It shows the loading indicator, then requests GetOrderById
 * with the row's POID and type=1, passing OrderResultInfo, the fragment's handler and orderWhat.
 * Example: POID 57 gives "api/Order/GetOrderById/57?type=1".
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

class FetchGroupsOrderListener implements View.OnClickListener {
    final GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder;

    FetchGroupsOrderListener(GroupsGoodsCodeFragment.GroupsGoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HttpHelper.showLoading(holder.fragment.getActivity());
        ApiRequestHelper.request("api/Order/GetOrderById/" + holder.getData().getPOID() + "?type=1",
                holder.fragment.handler, holder.fragment.orderWhat, OrderResultInfo.class, holder.fragment.toString());
    }
}
