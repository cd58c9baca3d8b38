/*
 * Copy-button callback for the fragment: logged-out users are sent to login, otherwise the copy
 * job starts by resetting job state, binding the poster and showing the progress popup.
 */
package com.ixsazo.m_discovery.optimization;

import android.content.Intent;
import android.view.Gravity;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnOptimizationListener;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.utils.AccountManager;

class SharePayCallback implements OnOptimizationListener {
    final OptimizationFragment fragment;

    SharePayCallback(OptimizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptimized(final OptimizationInfo optimizationInfo) {
        if (!AccountManager.getInstance().isLogin()) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        } else {
            // Clears what is left of any earlier job before currentInfo is set to the new article.
            fragment.processedCount = 0;
            fragment.savedImageCount = 0;
            fragment.currentInfo = null;
            fragment.imageLoaded = false;
            fragment.sharePopup.bindOptimization(optimizationInfo, fragment.imageListener);
            fragment.currentInfo = optimizationInfo;
            fragment.progressDialog.showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // Skips MSG_START_SHARE, so the step count is not set to 1 here, and MSG_SAVE_DONE
            // goes on to the downloads unless the article already had step count 1.
            fragment.handler.sendEmptyMessageDelayed(fragment.MSG_SHOW_POPUP, 1200);
        }
    }
}
