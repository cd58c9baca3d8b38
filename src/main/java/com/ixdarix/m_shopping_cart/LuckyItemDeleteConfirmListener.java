package com.ixdarix.m_shopping_cart;

import android.content.DialogInterface;

/**
 * Runs when a button of a lucky-cart row's delete dialog is pressed. It removes that row's data
 * from the fragment's list, refreshes the adapter, and recalculates the total without the removed
 * item.
 */
class LuckyItemDeleteConfirmListener implements DialogInterface.OnClickListener{

    final LuckyItemDeleteLongClickListener holder;

    LuckyItemDeleteConfirmListener(LuckyItemDeleteLongClickListener holder){
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.holder.fragment.goodsList.remove(this.holder.holder.getData());
        holder.holder.fragment.adapter.notifyDataSetChanged();
        holder.holder.fragment.calculateTotal();
    }
}
