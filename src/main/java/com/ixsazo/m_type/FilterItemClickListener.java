/*
 * Item-click handler for the grids inside GoodsFilterAdapter rows: it passes the tapped position
 * as text to ToastUtils.show and asks the owning adapter to redraw.
 */
package com.ixsazo.m_type;

import android.view.View;
import android.widget.AdapterView;

import com.ixsazo.utils.ToastUtils;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsFilterAdapter adapter;

    FilterItemClickListener(GoodsFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtils.show(position + "");
        adapter.notifyDataSetChanged();
    }
}
