/*
 * RecyclerView adapter for one-yuan draw goods. Each row shows the image, name, price and score,
 * plus how full the current round is: a progress bar with max Count and progress NowCount, and a
 * percent label.
 */
package com.ixsazo.sliding_menu;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.BaseRecyclerAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.util.List;

/**
 * desc:一元夺宝商品的适配器（当前期次的参与进度）
 */
public class LuckAdapter extends BaseRecyclerAdapter<GoodsDetailsInfo> {
    public LuckAdapter(List<GoodsDetailsInfo> list) {
        super(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(MApplication.getAppContext()).inflate(R.layout.item_home_hotgoods, parent, false);
        return new LuckViewHolder(itemV);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, GoodsDetailsInfo goods) {
        LuckViewHolder luckViewHolder = (LuckViewHolder) holder;
        ImageLoadUtils.displayFrescoWithDefault(goods.getImage(), luckViewHolder.goodsImage);
        luckViewHolder.titleView.setText(goods.getName());
        luckViewHolder.priceView.setText(goods.getPrice() + "");
        // setMax comes before setProgress so the progress is clamped against this row's max, not
        // the max left from the row the holder showed before.
        luckViewHolder.progressBar.setMax(goods.getCount());
        luckViewHolder.progressBar.setProgress(goods.getNowCount());
        // 有人参与但不足1%时显示1%
        int percent = goods.getCount() == 0 ? 0 : goods.getNowCount() * 100 / goods.getCount();
        // A percent of 0 with anyone joined shows 1%, as does Count 0 with NowCount above 0;
        // NowCount 0 shows 0%.
        luckViewHolder.percentView.setText(((goods.getNowCount() == 0 || percent != 0) ? percent : 1) + "%");
        luckViewHolder.scoreView.setText(goods.getScore() + "");
    }

    class LuckViewHolder extends SimpleViewHolder {
        SimpleDraweeView goodsImage;
        TextView titleView;
        TextView priceView;
        ProgressBar progressBar;
        TextView percentView;
        TextView scoreView;

        public LuckViewHolder(View itemView) {
            super(itemView);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.img_hotgoods);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_progressbar);
            titleView = (TextView) itemView.findViewById(R.id.tv_goods_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_hotgoods_money);
            percentView = (TextView) itemView.findViewById(R.id.tv_lucky_count);
            scoreView = (TextView) itemView.findViewById(R.id.tv_lucky_numerical);
        }
    }
}
