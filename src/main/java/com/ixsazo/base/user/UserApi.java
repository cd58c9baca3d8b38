/*
 * Static entry points for user account requests, each of which only builds a URL or body and hands
 * it to ApiRequestHelper or HttpHelper along with the caller's handler, what code and tag. The
 * result comes back through the handler and is never returned. The PUT calls that target the
 * current account append the user ID taken from AccountManager.
 */
package com.ixsazo.base.user;

import android.os.Handler;

import com.ixsazo.entity.UserInfo;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;

import java.util.HashMap;

public class UserApi {
    public static void requestUserInfo(String url, Handler handler, int what, String tag) {
        ApiRequestHelper.request(url, handler, what, UserInfo.class, tag);
    }

    public static void requestWithParams(String url, Handler handler, HashMap<String, Object> map, int what, String tag) {
        // Unlike the other methods, this one posts through HttpHelper directly and uses
        // UserInfoCallback to decode the reply into a UserInfo before it reaches the handler.
        HttpHelper.post(url, map, new UserInfoCallback(handler, what), tag);
    }

    /**
     * 获取短信验证码
     */
    public static void sendMessageCode(Handler handler, String phone, int codeType, int what, String tag) {
        // The phone is passed through DesUtils.encrypt before it goes into the query. Only
        // codeType 4 appends tag right after the type digit, so type 4 with tag "X" ends in
        // "&type=4X", while type 2 ends in "&type=2".
        String url = "api/User/GetSendMessage?account=" + DesUtils.encrypt(phone) + "&type=" + codeType + (codeType == 4 ? tag : "");
        ApiRequestHelper.authorizedRequest(url, handler, what, null, "GET", tag);
    }

    /**
     * 找回密码
     */
    public static void putFindPassword(Handler handler, HashMap<String, Object> map, int what, String tag) {
        String url = "api/User/PutFindPassword";
        ApiRequestHelper.authorizedRequest(url, handler, what, map, "PUT", tag);
    }

    /**
     * 修改密码
     */
    public static void putChangePassword(Handler handler, HashMap<String, Object> map, int what, String tag) {
        // Needs a current user: if AccountManager's getUser() returns null, getUserID() throws
        // before any request is made. The same holds for the three PUT methods below.
        String url = "api/User/PutChangePassword/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, what, map, "PUT", tag);
    }

    /**
     * 修改支付密码
     */
    public static void putChangePayPassword(Handler handler, HashMap<String, Object> map, int what, String tag) {
        String url = "api/User/PutChangePayPassword/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, what, map, "PUT", tag);
    }

    /**
     * 绑定手机号
     */
    public static void putBindMobile(Handler handler, HashMap<String, Object> map, int what, String tag) {
        String url = "api/User/PutBindMobile/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, what, map, "PUT", tag);
    }

    /**
     * 更新数据
     */
    public static void putUpdateUser(Handler handler, HashMap<String, Object> map, int what, String tag) {
        String url = "api/User/PutUpdateUser/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, what, map, "PUT", tag);
    }

}
