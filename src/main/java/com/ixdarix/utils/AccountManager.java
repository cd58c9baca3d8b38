package com.ixdarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixdarix.base.MApplication;
import com.ixdarix.entity.AccountInfo;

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

    private static AccountManager instance = null;

    /**
     * 登录状态缓存
     */
    private boolean loggedInCache = false;
    private AccountInfo account = null;

    private Context context;

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {
        context = MApplication.getAppContext();
        getAccount();//加载一次帐号数据
    }

    public boolean saveAccount(AccountInfo account) {
        this.account = account;
        return persistAccount(account);
    }

    private boolean persistAccount(AccountInfo account) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefs.edit().putString(userKeyName, account == null ? null : JSON.toJSONString(account)).apply();
        return account == null;
    }


    public boolean isLoggedIn() {
        if (!loggedInCache) {
            loggedInCache = (getAccount() != null);
        }
        return loggedInCache;
    }


    public AccountInfo getAccount() {
        AccountInfo accountInfo = null;
        if (this.account != null) {
            return this.account;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String json = prefs.getString(userKeyName, "");
        if (!StringUtils.isEmpty(json)) {
            try {
                accountInfo = JsonUtils.parseObject(json, AccountInfo.class);
            } catch (Exception e) {
                LogUtils.logException(e);
                return null;
            }
            this.account = accountInfo;
        }
        return accountInfo;
    }


    public void logout() {
        if (isLoggedIn()) {
            CartCache.getInstance().clearCart();//保存当前购物车并重置
            loggedInCache = false;
            account = null;
            persistAccount(null);
        }
    }
}
