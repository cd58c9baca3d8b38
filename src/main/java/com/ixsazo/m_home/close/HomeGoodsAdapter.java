/*
 * Adapter for home goods cells. Each holder is built with the adapter's activity and its showExtra
 * flag.
 */
package com.ixsazo.m_home.close;

import android.app.Activity;

import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;

import java.util.List;

public class HomeGoodsAdapter extends ListBaseAdapter {

    boolean showExtra = false;

    public HomeGoodsAdapter(Activity activity, List list, boolean showExtra) {
        super(activity, list);
        this.showExtra = showExtra;
    }

    /**
     * Returns null here; this adapter supplies holders only through the Activity overload below.
     */
    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new HomeGoodsHolder(activity, showExtra);
    }


}
