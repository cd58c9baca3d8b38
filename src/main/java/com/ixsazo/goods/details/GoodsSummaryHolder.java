/*
 * Inflates the summary block of a goods page holding the price, struck-through original prices,
 * title, summary and sales labels plus several xfq views, exposed as fields that the details
 * activity fills directly.
 */
package com.ixsazo.goods.details;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.m.R;

/**
 * 商品详情页details内容摘要区域
 */
public class GoodsSummaryHolder {
    /**
     * Declared first because every later field initializer looks its view up in this inflated
     * layout.
     */
    View rootView = View.inflate(MApplication.getAppContext(), R.layout.layout_goods_summary, null);
    View shareButton = rootView.findViewById(R.id.bt_share);
    View xfqButton = rootView.findViewById(R.id.bt_xfq_summary);
    View divider = rootView.findViewById(R.id.v_summary_diviver);
    View vipLayout = rootView.findViewById(R.id.ll_1_vip);

    TextView typeText = (TextView) rootView.findViewById(R.id.tv_type);
    TextView priceText = (TextView) rootView.findViewById(R.id.tv_price_money);
    TextView costText = (TextView) rootView.findViewById(R.id.tv_cost_money);

    TextView priceVipText = (TextView) rootView.findViewById(R.id.tv_price_money_vip);
    TextView costVipText = (TextView) rootView.findViewById(R.id.tv_cost_money_vip);

    TextView titleText = (TextView) rootView.findViewById(R.id.tv_goods_title);
    TextView summaryText = (TextView) rootView.findViewById(R.id.tv_goods_summary);
    TextView xfqMoneyText = (TextView) rootView.findViewById(R.id.tv_xfq_money);
    TextView discountText = (TextView) rootView.findViewById(R.id.tv_zhekou);
    TextView saleNumberText = (TextView) rootView.findViewById(R.id.tv_sale_number);

    public GoodsSummaryHolder() {
        costText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces the whole flag set, so the second call leaves each original-price
        // label anti-aliased and struck through.
        costText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        costVipText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        costVipText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // The xfq views start hidden; a caller must use showXfqView to reveal one.
        hideXfqViews();
    }

    public void hideXfqViews() {
        rootView.findViewById(R.id.v_xfq1).setVisibility(View.GONE);
        rootView.findViewById(R.id.v_xfq2).setVisibility(View.GONE);
        rootView.findViewById(R.id.v_xfq3).setVisibility(View.GONE);
    }

    /**
     * Only v_xfq1 is made visible; v_xfq2 and v_xfq3 stay hidden after hideXfqViews.
     */
    public void showXfqView() {
        rootView.findViewById(R.id.v_xfq1).setVisibility(View.VISIBLE);
    }

    /**
     * Returns the inflated root for the activity to place in its content; every field stays bound
     * to this view.
     */
    public View getView() {
        return rootView;
    }
}
