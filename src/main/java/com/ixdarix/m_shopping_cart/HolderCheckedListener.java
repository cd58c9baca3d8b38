/*
 * Keeps a row's checkbox and its item's selected flag in step, then recomputes the cart total. It
 * uses whichever item is bound to the holder when the change fires.
 */
package com.ixdarix.m_shopping_cart;

import android.widget.CompoundButton;

class HolderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GoodsCartFragment.GoodsCartHolder holder;

    HolderCheckedListener(GoodsCartFragment.GoodsCartHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.getData().setSelected(isChecked);
        holder.outerFragment.calculateTotal();
    }
}
