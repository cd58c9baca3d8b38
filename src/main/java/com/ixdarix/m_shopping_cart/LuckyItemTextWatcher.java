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
        // Stops here when the text equals the stored count. This ends the re-entry caused by the
        // setText call below.
        if (num == holder.getData().getCount()) {
            return;
        }
        // Typed values are capped at getPosition(), then floored at 1. For example, position 5
        // with input 8 gives 5.
        if (num >= holder.getData().getPosition()) {
            num = holder.getData().getPosition();
        }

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
