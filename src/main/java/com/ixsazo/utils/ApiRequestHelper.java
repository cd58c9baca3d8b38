package com.ixsazo.utils;

import android.os.Handler;

import com.ixsazo.callbacks.OnListLoadedListener;

import java.util.HashMap;

public class ApiRequestHelper {

    public static <T> void requestWithCallback(String url, Handler handler, int msgWhat, Class<T> tClass, String devId, OnListLoadedListener<T> listener) {
        HttpHelper.get(url, new ListResponseCallback(tClass, listener, handler, msgWhat), devId);
    }
    public static <T> void request(String url, Handler handler, int msgWhat, Class<T> tClass, String devId) {
        HttpHelper.get(url, new ObjectResponseCallback(tClass, handler, msgWhat), devId);
    }
    public static <T> void requestWithParams(String url, Handler handler, int msgWhat, HashMap<String,Object> params, Class<T> tClass, String devId) {
        HttpHelper.post(url,params, new BeanResponseCallback(tClass, handler, msgWhat), devId);
    }
    public static <T> void postWithParams(String url, Handler handler, int msgWhat, HashMap<String,Object> params, Class<T> tClass, String devId) {
        HttpHelper.put(url,params, new EntityResponseCallback(tClass, handler, msgWhat), devId);
    }
    public static void authorizedRequest(String url, Handler handler, int msgWhat,HashMap<String,Object> params,String userId, String devId) {
        LogUtils.logError("authorize:" + url);
        HttpHelper.sendWithMap(url,params, new StringResponseCallback(handler, msgWhat), userId, devId);
    }
}
