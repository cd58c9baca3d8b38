/*
 * Relays an upload result to a Handler under a fixed what code. On success the server response is
 * split on commas into an array of names. Failures and plain messages pass the raw string on with
 * a false flag.
 */
package com.ixdarix.m_showlist;

import android.os.Handler;

import com.ixdarix.listener.HttpCallback;
import com.ixdarix.utils.HttpClient;

import java.io.IOException;

final class ShareUploadCallback implements HttpCallback {
    final Handler handler;
    final int what;

    ShareUploadCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String response) {
        // For example, "a.jpg,b.jpg" becomes {"a.jpg", "b.jpg"}; ShowOrderActivity reads this
        // array back from msg.obj as String[].
        String[] responseName = response.split(",");
        HttpClient.sendMessage(handler, what, true, responseName, 200);
    }

    @Override
    public void onFailure(IOException e, String response) {
        HttpClient.sendMessage(handler, what, false, response, 200);
    }

    @Override
    public void onMessage(String message) {
        HttpClient.sendMessage(handler, what, false, message, 200);
    }
}
