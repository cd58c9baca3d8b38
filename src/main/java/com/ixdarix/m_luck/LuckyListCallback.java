package com.ixdarix.m_luck;

import com.ixdarix.entity.ProductDetail;
import com.ixdarix.entity.TimedRecord;
import com.ixdarix.listener.ListLoadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns each type 1 record's update time into a countdown that ends that many ms from now.
 */
final class LuckyListCallback implements ListLoadListener<ProductDetail> {
    @Override
    public void onLoaded(List<ProductDetail> source) {
        final List<ProductDetail> invalidItem = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            final ProductDetail record = source.get(i);
            if (record.getType() == 1) {
                // Type 1 records with an update time of 0 or below are removed from the list after
                // the loop.
                if (record.getUpdateTime() <= 0) invalidItem.add(record);
                // The id is pageIndex * 10 + i, so page 2, index 3 gives 23. Ids stay distinct
                // only while a page holds at most 10 items.
                final TimedRecord timing = new TimedRecord(pageIndex * 10 + i,
                        record.getUpdateTime());
                timing.setEndTime(System.currentTimeMillis() + timing.getStartTime());
                record.timing = timing;
            }
        }
        if (invalidItem.size() > 0) source.removeAll(invalidItem);
    }

    final int pageIndex;

    LuckyListCallback(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
