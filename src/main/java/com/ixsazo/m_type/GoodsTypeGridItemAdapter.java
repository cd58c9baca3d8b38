/*
 * Adapter for the innermost cells of the category screen, each showing a category's name and its
 * icon loaded through ImageLoadUtils.displayFrescoWithDefault. GoodsTypeItemsAdapter builds it
 * over each row's child list. The list is untyped, but the holder treats every element as
 * GoodsCateTreeInfo.
 */
package com.ixsazo.m_type;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

public class GoodsTypeGridItemAdapter extends ListBaseAdapter {
    public GoodsTypeGridItemAdapter(Activity activity, List list) {
        super(activity, list);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new GridItemHolder(activity);
    }


    /**
     * Views are looked up once in createView and reused on every refresh of a recycled cell.
     */
    private class GridItemHolder extends ItemHolder<GoodsCateTreeInfo> {
        TextView nameView;
        SimpleDraweeView iconView;

        public GridItemHolder(Activity activity) {
            super(activity);
        }

        @Override
        public void refresh() {
            nameView.setText(getData().getName());
            // Each refresh sets both the name and the icon, so a recycled cell never shows the
            // previous item.
            ImageLoadUtils.displayFrescoWithDefault(getData().getIcon(), iconView);
        }

        @Override
        public View createView(Activity activity) {
            View v = View.inflate(activity, R.layout.item_goods_type_grid_item, null);
            nameView = (TextView) v.findViewById(R.id.tv_goods_type_summart);
            iconView = (SimpleDraweeView) v.findViewById(R.id.img_goods_type_summary);
            return v;
        }

        @Override
        public View createView() {
            return null;
        }
    }
}
