/*
 * Cell holder for home goods. createView(Activity) inflates the item layout, keeps its views and
 * strikes through the market price. refresh then fills the image, name, price, market price and
 * badge state from the bound GoodsBase.
 */
package com.ixsazo.m_home.close;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.base.adapter.ItemHolder;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.m.R;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.ImageLoadUtils;

public class HomeGoodsHolder extends ItemHolder<GoodsBase> {

    SimpleDraweeView imageView;
    TextView titleView;
    TextView priceView;
    TextView marketView;

    View badgeT;
    View badgeP;
    View badgeG;
    View badgeD;

    boolean showExtra = false;

    public HomeGoodsHolder(Activity activity, boolean showExtra) {
        super(activity);
        this.showExtra = showExtra;
    }

    @Override
    public void refresh() {

        GoodsBase goodsBase = getData();
        // R.color.bg_nav is passed to the loader as the placeholder colour.
        ImageLoadUtils.displayThumbnail(goodsBase.getImage(), imageView, R.color.bg_nav);
        titleView.setText(goodsBase.getName());
        priceView.setText("" + goodsBase.getPrice());
        marketView.setText("" + goodsBase.getMarket());
        // A zero market price is hidden with INVISIBLE, so the cell layout keeps its space.
        marketView.setVisibility(goodsBase.getMarket() == 0 ? View.INVISIBLE : View.VISIBLE);

        // The badge state is set by CommonUtils from the whole item view and the goods' isBuy
        // value.
        CommonUtils.setGoodsIconState(getItemView(), goodsBase.getIsBuy());
    }

    @Override
    public View createView(Activity activity) {
        View view = View.inflate(activity, R.layout.item_home_goods, null);
        imageView = (SimpleDraweeView) view.findViewById(R.id.img_home_goods);
        titleView = (TextView) view.findViewById(R.id.tv_home_goods_title);
        priceView = (TextView) view.findViewById(R.id.tv_home_goods_current_money);
        marketView = (TextView) view.findViewById(R.id.tv_home_goods_cost_money);

        badgeT = view.findViewById(R.id.img_home_goods_t);
        badgeP = view.findViewById(R.id.img_home_goods_p);
        badgeG = view.findViewById(R.id.img_home_goods_g);
        badgeD = view.findViewById(R.id.img_home_goods_d);

        marketView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces all paint flags, so the final flags are anti-aliasing plus
        // strike-through.
        marketView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        return view;
    }

    /**
     * Returns null; this holder builds its views only through createView(Activity).
     */
    @Override
    public View createView() {
        return null;
    }
}
