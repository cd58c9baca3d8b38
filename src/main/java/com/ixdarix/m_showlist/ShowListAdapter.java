package com.ixdarix.m_showlist;

import android.app.Activity;

import com.ixdarix.base.adapter.ItemViewHolder;
import com.ixdarix.base.adapter.ListBaseAdapter;
import com.ixdarix.entity.ProductSpec;

import java.util.List;

/**
 * Adapts a list of ProductSpec items for ListBaseAdapter. Each row's holder comes from the
 * context-taking getHolder, which builds a GoodsItemAdapter, while the no-argument variant returns
 * null.
 */
public class ShowListAdapter extends ListBaseAdapter<ProductSpec> {

    public ShowListAdapter(Activity context, List<ProductSpec> dataset) {
        super(context, dataset);
    }

    @Override
    public ItemViewHolder getHolder() {
        return null;
    }

    @Override
    public ItemViewHolder getHolder(Activity context) {
        return new GoodsItemAdapter(context);
    }
}
