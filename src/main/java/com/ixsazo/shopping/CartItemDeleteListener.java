/*
 * Runs when the delete confirmation is accepted. It removes the row's goods from the fragment's
 * list, redraws the adapter and recomputes the total.
 */
package com.ixsazo.shopping;

import android.content.DialogInterface;

class CartItemDeleteListener implements DialogInterface.OnClickListener {
    final CartItemLongClickListener longClickListener;

    CartItemDeleteListener(CartItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        longClickListener.item.fragment.luckyList.remove(longClickListener.item.getGoods());
        // The adapter must be told after the removal, or the deleted row would still be shown.
        longClickListener.item.fragment.adapter.notifyDataSetChanged();
        longClickListener.item.fragment.updateTotalMoney();
    }
}
