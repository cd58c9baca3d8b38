/*
 * Turns OkHttp's asynchronous reply into HttpCallback calls. Transport errors go to onFailure. A
 * response text is parsed as a JSON object, and its State, Data and Message members decide between
 * onSuccess and onMessage. Because this runs on OkHttp's callback thread, the wrappers that
 * receive it reach the UI through a Handler.
 */
package com.ixdarix.utils;

import java.io.IOException;

import okhttp3.Response;

import com.ixdarix.listener.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseCallback implements okhttp3.Callback {
    final HttpCallback callback;

    JsonResponseCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        LogUtils.logTagged("responseOne", "网络连接失败");
        // callback must be non-null for any request that reaches the network, since execute()
        // guards null only in the offline case.
        callback.onFailure(e, "网络请求失败");
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response)
            throws IOException {
        String result = response.e().f();
        LogUtils.logTagged("responseOne", result);

        if (StringUtils.isEmpty(result)) {
            LogUtils.logError("数据到底怎么了");
            callback.onMessage("数据请求错误");
        } else {
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                callback.onMessage("数据请求异常");
            } else if (json.optInt("State", 0) == 1 && json.optJSONObject("Data") != null) {
                callback.onSuccess(json.optJSONObject("Data").toString());
            } else if (json.optInt("State", 0) == 1 && json.optJSONArray("Data") != null) {
                callback.onSuccess(json.optJSONArray("Data").toString());
            } else if (json.optBoolean("State", false)) {
                String msg = json.optString("Message");
                callback.onSuccess(StringUtils.isEmpty(msg) ? "请求成功" : msg);
            } else {
                String msg = json.optString("Message");
                callback.onMessage(StringUtils.isEmpty(msg) ? "数据请求错误" : msg);
            }
        }
    }
}
