/*
 * Clear-all button of the history screen. It does nothing when the list is empty; otherwise it
 * opens a confirm dialog handled by DeleteHistoryClickListener.
 */
package com.ixsazo.sliding_menu;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

class ClearHistoryClickListener implements View.OnClickListener {
    final MyTracksActivity activity;

    ClearHistoryClickListener(MyTracksActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks first; the confirmation clears every row (position -1).
     */
    @Override
    public void onClick(View v) {
        if (activity.items.size() > 0) {
            DialogUtils.showConfirmDialog(activity, "", "是否清除全部足迹?", new DeleteHistoryClickListener(activity, -1));
        }
    }
}
