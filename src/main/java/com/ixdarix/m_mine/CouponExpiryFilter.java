package com.ixdarix.m_mine;

import com.ixdarix.entity.LotteryItem;
import com.ixdarix.entity.TimedRecord;
import com.ixdarix.listener.ListLoadListener;

import java.util.ArrayList;
import java.util.List;

/** 将计时时间这是进列表 */
final class CouponExpiryFilter implements ListLoadListener<LotteryItem> {

    private final int baseIndex;

    CouponExpiryFilter(int baseIndex) {
        this.baseIndex = baseIndex;
    }

    @Override
    public void onLoaded(List<LotteryItem> list) {
        List<LotteryItem> invalidList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LotteryItem item = list.get(i);
            if (item.getTimeType() == 1) {
                // 标记失效项
                if (item.getDuration() <= 0) {
                    invalidList.add(item);
                }
                // 设置倒计时
                TimedRecord record = new TimedRecord(baseIndex * 10 + i, item.getDuration());
                record.setEndTime(System.currentTimeMillis() + record.getStartTime());
                item.timedRecord = record;
            }
        }
        // 移除失效项
        if (invalidList.size() > 0) {
            list.removeAll(invalidList);
        }
    }
}
