/*
 * Share callback for the fragment's list: a logged-out user is sent to the login screen, while a
 * logged-in user's article goes to the fragment's shareInfo.
 */
package com.ixsazo.m_discovery.optimization;

import android.content.Intent;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnOptimizationListener;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.utils.AccountManager;

class GoodsShareCallback implements OnOptimizationListener {
    final OptimizationFragment fragment;

    GoodsShareCallback(OptimizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptimized(OptimizationInfo data) {
        // Nothing is shared on the login branch, so the user has to tap share again after signing
        // in.
        if (!AccountManager.getInstance().isLogin()) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
        } else {
            fragment.shareInfo(data);
        }
    }
}
