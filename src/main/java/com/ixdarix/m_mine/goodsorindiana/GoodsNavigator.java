/*
 * Static helpers that each build an Intent for one screen, attach the extras that screen reads,
 * and start it from the given activity. Logistics and order detail open a generic web activity,
 * passing the page address in EXTRA_DATA. The other methods open dedicated activities with typed
 * extras. Every method overwrites the shared static field, so it holds only the most recently
 * built intent.
 */
package com.ixdarix.m_mine.goodsorindiana;

import android.app.Activity;
import android.content.Intent;

import com.ixdarix.goods.GoodsDetailsActivity;
import com.ixdarix.m_mine.address.ChooseAddressActivity;
import com.ixdarix.m_showlist.MyShowListActivity;
import com.ixdarix.m_showlist.ShowOrderActivity;
import com.ixdarix.utils.CommonWebActivity;

public class GoodsNavigator {
    public static Intent intent;

    //跳转到物流查看界面
    public static void openLogisticsDetail(Activity activity, int luckyId,int orderId) {
        intent = new Intent(activity, CommonWebActivity.class);
        // Both ids go into the query, and callers pass 0 for the one they lack. For example, a
        // lucky-record call with id 7 gives LuckId=7&OSID=0.
        intent.putExtra("EXTRA_DATA", "http://m.shop.example/user/logisticsDetail?LuckId=" + luckyId + "&OSID=" + orderId);
        activity.startActivity(intent);
    }

    //跳转到我的晒单列表界面
    public static void openMyShowList(Activity activity) {
        intent = new Intent(activity, MyShowListActivity.class);
        activity.startActivity(intent);
    }

    //跳转到订单详情界面
    public static void openOrderDetail(Activity activity, int id) {
        intent = new Intent(activity, CommonWebActivity.class);
        intent.putExtra("EXTRA_DATA", "http://m.shop.example/user/orderDetail?OSID=" + id);
        activity.startActivity(intent);
    }

    //跳转到商品详情界面
    public static void openGoodsDetails(Activity activity, int id) {
        intent = new Intent(activity, GoodsDetailsActivity.class);
        intent.putExtra("PUT_GOODSDETAIL", id);
        activity.startActivity(intent);
    }

    //跳转到晒单界面
    public static void openShowOrder(Activity activity, int id, int luckId, String imgUrl) {
        intent = new Intent(activity, ShowOrderActivity.class);
        intent.putExtra("PUT_IMGURL", imgUrl);
        intent.putExtra("PUT_ORDERID", id);
        intent.putExtra("PUT_LUCKID", luckId);
        activity.startActivity(intent);
    }

    //跳转到选择地址界面
    public static void openChooseAddress(Activity activity, int luckId) {
        intent = new Intent(activity, ChooseAddressActivity.class);
        intent.putExtra("PUT_LUCKY_ID", luckId);
        activity.startActivity(intent);
    }
}
