/*
 * Grid item click handler, made per row, that reports the row's position and data to the adapter's
 * item click listener.
 */
package com.ixsazo.m_discovery.optimization;

import android.view.View;

import com.ixsazo.entity.OptimizationInfo;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final OptimizationAdapter adapter;
    final int position;
    final OptimizationInfo info;

    ItemClickListener(OptimizationAdapter adapter, int position, OptimizationInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        // The AdapterView position argument is ignored: the cell index is not reported, only the
        // row index captured at bind time.
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(this.position, info);
        }
    }
}
