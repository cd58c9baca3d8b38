/*
 * Starts a request and wires its reply to a Handler message in one call, pairing each HttpClient
 * method with a callback wrapper. getObjectWithCallback parses a list, getObject and postObject
 * parse a single object, and postString passes raw text. The handler receives what, arg1 1001 or
 * 1002, and either the result or the error text in obj.
 */
package com.ixdarix.utils;

import android.os.Handler;

import com.ixdarix.listener.HttpCallback;
import com.ixdarix.listener.ListLoadListener;

import java.util.HashMap;

public class RequestUtils {

    /**
     * The reply is parsed as a list of clazz, and callback receives that list before the handler
     * message is posted.
     */
    public static <T> void getObjectWithCallback(String url, Handler handler, int what, Class<T> clazz, String tag, ListLoadListener<T> callback) {
        HttpCallback callback2 = new ListCallback(clazz, callback, handler, what);
        HttpClient.get(url, callback2, tag);
    }

    public static <T> void getObject(String url, Handler handler, int what, Class<T> classz, String tag) {
        HttpCallback callback = new ObjectCallback(classz, handler, what);
        HttpClient.get(url, callback, tag);
    }

    public static <T> void postObject(String url, Handler handler, int what, HashMap<String, Object> args, Class<T> classz, String tag) {
        HttpCallback callback = new ObjectMapCallback(classz, handler, what);
        HttpClient.post(url, args, callback, tag);
    }

    /**
     * args is sent as JSON with the given method, and with null args any method except GET sends
     * "{}".
     */
    public static void postString(String url, Handler handler, int what, HashMap<String, Object> args, String method, String tag) {
        HttpCallback callback = new StringCallback(handler, what);
        HttpClient.postToUrl(url, args, callback, method, tag);
    }

}
