/*
 * Handles the lucky cart's select-all box by setting every lucky item's check flag to the box
 * state. It then recomputes or blanks the total and redraws the list.
 */
package com.ixsazo.shopping;

import android.widget.CompoundButton;

import com.ixsazo.entity.GoodsDetailsInfo;

/**
 * Listener for the check event on lucky cart
 */
class LuckyCartCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LuckyCartFragment fragment;

    LuckyCartCheckedListener(LuckyCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // With a null or empty list nothing changes, including the total text.
        if (fragment.luckyList != null && fragment.luckyList.size() > 0) {
            for (GoodsDetailsInfo data : fragment.luckyList) {
                data.setIsCartCheck(b);
            }

            if (b) {
                fragment.updateTotalMoney();
            } else {
                fragment.totalMoney.setText("");
            }

            // Rows take their checkbox state from the items, hence the full redraw.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
