package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.UiUtils;

/**
 * Handles a tap on a cart row's plus button by raising the count field by one unless it has
 * already reached 9999. It mirrors the value into the row's data and recomputes the total when the
 * row is enabled.
 */
class GoodsCountPlusListener implements View.OnClickListener{

    final GoodsCartFragment.GoodsCartHolder holder;

    GoodsCountPlusListener(GoodsCartFragment.GoodsCartHolder holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int num = UiUtils.getIntText(holder.countEdit);
        if(num < 9999)
            num = num + 1;
        holder.countEdit.setText(num+"");
        holder.getData().setMinBuy(num);
        if(holder.getData().isEnabled())
            holder.fragment.calculateTotal();
    }
}
