/*
 * Span lookup for a grid that gives header and footer rows (view types 0 and 1) the full span
 * count and each data row one span; e.g. in a 3-column grid the header takes all 3 columns.
 */
package com.ixsazo.base.adapter;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BaseRecyclerAdapter adapter;
    final GridLayoutManager gridLayoutManager;

    GridSpanSizeLookup(BaseRecyclerAdapter adapter, GridLayoutManager gridLayoutManager) {
        this.adapter = adapter;
        this.gridLayoutManager = gridLayoutManager;
    }

    public int getSpanSize(int position) {
        return this.adapter.getItemViewType(position) != 0 && this.adapter.getItemViewType(position) != 1 ? 1 : this.gridLayoutManager.getSpanCount();
    }
}
