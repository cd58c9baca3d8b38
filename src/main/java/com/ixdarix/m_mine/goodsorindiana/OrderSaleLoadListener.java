/*
 * Click handler that shows the loading indicator, then requests sales details for the holder's
 * order, parsed as OrderSalesInfo.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.view.View;

import com.ixdarix.entity.OrderSalesInfo;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.RequestUtils;

/**
 * 点击加载订单销售信息
 */
class OrderSaleLoadListener implements View.OnClickListener {
    final GetGoodsCodeFragment.OrderHolder host;

    OrderSaleLoadListener(GetGoodsCodeFragment.OrderHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        HttpClient.showLoading(host.fragment.getActivity());
        // The order id is appended as a path segment, so order 42 ends the path with
        // GetOrderSaleById/42. The reply comes back under the fragment's orderMsgWhat code, tagged
        // with the fragment's string form.
        RequestUtils.getObject("api/Order/GetOrderSaleById/" +
                        host.getItem().getOrderId(),
                host.fragment.handler,
                host.fragment.orderMsgWhat,
                OrderSalesInfo.class, host.fragment.toString());
    }
}
