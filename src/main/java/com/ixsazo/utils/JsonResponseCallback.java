/*
 * Turns a raw OkHttp response into OnRequestCallback calls by reading an envelope with State, Data
 * and Message fields. A transport failure goes to onFailure. An empty or unparsable body, and any
 * envelope that isn't a success, go to onMessage. Success passes Data as text to onSuccess, or
 * passes Message when Data is absent.
 */
package com.ixsazo.utils;

import com.ixsazo.callbacks.OnRequestCallback;
import com.ixsazo.m_mine.FriendActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseCallback implements Callback {

    final String url;
    final OnRequestCallback callback;
    final String tag;

    JsonResponseCallback(String url, OnRequestCallback callBack,
                         String tag) {
        this.url = url;
        this.callback = callBack;
        this.tag = tag;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.logErrorWithTag("response-" + this.url,
                "网络连接异常");
        callback.onFailure(e, "网络请求失败");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, so the body can be read only once.
        String responseStr = response.body().string();
        LogUtils.logErrorWithTag("response-" + this.url, responseStr);
        if (StringUtils.isEmpty(responseStr)) {
            LogUtils.logError("数据到底怎么了");
            callback.onMessage("数据请求错误");
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Branches are tried in order, e.g. {"State":1,"Data":{"a":2}} gives
            // onSuccess("{\"a\":2}"), {"State":1,"Data":5} gives onSuccess("5"), and
            // {"State":0,"Message":"x"} gives onMessage("x").
            if (jsonObject == null) {
                callback.onMessage("数据请求异常");
            } else if (jsonObject.optInt("State", 0) == 1 && jsonObject.optJSONObject("Data") != null) {
                // 数据正常(非空)

                callback.onSuccess(jsonObject.optJSONObject("Data") + "");
            } else if (jsonObject.optInt("State", 0) == 1 && jsonObject.optInt("Data", -1) != -1) {
                // A numeric Data of -1 matches the fallback value here and drops through to the
                // later branches.
                callback.onSuccess(jsonObject.optInt("Data") + "");

            } else if (jsonObject.optInt("State", 0) == 1 && jsonObject.optJSONArray("Data") != null) {
                // For this one tag, Message is copied into FriendActivity's static shopInfo only
                // while shopInfo is still empty, so later responses don't overwrite it.
                if (tag.equals("TAG_FRIENDACTIVITY_CANCEL") && StringUtils.isEmpty(FriendActivity.shopInfo)) {
                    FriendActivity.shopInfo = jsonObject.optString("Message");
                }

                callback.onSuccess(jsonObject.optJSONArray("Data") + "");

            } else if (jsonObject.optBoolean("State", false)) {
                // 数据正常(空数据)

                String msg = jsonObject.optString("Message");
                // Reached when State is the boolean true and Data matched none of the branches
                // above; an empty Message becomes a fixed success text.
                if (StringUtils.isEmpty(msg)) {
                    callback.onSuccess("请求成功");
                } else {
                    callback.onSuccess(msg);
                }

            } else {
                // 接口返回数据出错
                String msg = jsonObject.optString("Message");
                // An empty Message falls back to a generic error text.
                if (StringUtils.isEmpty(msg)) {
                    callback.onMessage("数据请求错误");
                } else {
                    callback.onMessage(msg);
                }

            }

        }

    }
}
