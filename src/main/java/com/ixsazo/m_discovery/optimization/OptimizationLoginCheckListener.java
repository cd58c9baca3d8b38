/*
 * Share tap that requires a login. A logged-out user is sent to LoginActivity and nothing is
 * shared. A logged-in user's item is passed straight to the activity's shareInfo, so logging in
 * and returning takes another tap to share.
 */
package com.ixsazo.m_discovery.optimization;

import android.content.Intent;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnOptimizationListener;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.utils.AccountManager;

class OptimizationLoginCheckListener implements OnOptimizationListener {
    final OptimizationOnlyGoodsActivity activity;

    OptimizationLoginCheckListener(OptimizationOnlyGoodsActivity activity) {
        this.activity = activity;//初始化变量
    }

    @Override
    public void onOptimized(OptimizationInfo info) {
        if (!AccountManager.getInstance().isLogin()) {// 判断用户是否登录
            activity.startActivity(new Intent(activity, LoginActivity.class));// 登陆
        } else {
            activity.shareInfo(info);
        }
    }
}
