/*
 * Row handler for showListDialog. It dismisses the list dialog first, then passes the row's
 * zero-based index to a non-null ItemSelectListener, so tapping the third row reports 2.
 */
package com.ixsazo.utils;

import android.app.Dialog;
import android.view.View;

final class ItemClickHandler implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtils.ItemSelectListener itemListener;
    final int itemIndex;

    ItemClickHandler(Dialog dialog, DialogUtils.ItemSelectListener itemListener, int itemIndex) {
        this.dialog = dialog;
        this.itemListener = itemListener;
        this.itemIndex = itemIndex;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (itemListener != null) {
            itemListener.onItemSelected(itemIndex);
        }
    }
}
