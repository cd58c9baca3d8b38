/*
 * Adapter for the left-hand column of top-level categories, where each row shows a name and a
 * divider. Refresh reads the entry's check flag, which CategoryItemClickListener sets on a single
 * entry after clearing the rest. The checked row gets a white background, red text and a hidden
 * divider; the others get the column background, title colour and a visible divider.
 */
package com.ixsazo.m_type;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.entity.GoodsCateTreeInfo;
import com.ixsazo.m.R;

import java.util.List;

public class GoodsTypeBtsAdapter extends ListBaseAdapter<GoodsCateTreeInfo> {

    public GoodsTypeBtsAdapter(Activity activity, List<GoodsCateTreeInfo> list) {
        super(activity, list);
    }

    @Override
    public ItemHolder getHolder() {
        return null;
    }

    @Override
    public ItemHolder getHolder(Activity activity) {
        return new BtsHolder(activity);
    }


    class BtsHolder extends ItemHolder<GoodsCateTreeInfo> {
        TextView nameView;
        View dividerView;

        public BtsHolder(Activity activity) {
            super(activity);
        }

        /**
         * Created together with the holder and bound to it.
         */
        View.OnClickListener clickListener = new BtsItemClickListener(this);

        @Override
        public void refresh() {
            nameView.setText(getData().getName());

            // Both branches set background, text colour and divider visibility, so a recycled row
            // never keeps the previous category's look.
            if (getData().isCheck()) {
                nameView.setBackgroundResource(R.color.white);
                nameView.setTextColor(activity.getResources().getColor(R.color.red));
                dividerView.setVisibility(View.GONE);
            } else {
                nameView.setBackgroundResource(R.color.bg_type_bt);
                nameView.setTextColor(activity.getResources().getColor(R.color.text_title));
                dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View createView(Activity activity) {
            View v = View.inflate(activity, R.layout.item_goods_type_bt, null);
            nameView = (TextView) v.findViewById(R.id.tv_goods_type_name);
            dividerView = v.findViewById(R.id.v_wire);
            return v;
        }

        @Override
        public View createView() {
            return null;
        }
    }
}
