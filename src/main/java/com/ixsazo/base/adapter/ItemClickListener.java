/*
 * Click handler bound to one row: it passes the data index and item captured at bind time to the
 * adapter's item click listener, reading that listener at click time and skipping the call while
 * it is null.
 */
package com.ixsazo.base.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    final int position;
    final Object item;

    ItemClickListener(BaseRecyclerAdapter adapter, int position, Object item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    public void onClick(View view) {
        if (this.adapter.onItemClickListener != null) {
            this.adapter.onItemClickListener.onItemClick(this.position, this.item);
        }
    }
}
