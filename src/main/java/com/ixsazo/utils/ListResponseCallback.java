/*
 * Decodes a success body into a list of dataClass items and delivers it two ways. First it calls
 * the optional listener directly, then it posts a Handler message carrying the list. Failures and
 * server messages post only their text, with failure state.
 */
package com.ixsazo.utils;

import android.os.Handler;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.callbacks.OnRequestCallback;

import java.io.IOException;
import java.util.List;

final class ListResponseCallback implements OnRequestCallback {

    final Class dataClass;
    final int what; //当前handler的消息类型识别码
    final Handler handler;
    final OnListLoadedListener listener;

    ListResponseCallback(Class bean, OnListLoadedListener listener, Handler handler,
                         int what) {
        this.dataClass = bean;
        this.listener = listener;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String response) {

        List list = JsonUtils.decodeList(response, dataClass);
        // The listener runs on the calling thread and only for a non-null list; the message is
        // posted either way, without obj when decoding fails.
        if (listener != null && list != null) {
            listener.onListLoaded(list);
        }
        HttpHelper
                .sendMessage(handler, what, true, list,
                        200);
    }

    @Override
    public void onFailure(IOException e, String message) {
        HttpHelper.sendMessage(handler, what, false, message,
                200);
    }

    @Override
    public void onMessage(String message) {
        HttpHelper.sendMessage(handler, what, false, message,
                200);
    }
}
