/*
 * Maps numeric order and delivery status codes to display text: order names live in a lazily built
 * SparseArray keyed 0 to 10, delivery names come from a fixed if chain.
 */
package com.ixdarix.config;

import android.util.SparseArray;

/**
 * 订单状态码
 */
public class OrderStatus {

	private static SparseArray<String> orderStatusNames=null;
	private static SparseArray<String> deliveryStatusNames=null;
	
	public static SparseArray<String> getOrderStatusNames(){	
		// Filled on the first call and the same array is returned afterwards, so every caller
		// shares one instance and any change a caller makes is seen by all.
		if (orderStatusNames==null){
			orderStatusNames=new SparseArray<String>();
			orderStatusNames.put(0, "待付款");
			orderStatusNames.put(1, "已取消");
			orderStatusNames.put(2, "已删除");
			orderStatusNames.put(3, "待发货");
			orderStatusNames.put(4, "已发货");
			orderStatusNames.put(5, "退货中");
			orderStatusNames.put(6, "换货中");
			orderStatusNames.put(7, "已退货");
			orderStatusNames.put(8, "待评价");
			orderStatusNames.put(9, "待晒单");
			orderStatusNames.put(10, "已领取");
			
		}
		
		return orderStatusNames;
	}
	
	public static String getDeliveryStatus(int status){
		// Codes outside 0 to 4, for example 7 or -1, return this placeholder.
		String result="???";
		if (status==0){
			result="待领取";
		}else if (status==1){
			result="待发货";
		}else if (status==2){
			result="待收货";
		}else if (status==3){
			result="待晒单";
		}else if (status==4){
			result="已完成";
		}
		
		return result;
	}	
}
