/*
 * Adapts OnRequestCallback results to a Handler message with the stored what code. On success the
 * JSON text is decoded into a UserInfo and sent with true. Both failure paths send the message
 * string with false.
 */
package com.ixsazo.base.user;

import android.os.Handler;

import com.ixsazo.callbacks.OnRequestCallback;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.JsonUtils;

import java.io.IOException;

final class UserInfoCallback implements OnRequestCallback {
    UserInfoCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    final int what;
    final Handler handler;

    @Override
    public void onSuccess(String result) {
        UserInfo info = JsonUtils.decodeObject(result, UserInfo.class);
        HttpHelper.sendMessage(handler, what, true, info, 200);
    }

    @Override
    public void onFailure(IOException e, String msg) {
        // The IOException itself is dropped, and only msg reaches the handler, the same as for
        // onMessage.
        HttpHelper.sendMessage(handler, what, false, msg, 200);
    }

    @Override
    public void onMessage(String msg) {
        HttpHelper.sendMessage(handler, what, false, msg, 200);
    }
}
