/*
 * Deletes a goods cart row once the user confirms the dialog that a long click on that row opens.
 */
package com.ixsazo.shopping;

import android.content.DialogInterface;

/**
 * Confirmation listener for the delete confirmation action
 */
class GoodsCartDeleteConfirmListener implements DialogInterface.OnClickListener {
    final GoodsCartLongClickListener longClickListener;

    GoodsCartDeleteConfirmListener(GoodsCartLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // List.remove(Object) drops the first element equal to the holder's item. The dialog
        // button index is not consulted.
        longClickListener.itemHolder.fragment.cartGoods.remove(longClickListener.itemHolder.getData());
        longClickListener.itemHolder.fragment.cartAdapter.notifyDataSetChanged();
        // The total is recomputed after the removal, so the deleted item no longer counts toward
        // it.
        longClickListener.itemHolder.fragment.updateTotalPrice();
    }
}
