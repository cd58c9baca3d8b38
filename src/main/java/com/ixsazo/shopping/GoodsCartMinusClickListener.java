/*
 * Lowers the quantity of one goods cart row by one, never below 1, and writes the result to both
 * the field and the item.
 */
package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.utils.CommonUtils;

/**
 * Listener for the minus action inside goods cart
 */
class GoodsCartMinusClickListener implements View.OnClickListener {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartMinusClickListener(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        int value = CommonUtils.parseIntFromEditText(itemHolder.countEdit);
        // Example: 3 becomes 2, while 1 and 0 both become 1.
        value = value > 1 ? value - 1 : 1;
        itemHolder.countEdit.setText("" + value);
        itemHolder.getData().setPurchaseNumber(value);
        // Only a checked item triggers recomputing the cart total.
        if (itemHolder.getData().isCartCheck()) {
            itemHolder.fragment.updateTotalPrice();
        }
    }
}
