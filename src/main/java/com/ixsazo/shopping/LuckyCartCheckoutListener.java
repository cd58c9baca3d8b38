/*
 * Runs the lucky cart checkout. A logged-out user gets the login screen and an empty list does
 * nothing. ConfirmLuckOrderActivity opens when at least one item is checked, and otherwise a toast
 * is shown.
 */
package com.ixsazo.shopping;

import android.content.Intent;
import android.view.View;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ToastUtils;

/**
 * Checkout listener for the lucky cart fragment
 */
class LuckyCartCheckoutListener implements View.OnClickListener {
    final LuckyCartFragment fragment;

    LuckyCartCheckoutListener(LuckyCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Login is checked before luckyList is read.
        if (!AccountManager.getInstance().isLogin()) {
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(i);
            return;
        }
        if (fragment.luckyList.size() == 0) {
            return;
        }
        boolean flag = false;
        for (GoodsDetailsInfo d : fragment.luckyList) {
            if (d.isCartCheck()) {
                flag = true;
            }
        }
        if (flag) {
            // No extras are added; unlike the goods checkout, no total is handed to the next
            // screen.
            Intent i = new Intent(fragment.getActivity(), ConfirmLuckOrderActivity.class);
            fragment.startActivity(i);
        } else
            ToastUtils.show("");
    }
}
