/*
 * Static helpers that each send one list request for a url chosen by the caller. Each hands the
 * url, the Handler, the message what and a tag string to ApiRequestHelper.requestWithCallback,
 * together with the entity class for that list. The methods differ only in that class and in the
 * last argument: loadOrderRecord passes a CouponExpiryFilter built from baseIndex, and every other
 * method passes null. loadLuckyRecord and loadOrderRecord both use UserOrderDto, so the filter is
 * the only difference between them.
 */
package com.ixsazo.m_mine;

import android.os.Handler;

import com.ixsazo.entity.AddressInfo;
import com.ixsazo.entity.AreaBase;
import com.ixsazo.entity.UserInfo;
import com.ixsazo.entity.UserOrderDto;
import com.ixsazo.entity.UserStream;
import com.ixsazo.entity.VoucherBase;
import com.ixsazo.utils.ApiRequestHelper;

/** 列表请求 */
public class AddressApi {

	/** 资金流水列表请求 */
	public static void request(String url, Handler callback,
			int msg, String flag) {
		ApiRequestHelper.requestWithCallback(url, callback, msg,
				UserStream.class, flag, null);
	}

	/** 地区列表请求 */
	public static void requestAreaList(String url, Handler callback, int msg,
			String flag) {
		ApiRequestHelper.requestWithCallback(url, callback, msg,
				AreaBase.class, flag, null);
	}

	/** 地址列表请求 */
	public static void requestAddressList(String url, Handler callback,
			int msg, String flag) {
		ApiRequestHelper.requestWithCallback(url, callback, msg,
				AddressInfo.class, flag, null);
	}

	/** 中奖记录列表请求 */
	public static void loadLuckyRecord(String url, Handler callback, int msg,
			String flag) {
		ApiRequestHelper.requestWithCallback(url, callback, msg,
				UserOrderDto.class, flag, null);
	}

	/** 夺宝记录列表请求，返回后设置倒计时并移除已失效项 */
	public static void loadOrderRecord(String url, Handler callback,
			int msg, String flag, int baseIndex) {
		ApiRequestHelper.requestWithCallback(url, callback, msg,
				UserOrderDto.class, flag, new CouponExpiryFilter(baseIndex));
	}

	/** 代金券列表请求 */
	public static void getVoucherList(String url, Handler callback, int msg,
			String flag) {
		ApiRequestHelper.requestWithCallback(url, callback, msg,
				VoucherBase.class, flag, null);
	}

	/** 好友列表请求 */
	public static void requestFriends(String url, Handler callback, int msg,
			String flag) {
		ApiRequestHelper.requestWithCallback(url, callback, msg,
				UserInfo.class, flag, null);
	}
}
