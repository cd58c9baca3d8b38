/*
 * Adapter for hot goods cells. It creates a HotGoodsHolder for each cell through the Activity
 * overload.
 */
package com.ixsazo.m_home.close;

import android.app.Activity;

import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;

import java.util.List;

public class HotGoodsAdapter extends ListBaseAdapter {
    public HotGoodsAdapter(Activity activity, List list) {
        super(activity, list);
    }

    /**
     * Returns null; holders come only from the Activity overload.
     */
    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new HotGoodsHolder(activity);
    }
}
