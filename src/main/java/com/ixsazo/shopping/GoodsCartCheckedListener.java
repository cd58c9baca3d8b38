/*
 * Handles the goods cart's select-all box by copying its state onto every cart item, then
 * refreshing the total and the list.
 */
package com.ixsazo.shopping;

import android.widget.CompoundButton;

import com.ixsazo.entity.GoodsDetailsInfo;

/**
 * Listener for the check action on the goods cart
 */
class GoodsCartCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GoodsCartFragment fragment;

    GoodsCartCheckedListener(GoodsCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // With a null or empty cart nothing changes, not even the total text.
        if (fragment.cartGoods != null && fragment.cartGoods.size() > 0) {
            for (GoodsDetailsInfo data : fragment.cartGoods) {
                data.setIsCartCheck(b);
            }

            // Checking all recomputes the sum through updateTotalPrice, while unchecking blanks
            // the total text instead of computing it.
            if (b) {
                fragment.updateTotalPrice();
            } else {
                fragment.totalPriceView.setText("");
            }

            // Rows take their checkbox state from the items, so the adapter is notified to redraw
            // every row.
            fragment.cartAdapter.notifyDataSetChanged();
        }
    }
}
