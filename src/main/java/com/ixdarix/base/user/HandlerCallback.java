/*
 * Turns an HTTP callback into a Handler message for the given what code: success posts the parsed
 * AccountInfo with a true flag, while failures and server messages post the error text with a
 * false flag.
 */
package com.ixdarix.base.user;

import android.os.Handler;

import com.ixdarix.entity.AccountInfo;
import com.ixdarix.listener.HttpCallback;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.JsonUtils;

import java.io.IOException;

final class HandlerCallback implements HttpCallback {
    final Handler handler;
    final int what;

    HandlerCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onSuccess(String result) {
        AccountInfo model = JsonUtils.parseObject(result, AccountInfo.class);
        HttpClient.sendMessage(handler, what, true, model, 200);
    }

    @Override
    public void onFailure(IOException e, String err) {
        HttpClient.sendMessage(handler, what, false, err, 200);
    }

    @Override
    public void onMessage(String err) {
        HttpClient.sendMessage(handler, what, false, err, 200);
    }
}
