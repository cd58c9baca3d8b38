/*
 * Static wrappers over ApiRequestHelper.requestWithParams that differ only in the result class
 * they pass. The url, handler, what, params and tag are forwarded unchanged.
 */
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
    public static void requestOrder(String url, Handler handler, int what, HashMap<String, Object> params,
                                    String tag) {
        // requestOrder and requestOrderData make identical calls, both with OrderResultInfo.
        ApiRequestHelper.requestWithParams(url, handler, what, params, OrderResultInfo.class, tag);
    }

    public static void requestOrderData(String url, Handler handler, int what, HashMap<String, Object> params,
                                        String tag) {
        ApiRequestHelper.requestWithParams(url, handler, what, params, OrderResultInfo.class, tag);
    }

    public static void requestOrderWithClass(String url, Handler handler, int what, HashMap<String, Object> params,
                                             Class clazz, String tag) {
        // The caller chooses the result class.
        ApiRequestHelper.requestWithParams(url, handler, what, params, clazz, tag);
    }

    public static void requestRechargeOrder(String url, Handler handler, int what, HashMap<String, Object> params,
                                            String tag) {
        // Passes Temp_RechargeOrder as the result class.
        ApiRequestHelper.requestWithParams(url, handler, what, params, Temp_RechargeOrder.class, tag);
    }
}
