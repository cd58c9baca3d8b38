/*
 * Handles the goods cart's settle button. A logged-out user is sent to LoginActivity and an empty
 * cart is ignored silently. A cart with no selected item shows a toast, and otherwise
 * ConfirmGoodsOrderActivity is started with the selected total as an int extra.
 */
package com.ixdarix.m_shopping_cart;

import android.content.Intent;
import android.view.View;

import com.ixdarix.base.user.LoginActivity;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.ToastUtils;

class GoodsCartSettleListener implements View.OnClickListener {
    final GoodsCartFragment fragment;

    GoodsCartSettleListener(GoodsCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
            return;
        }
        if (fragment.goodsList.size() != 0) {
            // The loop keeps going after a match; all that matters is whether any item is
            // selected.
            boolean hasSelect = false;
            for (ProductDetail detail : fragment.goodsList) {
                if (detail.isSelected()) {
                    hasSelect = true;
                }
            }
            if (hasSelect) {
                Intent intent = new Intent(fragment.getActivity(), ConfirmGoodsOrderActivity.class);
                // calculateTotal returns the total and also refreshes the on-screen total before
                // the next screen opens.
                intent.putExtra("PUT_GOODS_OREDER", fragment.calculateTotal());
                fragment.startActivity(intent);
            } else {
                ToastUtils.showToast("请先选择商品");
            }
        }
    }
}
