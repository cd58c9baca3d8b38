/*
 * Handles a tap on a cashing row's buy button. It stores the row position and a GoodsBase carrying
 * only price and image on the activity, then shows loading and requests that goods' SKUs. The
 * reply arrives in CashingAreaActivity.handleMessage under goodsRequestCode.
 */
package com.ixsazo.m_mine.goods_ticket;

import android.view.View;

import com.ixsazo.entity.GoodsBase;
import com.ixsazo.goods.GoodsApi;
import com.ixsazo.utils.HttpHelper;

class CashingItemClickListener implements View.OnClickListener {
	final CashingAreaActivity.CashingHolder holder;

	CashingItemClickListener(CashingAreaActivity.CashingHolder holder1) {
		holder = holder1;
	}

	@Override
	public void onClick(View v) {
		holder.activity.selectedPosition = holder.getPosition();
		// A new GoodsBase is built on every tap, so the popup never shows the price or image of an
		// earlier pick.
		holder.activity.selectedGoods = new GoodsBase();
		holder.activity.selectedGoods.setPrice(holder.getData().getPrice());
		holder.activity.selectedGoods.setImage(holder.getData().getImage());
		HttpHelper.showLoading(holder.activity);
		String path = "api/Goods/GetByGoodsSKU?goodsId=" + holder.getData().getGoodsID();
		GoodsApi.getGoodsSku(path, holder.activity.handler, holder.activity.goodsRequestCode, holder.activity.toString());
	}
}
