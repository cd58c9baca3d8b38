/*
 * Keeps a goods cart row's purchase number in step with what the user types into its quantity
 * field, raising anything below 1 to 1. Only onTextChanged reacts; the before and after hooks are
 * empty.
 */
package com.ixsazo.shopping;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsazo.utils.CommonUtils;

/**
 * Listener for updating the quantity inside the goods cart
 */
class GoodsCartTextWatcher implements TextWatcher {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartTextWatcher(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        int value = CommonUtils.parseIntFromEditText(itemHolder.countEdit);
        // This comparison also ends the re-entry caused by setText below: the rewrite fires this
        // method again, but the parsed value then equals the stored number, so nothing more
        // happens.
        if (value != itemHolder.getData().getPurchaseNumber()) {
            // Example: the stored number is 2 and the user types 0. The value 0 differs, is raised
            // to 1, stored, and written back as "1".
            value = (value < 1) ? 1 : value;
            itemHolder.getData().setPurchaseNumber(value);
            itemHolder.countEdit.setText("" + value);
            // Moves the caret to the end of the rewritten text.
            itemHolder.countEdit.setSelection(itemHolder.countEdit.getText().length());
            if (itemHolder.getData().isCartCheck()) {
                itemHolder.fragment.updateTotalPrice();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // do nothing
    }
}
