/*
 * Click handler for the goods-only activity's progress popup that drops the running share job by
 * zeroing the activity's counters and clearing currentInfo.
 */
package com.ixsazo.m_discovery.optimization;

import android.view.View;

class ActivityResetClickListener implements View.OnClickListener {
    final OptimizationOnlyGoodsActivity activity;

    ActivityResetClickListener(OptimizationOnlyGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processedCount = 0;
        activity.savedImageCount = 0;
        activity.currentInfo = null;
    }
}
