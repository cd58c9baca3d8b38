/*
 * Lowers a lucky-cart row's count by one, never below 1. It writes the value to both the count
 * field and the stock text and stores it as the item's count. The total is recomputed only if the
 * item is checked.
 */
package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.UiUtils;

class LuckyItemMinusListener implements View.OnClickListener{

    final LuckyCartFragment.LuckyCartHolder holder;

    LuckyItemMinusListener(LuckyCartFragment.LuckyCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num = UiUtils.getIntText(holder.countEdit);
        if (num > 1)
            num = num - 1;
        else
            num = 1;
        holder.countEdit.setText("" + num);
        holder.stockText.setText("" + num);
        holder.getData().setCount(num);
        if(holder.getData().isChecked())
            holder.fragment.calculateTotal();
    }
}
