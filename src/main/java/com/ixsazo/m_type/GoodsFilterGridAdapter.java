/*
 * Grid adapter for single filter options, where each cell shows a title and a check icon. Refresh
 * switches both between a selected look (red text, icon shown) and an unselected look (black text,
 * icon hidden but still taking space). The list is untyped and refresh casts each item to
 * GoodsInfo, so every element must be a GoodsInfo.
 */
package com.ixsazo.m_type;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.GoodsInfo;
import com.ixsazo.m.R;

import java.util.List;

public class GoodsFilterGridAdapter extends ListBaseAdapter {
    public GoodsFilterGridAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new FilterGridHolder(activity);
    }

    private class FilterGridHolder extends ItemHolder {
        TextView titleView;
        ImageView checkIcon;

        public FilterGridHolder(Activity activity) {
            super(activity);
        }

        @Override
        public void refresh() {
            // The item's isDestroy flag alone picks the look; an element that is not a GoodsInfo
            // throws ClassCastException here.
            if (((GoodsInfo)getData()).isDestroy()){
                titleView.setSelected(true);
                titleView.setTextColor(activity.getResources().getColor(R.color.red));
                checkIcon.setVisibility(View.VISIBLE);
            }else {
                titleView.setSelected(false);
                // INVISIBLE rather than GONE keeps the cell's layout the same in both states.
                checkIcon.setVisibility(View.INVISIBLE);
                titleView.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }

        @Override
        public View createView(Activity activity) {
            View v = View.inflate(activity, R.layout.item_goods_type_grid_filter, null);
            titleView = (TextView) v.findViewById(R.id.tv_filter);
            checkIcon = (ImageView) v.findViewById(R.id.img_filter);
            return v;
        }

        @Override
        public View createView() {
            return null;
        }
    }
}
