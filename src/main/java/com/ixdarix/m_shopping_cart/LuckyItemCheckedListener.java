package com.ixdarix.m_shopping_cart;

import android.widget.CompoundButton;

/**
 * Copies a row checkbox's new state into that row's data and recalculates the cart total, whether
 * the box was checked or unchecked.
 */
class LuckyItemCheckedListener implements CompoundButton.OnCheckedChangeListener{

    final LuckyCartFragment.LuckyCartHolder holder;

    LuckyItemCheckedListener(LuckyCartFragment.LuckyCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.getData().setChecked(isChecked);
        holder.fragment.calculateTotal();
    }
}
