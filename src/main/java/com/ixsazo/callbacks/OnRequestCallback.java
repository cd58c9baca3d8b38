/*
 * Request callback with separate paths for success data, failure with its exception, and other
 * messages.
 */
package com.ixsazo.callbacks;

import java.io.IOException;

public interface OnRequestCallback {
    //请求成功的回调
    void onSuccess(String data);
    //请求失败的回调
    void onFailure(IOException e, String errText);
    //其他消息
    void onMessage(String message);
}
