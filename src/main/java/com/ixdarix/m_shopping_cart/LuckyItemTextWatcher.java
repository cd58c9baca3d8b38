/*
 * Keeps a lucky-cart row's count consistent with what the user types. Each text change is parsed,
 * clamped, stored as the item's count, and mirrored into the stock and count fields. A total
 * recalculation follows when the item is checked.
 */
package com.ixdarix.m_shopping_cart;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdarix.utils.UiUtils;

class LuckyItemTextWatcher implements TextWatcher {

    final LuckyCartFragment.LuckyCartHolder holder;

    LuckyItemTextWatcher(LuckyCartFragment.LuckyCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int num = UiUtils.getIntText(holder.countEdit);
        // Matching the stored count means there is nothing to apply. This also stops the repeat
        // call that the setText below causes when this watcher is on the same field.
        if (num == holder.getData().getCount()) {
            return;
        }
        // Typed values are capped at the plus button's limit, getLevel() - getPosition() + 1, then
        // floored at 1. For example, level 100 and position 90 with input 20 give 11.
        if (num >= holder.getData().getLevel() - holder.getData().getPosition() + 1) {
            num = holder.getData().getLevel() - holder.getData().getPosition() + 1;
        }

        // Flooring runs after capping, so the result is still 1 when the cap itself works out
        // below 1.
        if (num < 1) {
            num = 1;
        }
        holder.getData().setCount(num);
        holder.stockText.setText("" + num);
        holder.countEdit.setText("" + num);
        if(holder.getData().isChecked())
            holder.fragment.calculateTotal();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
