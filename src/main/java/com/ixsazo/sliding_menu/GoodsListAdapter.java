/*
 * RecyclerView adapter for a goods grid built on BaseRecyclerAdapter. onCreateItemViewHolder
 * inflates item_home_goods, and GoodsViewHolder looks up its views once. onBindItemViewHolder
 * fills them from one GoodsBase: image, name, price, market price, and the mode icon that
 * CommonUtils.setGoodsIconState sets from IsBuy.
 */
package com.ixsazo.sliding_menu;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

/**
 * desc:商品宫格的适配器（图片、模式标记、标题、现价与原价）
 */
public class GoodsListAdapter extends BaseRecyclerAdapter<GoodsBase> {
    public GoodsListAdapter(List<GoodsBase> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView adds
        // the row itself.
        View itemV = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.item_home_goods, parent, false);
        return new GoodsViewHolder(itemV);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, GoodsBase goods) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        ImageLoadUtils.displayFrescoWithDefault(goods.getImage(), goodsViewHolder.goodsImage);
        goodsViewHolder.titleView.setText(goods.getName());
        // Concatenating with "" turns the number into text, so setText does not take it as a
        // resource id.
        goodsViewHolder.priceView.setText(goods.getPrice() + "");
        goodsViewHolder.costView.setText(goods.getMarket() + "");
        // INVISIBLE rather than GONE keeps the row's height when there is no market price.
        // Visibility is set on every bind because holders are reused.
        goodsViewHolder.costView.setVisibility(goods.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);
        CommonUtils.setGoodsIconState(holder.itemView, goods.getIsBuy());
    }

    class GoodsViewHolder extends SimpleViewHolder {
        SimpleDraweeView goodsImage;
        TextView titleView;
        TextView priceView;
        TextView costView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.img_home_goods);
            titleView = (TextView) itemView.findViewById(R.id.tv_home_goods_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_home_goods_current_money);
            costView = (TextView) itemView.findViewById(R.id.tv_home_goods_cost_money);
            // Set once per holder because the flag stays on the view's paint. setFlags replaces
            // all existing flags, so anti-aliasing is passed along to keep it.
            costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
