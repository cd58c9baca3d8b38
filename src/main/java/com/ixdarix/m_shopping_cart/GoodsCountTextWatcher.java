/*
 * Keeps a cart row's typed count and its stored minimum purchase in step. Each edit is parsed and
 * floored at 1, stored, and written back to the field, and the total is recalculated when the row
 * is enabled.
 */
package com.ixdarix.m_shopping_cart;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdarix.utils.UiUtils;

class GoodsCountTextWatcher implements TextWatcher {

    final GoodsCartFragment.GoodsCartHolder holder;

    GoodsCountTextWatcher(GoodsCartFragment.GoodsCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int num = UiUtils.getIntText(holder.countEdit);
        // Equal values mean the field already matches the data, so nothing is rewritten. This also
        // ends the extra pass caused by the setText below when this watcher is registered on that
        // same field.
        if(num == holder.getData().getMinBuy()){
            return;
        }
        if(num < 1){
            num = 1;
        }
        holder.getData().setMinBuy(num);
        holder.countEdit.setText(num+"");
        if(holder.getData().isEnabled())
            holder.fragment.calculateTotal();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
