/*
 * Copies a cart row's check box state onto its goods, then has the fragment recompute the total so
 * the sum follows the new selection.
 */
package com.ixsazo.shopping;

import android.widget.CompoundButton;

class CartItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LuckyCartFragment.LuckyCartItemHolder item;

    CartItemCheckListener(LuckyCartFragment.LuckyCartItemHolder item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.getGoods().setIsCartCheck(isChecked);
        item.fragment.updateTotalMoney();
    }
}
