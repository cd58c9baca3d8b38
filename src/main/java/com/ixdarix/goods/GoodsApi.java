/*
 * Static wrappers that pass a relative API path, a Handler, a message code and a request tag to
 * RequestUtils, each choosing the entity class the response is parsed into. Replies reach the
 * caller's Handler as a Message carrying the given what code, which the activities in this package
 * switch on in handleMessage. List, SKU and category requests go through getObjectWithCallback,
 * while detail and record lookups go through getObject.
 */
package com.ixdarix.goods;

import android.os.Handler;

import com.ixdarix.entity.GoodsInfo3;
import com.ixdarix.entity.DetailedProductBundle;
import com.ixdarix.entity.ItemListHolder;
import com.ixdarix.entity.LabeledOption;
import com.ixdarix.entity.ProductBundle;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.RequestUtils;

import java.util.HashMap;

public class GoodsApi {

	@SuppressWarnings("unchecked")
	public static void requestGoodsList(String url, Handler handler, int what, String tag) {
		RequestUtils.getObjectWithCallback(url, handler, what, ProductDetail.class, tag, null);
	}

	@SuppressWarnings("unchecked")
	public static void requestGoodsSkus(String url, Handler handler, int what, String tag) {
		RequestUtils.getObjectWithCallback(url, handler, what, GoodsInfo3.class, tag, null);
	}

	public static void requestGoodsDetail(String url, Handler handler, int what, String tag) {
		RequestUtils.getObject(url, handler, what, ProductBundle.class, tag);
	}

	public static void requestDetailedBundle(String url, Handler handler, int what, String tag) {
		RequestUtils.getObject(url, handler, what, DetailedProductBundle.class, tag);
	}

	@SuppressWarnings("unchecked")
	public static void requestCategories(String url, Handler handler, int what, String tag) {
		RequestUtils.getObjectWithCallback(url, handler, what, LabeledOption.class, tag, null);
	}

	public static void requestLuckyRecord(String url, Handler handler, int what, String tag) {
		RequestUtils.getObject(url, handler, what, ItemListHolder.class, tag);
	}

	/**
	 * The order id is appended to the path, while the signed-in account's user id and the new
	 * state go in the parameter map sent with method PUT.
	 */
	public static void putOrderState(int id, int state, Handler handler, int what, String tag) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", AccountManager.getInstance().getAccount().getUserId());
		params.put("State", state);
		RequestUtils.postString("api/Order/PutBuyOrderState/" + id, handler, what, params, "PUT", tag);
	}
}
