/*
 * Thin static front over HttpHelper. Each method wraps the caller's Handler and message code
 * msgWhat in a response callback suited to the request. It then hands the URL, that callback and
 * the tag to HttpHelper's GET, POST, PUT or method-chosen send. tClass tells the callbacks which
 * type to build, requestWithCallback also forwards an OnListLoadedListener, and the tag passes
 * through untouched.
 */
package com.ixsazo.utils;

import android.os.Handler;

import com.ixsazo.callbacks.OnListLoadedListener;

import java.util.HashMap;

public class ApiRequestHelper {

    public static <T> void requestWithCallback(String url, Handler handler, int msgWhat, Class<T> tClass, String tag, OnListLoadedListener<T> listener) {
        HttpHelper.get(url, new ListResponseCallback(tClass, listener, handler, msgWhat), tag);
    }
    public static <T> void request(String url, Handler handler, int msgWhat, Class<T> tClass, String tag) {
        HttpHelper.get(url, new ObjectResponseCallback(tClass, handler, msgWhat), tag);
    }
    public static <T> void requestWithParams(String url, Handler handler, int msgWhat, HashMap<String,Object> params, Class<T> tClass, String tag) {
        HttpHelper.post(url,params, new BeanResponseCallback(tClass, handler, msgWhat), tag);
    }
    public static <T> void putWithParams(String url, Handler handler, int msgWhat, HashMap<String,Object> params, Class<T> tClass, String tag) {
        HttpHelper.put(url,params, new EntityResponseCallback(tClass, handler, msgWhat), tag);
    }
    /**
     * Logs the URL before sending. The method string picks the verb inside HttpHelper.sendWithMap,
     * and the reply goes to StringResponseCallback, which, unlike the other callbacks, takes no
     * target class.
     */
    public static void authorizedRequest(String url, Handler handler, int msgWhat,HashMap<String,Object> params,String method, String tag) {
        LogUtils.logError("authorize:" + url);
        HttpHelper.sendWithMap(url,params, new StringResponseCallback(handler, msgWhat), method, tag);
    }
}
