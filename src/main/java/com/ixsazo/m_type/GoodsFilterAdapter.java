/*
 * List adapter whose rows each hold a titled grid of filter options, built from the
 * item_goods_type_items layout that the category screen also uses. Each FilterHolder owns its own
 * grid adapter and backing list; it creates the adapter on the first refresh and reuses it
 * afterwards. Grid taps go to a FilterItemClickListener tied to this outer adapter.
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
import com.ixsazo.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsFilterAdapter extends ListBaseAdapter<GoodsCateTreeInfo> {

    public GoodsFilterAdapter(Activity activity, List<GoodsCateTreeInfo> list) {
        super(activity, list);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new FilterHolder(activity);
    }

    class FilterHolder extends ItemHolder<GoodsCateTreeInfo> {
        TextView titleView;
        GridView gridView;
        GoodsFilterGridAdapter gridAdapter = null;
        /**
         * Shared by reference with gridAdapter, so changing this list and then notifying is how
         * the grid content is updated.
         */
        ArrayList items = new ArrayList<>();
        AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(GoodsFilterAdapter.this);

        public FilterHolder(Activity activity) {
            super(activity);
        }

        @Override
        public void refresh() {
            // Emptied on each refresh, and no entries are added here, so the grid is left with no
            // cells.
            items.clear();
            // The adapter is built once per holder, on its first refresh; later refreshes of a
            // recycled row reuse it.
            if (gridAdapter == null) {
                gridAdapter = new GoodsFilterGridAdapter(activity, items);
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
            // Restyles the shared layout's title for this screen: title colour, 14sp text, and
            // 10dp left and top padding converted to pixels.
            titleView.setTextColor(activity.getResources().getColor(R.color.text_title));
            titleView.setTextSize(14F);
            titleView.setPadding(CommonUtils.dpToPx(10.0F), CommonUtils.dpToPx(10.0F), 0, 0);
            return v;
        }

        @Override
        public View createView() {
            return null;
        }
    }
}
