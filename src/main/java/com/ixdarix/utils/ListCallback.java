/*
 * Adapts HttpCallback to a list result. The success text is parsed into a list of clazz, handed to
 * the optional ListLoadListener, then posted to the handler with arg1 1001 after 200 ms. Server
 * messages and network failures are posted as text with arg1 1002.
 */
package com.ixdarix.utils;

import android.os.Handler;

import com.ixdarix.listener.HttpCallback;
import com.ixdarix.listener.ListLoadListener;

import java.io.IOException;
import java.util.List;

final class ListCallback implements HttpCallback {
    final Class clazz;
    final ListLoadListener callback;
    final Handler handler;
    final int what;

    ListCallback(Class classz, ListLoadListener callback, Handler handler, int what) {
        this.clazz = classz;
        this.callback = callback;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String result) {
        // The list is empty for empty text and null if parsing throws. The listener runs on the
        // thread that delivers the response, while the handler message runs on the handler's
        // thread.
        List objects = JsonUtils.parseList(result, clazz);
        if (callback != null)
            callback.onLoaded(objects);
        HttpClient.sendMessage(handler, what, true, objects, 200);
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
