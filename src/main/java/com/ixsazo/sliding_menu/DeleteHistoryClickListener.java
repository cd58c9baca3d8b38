/*
 * Runs when a history delete dialog is confirmed. Login state decides between the server request
 * and editing the local list.
 */
package com.ixsazo.sliding_menu;

import android.content.DialogInterface;

import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;
import com.ixsazo.utils.HttpHelper;

/**
 * Deletes one history row, or all of them for position -1. A user's history is on the server (the
 * reply, what 91, reloads the list); a guest's is the local list, saved when the screen closes.
 */
class DeleteHistoryClickListener implements DialogInterface.OnClickListener {
    final MyTracksActivity activity;
    final int position;

    DeleteHistoryClickListener(MyTracksActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Drops a position the list no longer has, for example after the list shrank; -1 always
        // passes because a size is never negative.
        if (position >= activity.items.size()) {
            return;
        }
        if (AccountManager.getInstance().isLogin()) {
            // Position -1 sends goodsId 0; for example position 2 sends the third row's GoodsID.
            int goodsId = position == -1 ? 0 : activity.items.get(position).getGoodsID();
            HttpHelper.showLoading(activity);
            ApiRequestHelper.authorizedRequest("api/Goods/DeleteUserHistory?userId=" + AccountManager.getInstance().getUser().getUserID()
                    + "&goodsId=" + goodsId, activity.handler, activity.clearHistoryMsg, null, "DELETE", activity.toString());
        } else {
            if (position == -1) {
                activity.items.clear();
            } else {
                activity.items.remove(position);
            }
            // Only the guest path redraws here; the logged-in path waits for the reply.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
