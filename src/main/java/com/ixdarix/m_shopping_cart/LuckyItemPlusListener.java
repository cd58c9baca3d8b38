/*
 * Raises a lucky-cart row's count by one up to a per-item ceiling. The value is mirrored into the
 * stock text, the count field and the item's count, and the total is recomputed when the item is
 * checked.
 */
package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.UiUtils;

class LuckyItemPlusListener implements View.OnClickListener{

    final LuckyCartFragment.LuckyCartHolder holder;

    LuckyItemPlusListener(LuckyCartFragment.LuckyCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num = UiUtils.getIntText(holder.countEdit);
        // The ceiling is getLevel() - getPosition() + 1; with level 100 and position 95 it is 6,
        // so a count of 5 becomes 6 and a count of 6 stays 6.
        if (num < holder.getData().getLevel() - holder.getData().getPosition() + 1)
            num = num + 1;
        holder.stockText.setText("" + num);
        holder.countEdit.setText("" + num);
        holder.getData().setCount(num);
        if(holder.getData().isChecked())
            holder.fragment.calculateTotal();
    }
}
