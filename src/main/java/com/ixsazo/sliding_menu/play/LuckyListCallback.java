package com.ixsazo.sliding_menu.play;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsTimeItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each state 1 (revealing) record's OpenMillisecondTime into a countdown that ends that
 * many ms from now.
 */
final class LuckyListCallback implements OnListLoadedListener<GoodsDetailsInfo> {
    @Override
    public void onListLoaded(List<GoodsDetailsInfo> source) {
        final List<GoodsDetailsInfo> invalidItem = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            final GoodsDetailsInfo record = source.get(i);
            if (record.getState() == 1) {
                // State 1 records with an open time of 0 or below are removed from the list after
                // the loop.
                if (record.getOpenMillisecondTime() <= 0) invalidItem.add(record);
                // The id is pageIndex * 10 + i, so page 2, index 3 gives 23. Ids stay distinct
                // only while a page holds at most 10 items.
                final GoodsTimeItemInfo timing = new GoodsTimeItemInfo(pageIndex * 10 + i,
                        record.getOpenMillisecondTime());
                timing.setEndTime(System.currentTimeMillis() + timing.getCountdown());
                record.timeInfo = timing;
            }
        }
        if (invalidItem.size() > 0) source.removeAll(invalidItem);
    }

    final int pageIndex;

    LuckyListCallback(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
