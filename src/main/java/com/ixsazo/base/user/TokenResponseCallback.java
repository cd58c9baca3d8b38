/*
 * Finishes the QQ branch of OAuthLoginListener by handing the HTTP outcome to the same activity
 * handler with code 10010. A transport failure sends false, and a received reply sends its raw
 * body text with true.
 */
package com.ixsazo.base.user;

import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TokenResponseCallback implements Callback {
    TokenResponseCallback(OAuthLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    final OAuthLoginListener loginListener;

    @Override
    public void onFailure(Call call, IOException e) {
        HttpHelper.sendMessage(loginListener.activity.handler, 10010, false,
                loginListener.activity.loginPlatform + "授权失败", 0);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // OkHttp calls onResponse for any received reply whatever its status code. The body is
        // read once here, and the full text is both logged and forwarded.
        String res = response.body().string();
        LogUtils.logError("response-" + res);
        HttpHelper.sendMessage(loginListener.activity.handler, 10010, true, res, 0);
    }
}
