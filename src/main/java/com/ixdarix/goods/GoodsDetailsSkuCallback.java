/*
 * Handles a spec chosen in the detail screen's spec popup. Logged-out users are sent to login.
 * Logged-in users get a cart entry built from the activity's product and header fields plus the
 * chosen spec and position, and are then taken to the cart.
 */
package com.ixdarix.goods;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixdarix.base.user.LoginActivity;
import com.ixdarix.entity.GoodsInfo2;
import com.ixdarix.entity.GoodsInfo3;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.listener.OnItemActionListener;
import com.ixdarix.m_shopping_cart.ShoppingCartActivity;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.CartCache;
import com.ixdarix.utils.JsonUtils;

@SuppressWarnings("unchecked")
class GoodsDetailsSkuCallback implements OnItemActionListener<GoodsInfo3> {

	final GoodsDetailsActivity activity;

	GoodsDetailsSkuCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(GoodsInfo3 data, int position) {
		if (!AccountManager.getInstance().isLoggedIn()) { // 未登录
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else { // 已登录
			// The JSON round trip gives a separate ProductDetail, so the setters below leave the
			// activity's goodsDetail untouched. goodsDetail is always set when this runs, since
			// the popup that calls it is built only when goodsDetail is non-null.
			ProductDetail detail = JsonUtils.parseObject(JSON.toJSONString(activity.goodsDetail.getProduct()), ProductDetail.class);
			GoodsInfo2 info = activity.goodsDetail.getHeader();
			detail.setSpec(data);
			detail.setId(info.getId());
			detail.setStock(info.getStock());
			detail.setPrice(info.getPrice());
			detail.setSubtitle(info.getSubtitle());
			detail.setTitle(info.getTitle());
			detail.setImageUrl(info.getImageUrl());
			detail.setId(info.getGoodsId());
			detail.setSubtitle(info.getCode());
			detail.setStock(info.getStock());
			detail.setPosition(position);
			CartCache.getInstance().addGoods(detail);
			activity.startActivity(new Intent(activity, ShoppingCartActivity.class));
		}

	}

}
