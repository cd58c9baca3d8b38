/*
 * Row click handler for DialogUtils.showListDialog: it dismisses the list dialog first and then
 * passes its 0-based row index to the ItemCallback, if one was given.
 */
package com.ixdarix.utils;

import android.app.Dialog;
import android.view.View;

final class DialogItemClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogUtils.ItemCallback callback;
    final int position;


    DialogItemClickListener(Dialog dialog, DialogUtils.ItemCallback callback, int position) {
        this.dialog = dialog;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onItemClick(position);
        }
    }
}
