package com.ixdarix.m_mine;

import android.os.Handler;

import com.ixdarix.entity.AddressInfo;
import com.ixdarix.entity.AreaBase;
import com.ixdarix.entity.LineItem;
import com.ixdarix.entity.LotteryItem;
import com.ixdarix.entity.StreamRecord;
import com.ixdarix.utils.RequestUtils;

/** 列表请求 */
public class MineRequests {

	/** 简单列表请求 */
	public static void requestSimpleList(String url, Handler callback,
			int msg, String flag) {
		RequestUtils.getObjectWithCallback(url, callback, msg,
				StreamRecord.class, flag, null);
	}

	/** 地区列表请求 */
	public static void requestAreaList(String url, Handler callback, int msg,
			String flag) {
		RequestUtils.getObjectWithCallback(url, callback, msg,
				AreaBase.class, flag, null);
	}

	/** 地址列表请求 */
	public static void requestAddressList(String url, Handler callback,
			int msg, String flag) {
		RequestUtils.getObjectWithCallback(url, callback, msg,
				AddressInfo.class, flag, null);
	}

	/** 列表请求 */
	public static void requestOrderList(String url, Handler callback, int msg,
			String flag) {
		RequestUtils.getObjectWithCallback(url, callback, msg,
				LineItem.class, flag, null);
	}

	/** 列表请求，返回后设置各项的显示状态 */
	public static void requestCouponList(String url, Handler callback, int msg,
			String flag) {
		RequestUtils.getObjectWithCallback(url, callback, msg,
				LotteryItem.class, flag, new CouponStatusMapper());
	}

	/** 列表请求，返回后设置倒计时并移除已失效项 */
	public static void requestCouponListWithFilter(String url, Handler callback,
			int msg, String flag, int baseIndex) {
		RequestUtils.getObjectWithCallback(url, callback, msg,
				LotteryItem.class, flag, new CouponExpiryFilter(baseIndex));
	}
}
