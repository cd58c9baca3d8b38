/*
 * Runs the goods cart checkout. A logged-out user is sent to the login screen and an empty cart
 * does nothing. The order confirmation opens only when at least one item is checked, and otherwise
 * a toast is shown.
 */
package com.ixsazo.shopping;

import android.content.Intent;
import android.view.View;

import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.LogUtils;
import com.ixsazo.utils.ToastUtils;

/**
 * Listener for check out button inside the goods cart
 */
class GoodsCartCheckoutListener implements View.OnClickListener {
    final GoodsCartFragment fragment;

    GoodsCartCheckoutListener(GoodsCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Login is checked first, so the cart contents are not looked at for a logged-out user.
        if (!AccountManager.getInstance().isLogin()) {
            Intent i = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(i);
            return;
        }
        if (fragment.cartGoods.size() == 0) {
            return;
        }
        boolean flag = false;
        // Sets flag if any item is checked; a single checked item is enough to proceed.
        for (GoodsDetailsInfo d : fragment.cartGoods) {
            if (d.isCartCheck()) {
                flag = true;
            }
        }
        if (flag) {
            LogUtils.logError("douwo:" + fragment.updateTotalPrice());
            Intent i = new Intent(fragment.getActivity(), ConfirmGoodsOrderActivity.class);
            // The extra carries the value returned by updateTotalPrice, and that call also
            // refreshes the total shown in the cart.
            i.putExtra("PUT_GOODS_OREDER", fragment.updateTotalPrice());
            fragment.startActivity(i);
        } else
            ToastUtils.show("");
    }
}
