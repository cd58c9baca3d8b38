/*
 * Runs when a button of the delete-confirmation dialog is pressed. It removes the row's data from
 * the fragment's goods list, refreshes the adapter, then recalculates the total so the removed
 * item no longer counts.
 */
package com.ixdarix.m_shopping_cart;

import android.content.DialogInterface;

class GoodsDeleteConfirmListener implements DialogInterface.OnClickListener{

    final GoodsDeleteLongClickListener holder;

    GoodsDeleteConfirmListener(GoodsDeleteLongClickListener holder){
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.holder.fragment.goodsList.remove(this.holder.holder.getData());
        holder.holder.fragment.adapter.notifyDataSetChanged();
        holder.holder.fragment.calculateTotal();
    }
}
