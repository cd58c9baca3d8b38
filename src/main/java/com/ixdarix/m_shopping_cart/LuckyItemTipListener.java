package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.ToastUtils;

/**
 * Shows the same short toast for every lucky-cart row whose tip view is tapped.
 */
class LuckyItemTipListener implements View.OnClickListener{

    final LuckyCartFragment.LuckyCartHolder holder;

    LuckyItemTipListener(LuckyCartFragment.LuckyCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast("点点");
    }
}
