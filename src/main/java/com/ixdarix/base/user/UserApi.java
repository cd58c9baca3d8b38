/*
 * Sends the user requests: each method builds a relative path and hands it to RequestUtils or
 * HttpClient together with the caller's Handler, message code and tag, so results arrive as
 * messages for that code. The tag is the identifier the activities pass from toString.
 */
package com.ixdarix.base.user;

import android.os.Handler;

import com.ixdarix.entity.AccountInfo;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.DesUtils;
import com.ixdarix.utils.HttpClient;
import com.ixdarix.utils.RequestUtils;

import java.util.HashMap;

public class UserApi {
    /**
     * Requests the account entity from the given url.
     */
    public static void getEntity(String url, Handler handler, int what, String tag) {
        // AccountInfo.class is passed as the type the reply is parsed into.
        RequestUtils.getObject(url, handler, what, AccountInfo.class, tag);
    }

    /**
     * Posts the given params; the parsed account is delivered to the handler.
     */
    public static void postForm(String url, Handler handler, HashMap<String, Object> params, int what, String tag) {
        // HandlerCallback turns the reply into a message for what, carrying either the parsed
        // account or the error text.
        HttpClient.post(url, params, new HandlerCallback(handler, what), tag);
    }

    /**
     * Send Sms Code
     *
     * @param handler http request result handle
     * @param account account
     * @param type    1:重置密码，0：注册
     * @param what    MSG*
     * @param tag     the http tag
     */
    public static void sendSmsCode(Handler handler, String account, int type, int what, String tag) {
        // Only the account is encrypted; type goes as a plain number, and the request is a GET
        // with no body even though postString is called.
        String params = "account=" + DesUtils.encrypt(account) + "&type=" + type;
        RequestUtils.postString("api/User/GetSendMessage?" + params, handler, what, null, "GET", tag);
    }

    /**
     * Reset Password by Sms Code
     *
     * @param handler http request result handle
     * @param what    MSG*
     * @param tag     the http tag
     */
    public static void resetPassword(Handler handler, HashMap<String, Object> params, int what, String tag) {
        RequestUtils.postString("api/User/PutFindPassword", handler, what, params, "PUT", tag);
    }

    /**
     * Change the login password of the current user.
     */
    public static void changePassword(Handler handler, HashMap<String, Object> params, int what, String tag) {
        // The user id is read from AccountManager's current account at call time and appended to
        // the path; the three methods below do the same.
        RequestUtils.postString("api/User/PutChangePassword/" + AccountManager.getInstance().getAccount().getUserId(), handler, what, params, "PUT", tag);
    }

    public static void changePayPassword(Handler handler, HashMap<String, Object> params, int what, String tag) {
        RequestUtils.postString("api/User/PutChangePayPassword/" + AccountManager.getInstance().getAccount().getUserId(), handler, what, params, "PUT", tag);
    }

    public static void bindMobile(Handler handler, HashMap<String, Object> params, int what, String tag) {
        RequestUtils.postString("api/User/PutBindMobile/" + AccountManager.getInstance().getAccount().getUserId(), handler, what, params, "PUT", tag);
    }

    public static void updateUser(Handler handler, HashMap<String, Object> params, int what, String tag) {
        RequestUtils.postString("api/User/PutUpdateUser/" + AccountManager.getInstance().getAccount().getUserId(), handler, what, params, "PUT", tag);
    }
}
