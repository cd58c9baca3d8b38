/*
 * Adapts HttpCallback to a single object. The success text is parsed into clazz and posted to the
 * handler as obj, with arg1 1001 after 200 ms. Server messages and network failures are posted as
 * text with arg1 1002.
 */
package com.ixdarix.utils;

import android.os.Handler;

import com.ixdarix.listener.HttpCallback;

import java.io.IOException;

final class ObjectCallback implements HttpCallback {
    final Class clazz;
    final Handler handler;
    final int what;

    ObjectCallback(Class classz, Handler handler, int what) {
        this.clazz = classz;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String result) {
        // Empty text gives a fresh instance. A parse failure gives null, which is still posted as
        // a success.
        Object object = JsonUtils.parseObject(result, clazz);
        HttpClient.sendMessage(handler, what, true, object, 200);
    }

    @Override
    public void onMessage(String message) {
        HttpClient.sendMessage(handler, what, false, message, 200);
    }

    @Override
    public void onFailure(IOException e, String errorMsg) {
        HttpClient.sendMessage(handler, what, false, errorMsg, 200);
    }
}
