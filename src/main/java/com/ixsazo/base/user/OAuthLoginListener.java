/*
 * Receives the result of a ShareSDK platform authorization and reports it to LoginActivity by
 * sending a message with code 10010 through activity.handler. Errors and cancellations send false
 * with text built from activity.loginPlatform. Completion first appends every returned key/value
 * to activity.userAccount and then branches on loginPlatform. For "QQ" the token goes out in an
 * HTTP GET, and TokenResponseCallback delivers the reply later. "微博" and "微信" report an identifier
 * at once.
 */
package com.ixsazo.base.user;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ixsazo.utils.HttpHelper;
import com.ixsazo.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

class OAuthLoginListener implements PlatformActionListener {
    OAuthLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * TokenResponseCallback also reads handler and loginPlatform from this field after the QQ
     * request returns, so both classes depend on this one activity instance.
     */
    final LoginActivity activity;

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        LogUtils.logError("arg1:" + action);
        HttpHelper.sendMessage(activity.handler, 10010, false,
                activity.loginPlatform + "授权失败", 0);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
//进行授权后的代码处理都在这儿。
        platform.getDb().exportData();
        // Each entry is appended as three spaces followed by key:value, so openid=abc adds "
        // openid:abc". Nothing here clears userAccount first, so repeated completions keep adding
        // to it.
        for (Map.Entry<String, Object> entry : stringObjectHashMap
                .entrySet()) {
            Object key = entry.getKey();
            Object val = entry.getValue();
            activity.userAccount += "   " + key + ":" + val;
        }
        String token = platform.getDb().getToken();
        // The three checks are separate ifs with no else, so a loginPlatform other than "QQ", "微博"
        // or "微信" sends no message from this method. A null loginPlatform throws here.
        if (activity.loginPlatform.equals("QQ")) {
            Request request = new Request.Builder()
                    .url("https://graph.qq.com/oauth2.0/me?access_token=" + token + "&unionid=1")
                    .method("GET", null)
                    .headers(new Headers.Builder().build())
                    .build();
            HttpHelper.getClient().newCall(request).enqueue(new TokenResponseCallback(this));
        }

        if (activity.loginPlatform.equals("微博")) {

            String userId = platform.getDb().getUserId();
            HttpHelper.sendMessage(activity.handler, 10010, true, userId, 0);
        }
        if (activity.loginPlatform.equals("微信"))
        {
            // String concatenation turns a missing key into the text null, so openid "o1" with no
            // unionid entry sends "o1&null".
            String u = stringObjectHashMap.get("openid") + "&"+stringObjectHashMap.get("unionid");
            HttpHelper.sendMessage(activity.handler, 10010, true, u, 0);

        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        HttpHelper.sendMessage(activity.handler, 10010, false,
                activity.loginPlatform + "授权取消", 0);
    }
}
