/*
 * Binds a list of GoodsDetailsInfo records to item_my_tracks rows that show image, name, price and
 * date. onCreateItemViewHolder inflates a row and wraps it in a TrackViewHolder, which finds its
 * four views once. onBindItemViewHolder then fills those views for each position.
 */
package com.ixsazo.sliding_menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

/**
 * desc:历史足迹的适配器（图片、标题、价格、浏览日期）
 */
public class ShareViewHolder extends BaseRecyclerAdapter<GoodsDetailsInfo> {
    public ShareViewHolder(List<GoodsDetailsInfo> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the application context means the rows hold no reference to the hosting
        // screen. attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemV = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.item_my_tracks, parent, false);
        return new TrackViewHolder(itemV);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, GoodsDetailsInfo goods) {
        // The cast holds because onCreateItemViewHolder only ever returns TrackViewHolder.
        TrackViewHolder trackViewHolder = (TrackViewHolder) holder;
        ImageLoadUtils.displayFrescoWithDefault(goods.getImage(), trackViewHolder.goodsImage);
        trackViewHolder.titleView.setText(goods.getName());
        // Appending an empty string turns the price into text, so a price of 12.5 shows as "12.5".
        trackViewHolder.priceView.setText(goods.getPrice() + "");
        trackViewHolder.dateView.setText(goods.getDate());
    }

    class TrackViewHolder extends SimpleViewHolder {
        SimpleDraweeView goodsImage;
        TextView titleView;
        TextView priceView;
        TextView dateView;

        /**
         * The views are looked up once per holder, so binding a position does no findViewById
         * search.
         */
        public TrackViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.img_track_goods);
            titleView = (TextView) itemView.findViewById(R.id.tv_track_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_track_price);
            dateView = (TextView) itemView.findViewById(R.id.tv_track_date);
        }
    }
}
