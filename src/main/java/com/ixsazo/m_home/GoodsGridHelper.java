/*
 * Binds a list of goods to a GridView and routes item taps to GoodsItemClickListener, which opens
 * the goods details screen. The adapter and the click listener receive the same list instance, so
 * a tapped position indexes the item that was drawn there. An integer type, fixed when binding,
 * picks the display mode. Each holder's createView sets that mode's visibility and text styling
 * once per inflated view. Its refresh then fills the values on every bind.
 */
package com.ixsazo.m_home;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.base.adapter.ListBaseAdapter;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsGridHelper {
    /**
     * Returns without binding anything when either argument is null. An empty list still gets an
     * adapter and a listener.
     */
    public static void bindGoodsGrid(Activity activity, GridView gridView, ArrayList<GoodsDetailsInfo> goodsDetailsInfos, int type){
        if (gridView==null||goodsDetailsInfos==null){
            return ;
        }
        gridView.setAdapter(new GoodsGridAdapter(goodsDetailsInfos,type));
        gridView.setOnItemClickListener(new GoodsItemClickListener(activity,goodsDetailsInfos));
    }

    private static class GoodsGridAdapter extends ListBaseAdapter{
        /**
         * Display mode for every cell of this adapter. Modes 1 to 4 are handled; any other value
         * shows only the image, title and price.
         */
        private int type;

        public GoodsGridAdapter(List list,int type) {
            super(list);
            this.type=type;
        }

        @Override
        public ItemHolder getHolder() {
            return new GoodsGridHolder();
        }

        private class GoodsGridHolder extends ItemHolder<GoodsDetailsInfo>{

            SimpleDraweeView imageView;
            TextView titleView;
            TextView priceView;
            TextView discountView;
            TextView luckCountView;
            TextView hotRankingView;
            TextView costView;
            ProgressBar progressBar;

            @Override
            public void refresh() {
                ImageLoadUtils.displayFrescoThumbnail(getData().getImage(),imageView);
                titleView.setText(getData().getName());

                // The price is prefixed with a space. Mode 3 later replaces this text with the
                // unit.
                priceView.setText(" "+getData().getPrice());
                if (type==1){
                    // Mode 1 shows the raw count in the discount view.
                    discountView.setText(getData().getCount()+"");
                }
                if (type==2){

                    // Mode 2 shows price as a fraction of market price, scaled to tens and rounded
                    // half up to one decimal. For example, price 45 and market 100 give 4.5, and
                    // price 59 and market 100 give 5.9.
                    double xm=getData().getPrice();
                    double sc=getData().getMarket();
                    // A zero market price is treated as 1 to avoid dividing by zero, so the shown
                    // value becomes price times 10.
                    if (sc==0){
                        sc=1;
                    }

                    BigDecimal b = new BigDecimal(xm/sc*10);
                    double f1 = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    discountView.setText(f1+"");

                }
                if (type==3){
                    // With a zero count the progress bar is not touched at all.
                    if (getData().getCount()!=0) {
                        progressBar.setMax(getData().getCount());
                        int percent = getData().getNowCount() * 100 / getData().getCount();
                        // When some items are taken but the integer percent rounds to 0, the bar
                        // gets a minimum of count/100 so it is not empty. For example, count 1000
                        // and nowCount 3 give percent 0, so progress is 10 (1%). Otherwise
                        // progress is nowCount against a max of count.
                        progressBar.setProgress((percent == 0 && getData().getNowCount() != 0) ? (getData().getCount() > 100 ? getData().getCount() / 100 : 1) : getData().getNowCount());
                    }

                    costView.setText(""+getData().getPrice());
                    // The struck-through cost is hidden unless the price is positive.
                    costView.setVisibility(getData().getPrice()>0?View.VISIBLE:View.GONE);
                    // Remaining amount is count minus nowCount.
                    luckCountView.setText(""+(getData().getCount()-getData().getNowCount())+"");

                    priceView.setText(" "+getData().getUnit());

                }
                if (type==4){
                    costView.setText(""+getData().getMarket());
                    // The ranking is 1-based: position 0 shows "1".
                    hotRankingView.setText(""+(getPosition()+1));
                }

            }

            @Override
            public View createView() {
                // Inflates with the application context, not the activity passed to bindGoodsGrid.
                View v= View.inflate(MApplication.getAppContext(), R.layout.layout_item_home_goods,null);
                imageView = (SimpleDraweeView)v.findViewById(R.id.img_header);
                titleView = (TextView)v.findViewById(R.id.tv_title);
                priceView = (TextView)v.findViewById(R.id.tv_price);
                discountView = (TextView)v.findViewById(R.id.tv_discount);
                luckCountView = (TextView)v.findViewById(R.id.tv_luck_count);
                hotRankingView = (TextView)v.findViewById(R.id.tv_hot_ranking);
                costView = (TextView)v.findViewById(R.id.tv_cost);
                progressBar = (ProgressBar)v.findViewById(R.id.pb_progressbar);

                // Styling here is applied once when a cell view is created, while refresh only
                // sets values.
                if (type==1){
                    discountView.setTextColor(MApplication.getAppContext().getResources().getColor(R.color.white));
                    discountView.setSelected(true);
                }
                if (type==2){
                }
                if (type==3){
                    discountView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    costView.setVisibility(View.VISIBLE);
                    costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // setFlags replaces all paint flags, so this second call leaves anti-aliasing
                    // plus strike-through as the final state.
                    costView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (type==4){
                    hotRankingView.setVisibility(View.VISIBLE);
                    costView.setVisibility(View.VISIBLE);
                    discountView.setVisibility(View.INVISIBLE);
                    // As in mode 3, the second setFlags call decides the final flags:
                    // anti-aliasing plus strike-through.
                    costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    costView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
                }

                return v;
            }
        }

    }

}
