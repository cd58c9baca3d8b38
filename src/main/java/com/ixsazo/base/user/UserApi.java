package com.ixsazo.base.user;

import android.os.Handler;

import com.ixsazo.entity.UserInfo;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.DesUtils;
import com.ixsazo.utils.HttpHelper;

import java.util.HashMap;

public class UserApi {
    public static void requestUserInfo(String url, Handler handler, int what, String post) {
        ApiRequestHelper.request(url, handler, what, UserInfo.class, post);
    }

    public static void requestWithParams(String url, Handler handler, HashMap<String, Object> map, int what, String post) {
        HttpHelper.post(url, map, new UserInfoCallback(handler, what), post);
    }

    /**
     * 获取短信验证码
     */
    public static void sendMessageCode(Handler handler, String msg, int action, int Select, String post) {
        String url = "api/User/GetSendMessage?account=" + DesUtils.encrypt(msg) + "&type=" + action + (action == 4 ? post : "");
        ApiRequestHelper.authorizedRequest(url, handler, Select, null, "GET", post);
    }

    /**
     * 找回密码
     */
    public static void putFindPassword(Handler handler, HashMap<String, Object> map, int Select, String post) {
        String url = "api/User/PutFindPassword";
        ApiRequestHelper.authorizedRequest(url, handler, Select, map, "PUT", post);
    }

    /**
     * 修改密码
     */
    public static void putChangePassword(Handler handler, HashMap<String, Object> map, int Select, String post) {
        String url = "api/User/PutChangePassword/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, Select, map, "PUT", post);
    }

    /**
     * 修改支付密码
     */
    public static void putChangePayPassword(Handler handler, HashMap<String, Object> map, int Select, String post) {
        String url = "api/User/PutChangePayPassword/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, Select, map, "PUT", post);
    }

    /**
     * 绑定手机号
     */
    public static void putBindMobile(Handler handler, HashMap<String, Object> map, int Select, String post) {
        String url = "api/User/PutBindMobile/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, Select, map, "PUT", post);
    }

    /**
     * 更新数据
     */
    public static void putUpdateUser(Handler handler, HashMap<String, Object> map, int Select, String post) {
        String url = "api/User/PutUpdateUser/" + AccountManager.getInstance().getUser().getUserID();
        ApiRequestHelper.authorizedRequest(url, handler, Select, map, "PUT", post);
    }

}
