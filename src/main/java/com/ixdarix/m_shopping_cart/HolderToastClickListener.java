/*
 * Click listener for a goods cart row's item view that only shows a fixed toast; the stored holder
 * is never read.
 */
package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.ToastUtils;

class HolderToastClickListener implements View.OnClickListener {
    final GoodsCartFragment.GoodsCartHolder holder;

    HolderToastClickListener(GoodsCartFragment.GoodsCartHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast("点点");
    }
}
