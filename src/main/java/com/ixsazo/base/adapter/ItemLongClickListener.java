/*
 * Long-click handler that passes the bound data index and the clicked view to the adapter's
 * long-click listener with a null parent and an id of 0, and always consumes the event by
 * returning true.
 */
package com.ixsazo.base.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final int position;

    ItemLongClickListener(BaseRecyclerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        this.adapter.onItemLongClickListener.onItemLongClick(null, v, this.position, 0);
        return true;
    }
}
