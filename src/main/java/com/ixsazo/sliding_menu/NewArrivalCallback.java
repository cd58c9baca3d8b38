/*
 * Runs with each list that NewArrivalActivity loads.
 */
package com.ixsazo.sliding_menu;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.entity.GoodsBase;

import java.util.List;

/**
 * On a first load or a refresh, the newest goods leaves the grid and is shown as the header.
 */
class NewArrivalCallback implements OnListLoadedListener<GoodsBase> {
    final NewArrivalActivity activity;
    final int type;

    NewArrivalCallback(NewArrivalActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onListLoaded(List<GoodsBase> list) {
        // An empty list leaves goodsInfo unchanged, so the header keeps its previous goods.
        if (type != 2 && list.size() > 0) {
            // Removes the item from the very list the loader passed in, so the grid gets one item
            // fewer and that list must allow removal.
            activity.goodsInfo = list.remove(0);
            // Queued before the list's own message, so the header is bound first.
            activity.handler.sendEmptyMessage(activity.refreshMsg);
        }
    }
}
