/*
 * Handles the share tap on the optimization screen. A logged-out user is sent to LoginActivity.
 * Otherwise the activity's per-share state is reset, the share popup is bound to the tapped item,
 * and the progress dialog is shown at the bottom.
 */
package com.ixsazo.m_discovery.optimization;

import android.content.Intent;
import android.view.Gravity;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnOptimizationListener;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.utils.AccountManager;

class OptimizationActivityClickListener implements OnOptimizationListener {
    final OptimizationOnlyGoodsActivity activity;

    OptimizationActivityClickListener(OptimizationOnlyGoodsActivity activity) {
        this.activity = activity;// 初始化变量
    }

    @Override
    public void onOptimized(OptimizationInfo info) {
        if (!AccountManager.getInstance().isLogin()) {//判断用户是否登录
            activity.startActivity(new Intent(activity,
                    LoginActivity.class));//打开LoginActivity

        } else {
            // Counters and the loaded flag are cleared before binding, so the delayed step starts
            // from the new item and not from values left by the previous share.
            activity.processedCount = 0;
            activity.savedImageCount = 0;
            activity.currentInfo = null;
            activity.imageLoaded = false;// 标记，当前一张图是否加载完全
            activity.sharePopup.bindOptimization(info, activity.imageListener);
            activity.currentInfo = info;
            activity.progressDialog.showAtLocation(activity.getWindow()
                    .getDecorView(), Gravity.BOTTOM, 0, 0);//显示在底部

            // The activity's handler receives MSG_SHOW_POPUP 1200 ms after the dialog appears.
            activity.handler.sendEmptyMessageDelayed(activity.MSG_SHOW_POPUP, 1200);
        }
    }
}
