/*
 * Wraps a request callback so results arrive as Handler messages. A success body is decoded into
 * an instance of dataClass and posted as the message object. Transport failures and server
 * messages both post their text with failure state, on the handler's own thread.
 */
package com.ixsazo.utils;

import com.ixsazo.callbacks.OnRequestCallback;

import java.io.IOException;

final class EntityResponseCallback implements OnRequestCallback {

    final Class dataClass;
    final int what; //当前handler的消息类型识别码
    final android.os.Handler handler;

    EntityResponseCallback(Class bean, android.os.Handler handler,
                           int what) {
        this.dataClass = bean;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String response) {
        // If decoding yields null, a success message is still posted, with obj left unset.
        Object entifyBody = JsonUtils.decodeObject(response, dataClass);

        HttpHelper
                .sendMessage(handler, what, true, entifyBody,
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
