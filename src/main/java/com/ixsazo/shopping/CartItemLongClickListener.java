/*
 * On a long press of a cart row, shows a confirmation dialog whose delete listener reaches the row
 * through this listener.
 */
package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class CartItemLongClickListener implements View.OnLongClickListener {
    final LuckyCartFragment.LuckyCartItemHolder item;

    CartItemLongClickListener(LuckyCartFragment.LuckyCartItemHolder item) {
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.showConfirmDialog(item.fragment.getActivity(), "", "", new CartItemDeleteListener(this));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
