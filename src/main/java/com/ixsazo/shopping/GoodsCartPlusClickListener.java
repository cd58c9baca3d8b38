/*
 * Raises the quantity of one goods cart row by one, capped at 9999, and writes the result to both
 * the item and the field.
 */
package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.utils.CommonUtils;

/**
 * Listener for the add action inside goods cart
 */
class GoodsCartPlusClickListener implements View.OnClickListener {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartPlusClickListener(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View v) {
        int value = CommonUtils.parseIntFromEditText(itemHolder.countEdit);
        // Example: 5 becomes 6, while 9999 stays 9999.
        value = value < 9999 ? value + 1 : value;
        itemHolder.getData().setPurchaseNumber(value);
        itemHolder.countEdit.setText("" + value);
        // The total is recomputed only for a checked item.
        if (itemHolder.getData().isCartCheck()) {
            itemHolder.fragment.updateTotalPrice();
        }
    }
}
