package com.ixsazo.shopping;

import android.widget.CompoundButton;

/**
 * Listener for the check box for a specific goods cart item
 */
class GoodsCartItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartItemCheckListener(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        itemHolder.getData().setIsCartCheck(b);
        itemHolder.fragment.updateTotalPrice();
    }
}
