/*
 * Opens GoodsTypeSecondActivity for the tapped grid cell, passing that child category as the extra
 * the activity reads in beforeViewInit.
 */
package com.ixsazo.m_type;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ItemsItemClickListener implements AdapterView.OnItemClickListener {
    final GoodsTypeItemsAdapter.ItemsHolder holder;

    ItemsItemClickListener(GoodsTypeItemsAdapter.ItemsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(holder.activity, GoodsTypeSecondActivity.class);
        // position indexes the row's child list directly, which lines up because the grid shows a
        // same-order copy of it.
        intent.putExtra("PUT_GOODS_TYPE_MODEL", (Serializable) holder.getData().getChild().get(position));
        holder.activity.startActivity(intent);
    }
}
