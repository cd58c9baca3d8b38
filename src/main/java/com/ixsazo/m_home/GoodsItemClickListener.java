/*
 * Opens the details screen for a tapped grid item, passing its buy flag and goods ID to
 * IntentNavigator.
 */
package com.ixsazo.m_home;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

import java.util.ArrayList;

final class GoodsItemClickListener implements AdapterView.OnItemClickListener {

    final Activity activity;
    /**
     * Raw list whose elements are cast to GoodsDetailsInfo on each click. It must be the same
     * list, in the same order, as the one the adapter shows.
     */
    final ArrayList goodsList;

    GoodsItemClickListener(Activity activity, ArrayList goodsList) {
        this.activity = activity;
        this.goodsList = goodsList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the list index.
        IntentNavigator.openTypedGoodsDetailsDefault(activity,
                ((GoodsDetailsInfo) goodsList.get(position)).getIsBuy(),
                ((GoodsDetailsInfo) goodsList.get(position)).getGoodsID());
    }
}
