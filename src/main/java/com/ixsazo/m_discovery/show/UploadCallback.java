/*
 * Upload callback that turns each outcome into a message for the given handler and request code. A
 * success splits the response on commas into the paths array, so "x.jpg,y.jpg" becomes two paths.
 * A failure or server message is sent as its String with the success flag false.
 */
package com.ixsazo.m_discovery.show;

import android.os.Handler;

import com.ixsazo.callbacks.OnRequestCallback;
import com.ixsazo.utils.HttpHelper;

import java.io.IOException;

// 回调
final class UploadCallback implements OnRequestCallback {
    final Handler handler;
    final int requestCode;

    UploadCallback(Handler handler, int requestCode) {
        this.handler = handler;//handler对象
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(String result) {
        String[] paths = result.split(",");//图片地址数组
        HttpHelper.sendMessage(handler, requestCode, true, paths,
                200);
    }

    @Override
    public void onFailure(IOException ex, String apiName) {
        HttpHelper.sendMessage(handler, requestCode, false, apiName,
                200);
    }

    @Override
    public void onMessage(String message) {
        HttpHelper.sendMessage(handler, requestCode, false, message,
                200);
    }
}
