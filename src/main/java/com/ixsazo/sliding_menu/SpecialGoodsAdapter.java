/*
 * Binds SpecialGoodsInfo entries to item_enjoy_onsale rows, showing image, name, price, market
 * price and a discount figure derived from the two prices. The view holder caches the child views
 * and sets strike-through on the market price, and onBindItemViewHolder fills them for each
 * position. The discount is price divided by market price, times ten, rounded half up to one
 * decimal.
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
import com.ixsazo.entity.SpecialGoodsInfo;
import com.ixsazo.m.R;
import com.ixsazo.utils.ImageLoadUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * desc:特价商品的适配器
 */
public class SpecialGoodsAdapter extends BaseRecyclerAdapter<SpecialGoodsInfo> {
	/**
	 * Reassigned on every bind and needed only until the discount text is set.
	 */
	private BigDecimal discount;

	public SpecialGoodsAdapter(List<SpecialGoodsInfo> list) {
		super(list);
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
			int viewType) {
		View itemV = LayoutInflater.from(MApplication.getAppContext()).inflate(
				R.layout.item_enjoy_onsale, parent, false);
		return new SpecialGoodsViewHolder(itemV);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position,
			SpecialGoodsInfo obj) {
		SpecialGoodsViewHolder specialGoodsViewHolder = (SpecialGoodsViewHolder) holder;
		/**
		 * 加载图片
		 */
		ImageLoadUtils.displayFrescoImage(obj.getImage(),
				specialGoodsViewHolder.headerImage);

		/**
		 * 加载特价商品标题
		 */
		specialGoodsViewHolder.titleView.setText(obj.getName());

		/**
		 * 加载特价商品零售价
		 */
		specialGoodsViewHolder.priceView.setText(obj.getPrice() + "");
		/**
		 * 加载特价商品原价
		 */
		specialGoodsViewHolder.costView.setText(obj.getMarket() + "");
		// A market price of 0 hides the view but keeps its space, so the row does not shift.
		specialGoodsViewHolder.costView.setVisibility(obj.getMarket() == 0 ? View.INVISIBLE
				: View.VISIBLE);
		double price = obj.getPrice();
		// A market price of 0 is treated as 1 to avoid dividing by zero, so the figure becomes
		// price times ten. Example: price 5 with market 0 gives 50.0.
		double market = obj.getMarket() == 0 ? 1 : obj.getMarket();

		/**
		 * 加载打折信息
		 */
		discount = new BigDecimal(price / market * 10);
		// Rounded half up to one decimal. Example: price 59 and market 99 give 5.9595…, shown as
		// 6.0; price 30 and market 100 give 3.0.
		specialGoodsViewHolder.discountView.setText(discount.setScale(1,
				BigDecimal.ROUND_HALF_UP).doubleValue()
				+ "");
	}

	/**
	 * Caches the row's child views so binding does not search the view tree each time.
	 */
	class SpecialGoodsViewHolder extends SimpleViewHolder {
		/**
		 * 特价商品图片
		 */
		SimpleDraweeView headerImage;
		/**
		 * 特价商品标题
		 */
		TextView titleView;
		/**
		 * 特价商品零售价
		 */
		TextView priceView;
		/**
		 * 特价商品的原价
		 */
		TextView costView;
		/**
		 * 特价商品的打折信息
		 */
		TextView discountView;

		public SpecialGoodsViewHolder(View itemView) {
			super(itemView);
			headerImage = (SimpleDraweeView) itemView
					.findViewById(R.id.img_onSale_header);
			titleView = (TextView) itemView.findViewById(R.id.tv_onSale_title);
			priceView = (TextView) itemView.findViewById(R.id.tv_onSale_price);
			costView = (TextView) itemView.findViewById(R.id.tv_onSale_cost);
			discountView = (TextView) itemView
					.findViewById(R.id.tv_onSale_discount);

			costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			// setFlags replaces the whole flag set, so the market price ends up struck through and
			// anti-aliased.
			costView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
	}
}
