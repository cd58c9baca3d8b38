/*
 * Turns a SKU choice on the goods details page into a shopping-cart entry, then opens the cart
 * screen.
 */
package com.ixsazo.goods;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixsazo.base.user.LoginActivity;
import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsBase;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.shopping.ShoppingCartActivity;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.JsonUtils;
import com.ixsazo.utils.ShoppingCartManager;

class GoodsSkuSelectListener implements OnSkuSelectedListener {

	final GoodsDetailsActivity activity;
	
	GoodsSkuSelectListener(GoodsDetailsActivity act) {
		activity = act;
	}
	
	@Override
	public void onSkuSelected(GoodsSKU sku, int count) {
    	// A logged-out user is sent to LoginActivity, and nothing is added to the cart.
    	if(!AccountManager.getInstance().isLogin()){
    		activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
    	
    	// The lucky part of detailInfo is serialized to JSON and decoded as a GoodsDetailsInfo.
    	// That object is then filled from the goods base, except that price and shipping come from
    	// the chosen SKU and the purchase number comes from count.
    	GoodsDetailsInfo gdi = JsonUtils.decodeObject(
    			JSON.toJSONString(activity.detailInfo.getLucky()), GoodsDetailsInfo.class);
    	GoodsBase gb = activity.detailInfo.getGoods();
    	gdi.setGoodsSKU(sku);
    	gdi.setGoodsID(gb.getGoodsID());
    	gdi.setScore(gb.getScore());
    	gdi.setPrice(sku.getSkuPrice());
    	gdi.setUnit(gb.getUnit());
    	gdi.setName(gb.getTitle());
    	gdi.setExplan(gb.getExplan());
    	gdi.setShipping(sku.getSkuShipping());
    	gdi.setImage(gb.getImage());
    	gdi.setSKU(gb.getSKU());
    	gdi.setPurchaseNumber(count);
    	ShoppingCartManager.getInstance().addCart(gdi);
    	
    	// The cart screen is opened only after the item has been added, with EXTRA_PUT_INDEX set
    	// to 1.
    	Intent intent = new Intent(activity, ShoppingCartActivity.class);
    	intent.putExtra(ShoppingCartActivity.EXTRA_PUT_INDEX, 1);
		activity.startActivity(intent);
	}

}
