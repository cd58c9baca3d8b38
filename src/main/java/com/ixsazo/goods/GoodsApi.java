/*
 * Static wrappers that send goods and order requests through ApiRequestHelper. Each one passes the
 * caller's Handler, message code and tag, so the response comes back as a message to that handler.
 * The details, SKU and classification fetches use requestWithCallback with a null last argument;
 * the other fetches use request. Each names the entity class the response is decoded into.
 * Order-state changes are an authorized PUT built from the logged-in user.
 */
package com.ixsazo.goods;

import android.os.Handler;

import com.ixsazo.entity.GoodsDetailInfo;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsIfication;
import com.ixsazo.entity.GoodsPastDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.entity.UserOrderInLucky;
import com.ixsazo.utils.AccountManager;
import com.ixsazo.utils.ApiRequestHelper;

import java.util.HashMap;

/**
 * Goods requests. 
 */
public class GoodsApi {

	public static void getGoodsDetails(String url, Handler to, int what, String tag) {
		ApiRequestHelper.requestWithCallback(url, to, what, GoodsDetailsInfo.class, tag, null);
	}

	public static void getGoodsSku(String url, Handler to, int what, String tag) {
		ApiRequestHelper.requestWithCallback(url, to, what, GoodsSKU.class, tag, null);
	}


	public static void getGoodsDetail(String url, Handler to, int what, String tag) {
		ApiRequestHelper.request(url, to, what, GoodsDetailInfo.class, tag);
	}

	public static void getPastGoodsDetails(String url, Handler to, int what, String tag) {
		ApiRequestHelper.request(url, to, what, GoodsPastDetailsInfo.class, tag);
	}

	public static void getGoodsIfication(String url, Handler to, int what, String tag) {
		ApiRequestHelper.requestWithCallback(url, to, what, GoodsIfication.class, tag, null);
	}

	public static void getUserOrderInLucky(String url, Handler to, int what, String tag) {
		ApiRequestHelper.request(url, to, what, UserOrderInLucky.class, tag);
	}

	/**
	 * 改变订单状态接口
	 * @param orderId 订单id
	 * @param state 状态
	 * @param type 订单类型
	 * @param to 响应Handler
	 * @param what 请求标识
	 * @param tag 请求标识
	 * @param opId 为-1时不提交
	 */
	public static void putBuyOrderState(int orderId, int state, int type, Handler to, int what,
			String tag, int opId){
		// UserId is read from the current account, so a user must be logged in before this is
		// called.
		HashMap<String, Object> parametersMap = new HashMap<String, Object>();
		parametersMap.put("UserId", AccountManager.getInstance().getUser().getUserID());
		parametersMap.put("State", state);
		parametersMap.put("Type", type);
		// An opId of -1 leaves the OPId key out entirely rather than sending -1.
		if(opId != -1){
			parametersMap.put("OPId", opId);
		}
		// The order id is appended to the path, so order 42 goes to api/Order/PutBuyOrderState/42.
		ApiRequestHelper.authorizedRequest("api/Order/PutBuyOrderState/"
				+ orderId, to, what, parametersMap, "PUT", tag);
	}

	/**
	 * 改变订单状态接口
	 * @param orderId 订单id
	 * @param state 状态
	 * @param type 订单类型
	 * @param to 响应Handler
	 * @param what 请求标识
	 * @param tag 请求标识
	 */
	public static void putBuyOrderState(int orderId, int state, int type, Handler to, int what,
										String tag){
		putBuyOrderState(orderId, state, type, to, what, tag, -1);
	}

}
