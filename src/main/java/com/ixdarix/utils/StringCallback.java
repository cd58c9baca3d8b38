/*
 * Forwards the reply text to the handler unparsed: success with arg1 1001, messages and failures
 * with 1002, each after 200 ms.
 */
package com.ixdarix.utils;

import android.os.Handler;

import com.ixdarix.listener.HttpCallback;

import java.io.IOException;

final class StringCallback implements HttpCallback {
    final Handler handler;
    final int what;

    StringCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String result) {
        // result is the Data text, or the success message that JsonResponseCallback chose.
        HttpClient.sendMessage(handler, what, true, result, 200);
    }

    @Override
    public void onFailure(IOException e, String errorMsg) {
        HttpClient.sendMessage(handler, what, false, errorMsg, 200);
    }

    @Override
    public void onMessage(String msg) {
        HttpClient.sendMessage(handler, what, false, msg, 200);
    }
}
