/*
 * Keeps the logged-in user and their shop in memory and mirrors each change as JSON in the
 * account_info preferences file, so a restart restores both. A single lazily created instance
 * loads both entries once in its constructor, and later reads come from memory. logout clears the
 * cart, the shop and the user, in that order.
 */
package com.ixsazo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.UserShopInfo;

/**
 * 帐号管理
 */
public class AccountManager {

    /**
     * 帐号信息存储，prefs文件名
     */
    public final String prefsName = "account_info";
    /**
     * 帐号信息存储，存储时的键值名
     */
    public final String userKeyName = "user_key";
    /**
     * 店铺信息存储，存储时的键值名
     */
    public final String shopKeyName = "shop_key";

    private static AccountManager instance = null;

    private UserInfo user = null;
    private UserShopInfo shopInfo = null;
    /**
     * 首页是否已请求过店铺信息（不存储）
     */
    private boolean checked = false;

    private Context context;

    /**
     * The first call needs MApplication's app context to be ready, since the constructor reads
     * preferences through it.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {
        context = MApplication.getAppContext();
        user = load(userKeyName, UserInfo.class);//加载一次帐号数据
        shopInfo = load(shopKeyName, UserShopInfo.class);
    }

    public void setUser(UserInfo user) {
        this.user = user;
        persist(userKeyName, user);
    }

    public UserShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(UserShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        persist(shopKeyName, shopInfo);
    }

    private void persist(String key, Object value) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // A null value is stored as null, which SharedPreferences treats as removing the key, so
        // load then gets "" and returns null. apply writes in the background, while the setters
        // have already updated the in-memory field.
        prefs.edit().putString(key, value == null ? null : JSON.toJSONString(value)).apply();
    }

    private <T> T load(String key, Class<T> clazz) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String json = prefs.getString(key, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.decodeObject(json, clazz);
    }


    public boolean isLogin() {
        return user != null;
    }

    /**
     * 未登录时返回一个空的UserInfo（UserID为0），不返回null
     */
    public UserInfo getUser() {
        // Returns a fresh UserInfo on each call while logged out, so changes made to it are not
        // kept.
        return user != null ? user : new UserInfo();
    }

    /**
     * 代理（VIP）：已登录且Grade为1
     */
    public boolean isAgent() {
        // isLogin() is checked first, so user is non-null when getGrade is read.
        return isLogin() && user.getGrade() == 1;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Held only in memory, and logout does not reset it.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public void logout() {
        if (isLogin()) {
            ShoppingCartManager.getInstance().release();//保存当前购物车并重置
            setShopInfo(null);
            setUser(null);
        }
    }
}
