/*
 * Adapter for the right-hand list, where each row is one second-level category shown as a title
 * above a grid of its own children. Each ItemsHolder keeps its own copy of the children and a grid
 * adapter built over that copy on the first refresh. An ItemsItemClickListener opens the product
 * list for a tapped grid cell.
 */
package com.ixsazo.m_type;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.m.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeItemsAdapter extends ListBaseAdapter<GoodsCateTreeInfo> {

    public GoodsTypeItemsAdapter(Activity activity, List<GoodsCateTreeInfo> list) {
        super(activity, list);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new ItemsHolder(activity);
    }

    class ItemsHolder extends ItemHolder<GoodsCateTreeInfo> {
        TextView titleView;
        GridView gridView;
        GoodsTypeGridItemAdapter gridAdapter = null;
        /**
         * A same-order copy of getData().getChild(), so grid positions match the click listener's
         * lookup in that child list.
         */
        ArrayList<GoodsCateTreeInfo> items = new ArrayList<>();
        AdapterView.OnItemClickListener itemClickListener = new ItemsItemClickListener(this);

        public ItemsHolder(Activity activity) {
            super(activity);
        }

        @Override
        public void refresh() {
            titleView.setText(getData().getName());

            // Clearing and refilling in place keeps the list gridAdapter holds, so after the
            // notify a recycled row shows the new category's children.
            items.clear();
            items.addAll(getData().getChild());
            if (gridAdapter == null) {
                gridAdapter = new GoodsTypeGridItemAdapter(activity, items);
                gridView.setAdapter(gridAdapter);
            }
            gridAdapter.notifyDataSetChanged();
            gridView.setOnItemClickListener(itemClickListener);

        }

        @Override
        public View createView(Activity activity) {
            View v = View.inflate(activity, R.layout.item_goods_type_items, null);
            gridView = (GridView) v.findViewById(R.id.gv_goods_type);
            titleView = (TextView) v.findViewById(R.id.tv_goods_type_item_name);
            return v;
        }

        @Override
        public View createView() {
            return null;
        }
    }
}
