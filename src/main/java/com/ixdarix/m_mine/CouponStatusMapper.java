/*
 * Gives each loaded coupon a display state from its status and use count, setting it on the items
 * in place.
 */
package com.ixdarix.m_mine;

import com.ixdarix.entity.LotteryItem;
import com.ixdarix.listener.ListLoadListener;

import java.util.List;

/** 在这里处理卷的显示状态 */
final class CouponStatusMapper implements ListLoadListener<LotteryItem> {

    @Override
    public void onLoaded(List<LotteryItem> list) {
        if (list.size() > 0) {
            // 未匹配任何条件时沿用上一项的状态
            int state = 0;
            // Example: status 2 with use count 0 gives 3, and status 2 with use count 2 gives 4.
            // Status 5 with use count 0 matches nothing, so it keeps the previous item's state,
            // which starts at 0.
            for (LotteryItem item : list) {
                int status = item.getStatus();
                int useType = item.getUseCount();
                if (status == -1) {
                    state = 0;
                } else if (status == 0) {
                    state = 1;
                } else if (status == 1) {
                    state = 2;
                } else if (status == 2 && useType < 1) {
                    state = 3;
                } else if (useType > 0) {// USED
                    state = 4;
                }
                item.setDisplayState(state);
            }
        }
    }
}
