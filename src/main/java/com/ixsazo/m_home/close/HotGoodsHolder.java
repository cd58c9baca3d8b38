/*
 * Cell holder for a hot goods item. createView(Activity) inflates the layout and keeps its views.
 * refresh shows the image, name, price, score and sold progress, both as a bar and as a
 * whole-number percentage.
 */
package com.ixsazo.m_home.close;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

public class HotGoodsHolder extends ItemHolder<GoodsDetailsInfo> {
    SimpleDraweeView imageView;
    TextView titleView;
    TextView priceView;
    ProgressBar progressBar;

    TextView luckCountView;
    TextView luckNumericalView;

    /**
     * Percentage from the most recent refresh, computed from nowCount and count.
     */
    int percent = 0;

    public HotGoodsHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void refresh() {
        GoodsDetailsInfo goodsInfo = getData();
        ImageLoadUtils.displayFrescoWithDefault(goodsInfo.getImage(), imageView);
        // The bar's max is the total count and its progress is nowCount, so the bar fills in raw
        // units.
        progressBar.setMax(goodsInfo.getCount());
        progressBar.setProgress(goodsInfo.getNowCount());
        titleView.setText(goodsInfo.getName());
        priceView.setText("" + goodsInfo.getPrice());
        // Integer division truncates, and getCount() must be nonzero or this throws
        // ArithmeticException. For example, nowCount 37 and count 200 give 18.
        percent = goodsInfo.getNowCount() * 100 / goodsInfo.getCount();
        // A small nonzero share that rounds down to 0% is shown as 1%. For example, nowCount 2 and
        // count 500 give percent 0, so the text is "1%". Nothing sold still shows "0%".
        luckCountView.setText("" + ((goodsInfo.getNowCount() == 0 || percent != 0) ? percent : 1) + "%");
        luckNumericalView.setText(goodsInfo.getScore() + "");
    }

    @Override
    public View createView(Activity activity) {


        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_hotgoods, null);
        imageView = (SimpleDraweeView) view.findViewById(R.id.img_hotgoods);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progressbar);

        titleView = (TextView) view.findViewById(R.id.tv_goods_title);
        priceView = (TextView) view.findViewById(R.id.tv_hotgoods_money);

        luckCountView = (TextView) view.findViewById(R.id.tv_lucky_count);
        luckNumericalView = (TextView) view.findViewById(R.id.tv_lucky_numerical);

        return view;
    }

    @Override
    public View createView() {
        return null;
    }
}
