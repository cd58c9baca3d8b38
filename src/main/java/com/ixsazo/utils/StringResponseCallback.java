/*
 * Relays request outcomes to a Handler without decoding. The success text is posted as is, and
 * failure or server text is posted with failure state, so callers receive raw strings on the
 * handler's thread.
 */
package com.ixsazo.utils;

import com.ixsazo.callbacks.OnRequestCallback;

import java.io.IOException;

final class StringResponseCallback implements OnRequestCallback {

    final int what; //当前handler的消息类型识别码
    final android.os.Handler handler;

    StringResponseCallback(android.os.Handler handler,
                           int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String message) {
        HttpHelper.sendMessage(handler, what, true, message,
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
