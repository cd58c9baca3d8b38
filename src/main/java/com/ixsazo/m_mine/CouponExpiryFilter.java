/*
 * Prepares loaded orders for a countdown display. Each item in state 1 gets a GoodsTimeItemInfo
 * whose end time is now plus its remaining milliseconds. State-1 items with no time left are
 * removed from the list in place after the loop.
 */
package com.ixsazo.m_mine;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.entity.GoodsTimeItemInfo;
import com.ixsazo.entity.UserOrderDto;

import java.util.ArrayList;
import java.util.List;

/** 将计时时间设置进列表 */
final class CouponExpiryFilter implements OnListLoadedListener<UserOrderDto> {

    private final int baseIndex;

    CouponExpiryFilter(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    @Override
    public void onListLoaded(List<UserOrderDto> list) {
        List<UserOrderDto> invalidList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            UserOrderDto item = list.get(i);
            if (item.getState() == 1) {
                // 标记失效项
                if (item.getOpenMillisecondTime() <= 0) {
                    invalidList.add(item);
                }
                // 设置倒计时
                GoodsTimeItemInfo record = new GoodsTimeItemInfo(baseIndex * 10 + i, item.getOpenMillisecondTime());
                record.setEndTime(System.currentTimeMillis() + record.getCountdown());
                item.goodsTimeItemInfo = record;
            }
        }
        // 移除失效项
        if (invalidList.size() > 0) {
            // Removal waits until the loop ends so the positions used for the ids do not shift
            // during the loop; removed items had already been given a record.
            list.removeAll(invalidList);
        }
    }
}
