package com.ixsazo.shopping;

import android.os.Handler;

import com.ixsazo.entity.OrderResultInfo;
import com.ixsazo.entity.Temp_RechargeOrder;
import com.ixsazo.utils.ApiRequestHelper;

import java.util.HashMap;

/**
 * Order request helper methods
 */

public class OrderRequests {
    public static void requestOrder(String url, Handler handler, int method, HashMap<String, Object> params,
                                    String reference) {
        ApiRequestHelper.requestWithParams(url, handler, method, params, OrderResultInfo.class, reference);
    }

    public static void requestOrderData(String url, Handler handler, int method, HashMap<String, Object> params,
                                        String reference) {
        ApiRequestHelper.requestWithParams(url, handler, method, params, OrderResultInfo.class, reference);
    }

    public static void requestOrderWithClass(String url, Handler handler, int method, HashMap<String, Object> params,
                                             Class clazz, String reference) {
        ApiRequestHelper.requestWithParams(url, handler, method, params, clazz, reference);
    }

    public static void requestRechargeOrder(String url, Handler handler, int method, HashMap<String, Object> params,
                                            String reference) {
        ApiRequestHelper.requestWithParams(url, handler, method, params, Temp_RechargeOrder.class, reference);
    }
}
