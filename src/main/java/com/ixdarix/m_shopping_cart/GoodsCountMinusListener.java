/*
 * Handles a tap on a cart row's minus button. It reads the count field and lowers it by one, never
 * below 1, then writes the value to both the field and the row's data. The fragment's total is
 * recomputed only while that row is enabled.
 */
package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.UiUtils;

class GoodsCountMinusListener implements View.OnClickListener{

    final GoodsCartFragment.GoodsCartHolder holder;

    GoodsCountMinusListener(GoodsCartFragment.GoodsCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num = UiUtils.getIntText(holder.countEdit);
        if(num > 1)
            num = num - 1;
        else
            num = 1;
        holder.countEdit.setText(num+"");
        holder.getData().setMinBuy(num);
        if(holder.getData().isEnabled())
            holder.fragment.calculateTotal();
    }
}
