package com.ixdarix.m_shopping_cart;

import android.os.Handler;

import com.ixdarix.entity.OrderSalesInfo;
import com.ixdarix.entity.TempOrderInfo;
import com.ixdarix.utils.RequestUtils;

import java.util.HashMap;

/**
 * Static helpers that post a parameter map to an API path through RequestUtils and ask it to parse
 * the reply as TempOrderInfo or OrderSalesInfo. The handler, the what code and the tag are handed
 * over unchanged.
 */
public class OrderRequests {

    public static void requestTempOrder(String api, Handler handler, int what, HashMap<String, Object> params, String tag){
        RequestUtils.postObject(api, handler, what, params, TempOrderInfo.class, tag);
    }

    public static void requestOrderSales(String api, Handler handler, int what, HashMap<String, Object> params, String tag){
        RequestUtils.postObject(api, handler, what, params, OrderSalesInfo.class, tag);
    }

}
