/*
 * Confirm button handler for GoodsFilterActivity that checks which price fields are filled before
 * returning a range.
 */
package com.ixsazo.m_type;

import android.view.View;

import com.ixsazo.utils.StringUtils;
import com.ixsazo.utils.ToastUtils;

class SubmitClickListener implements View.OnClickListener {
    final GoodsFilterActivity activity;

    SubmitClickListener(GoodsFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String minPrice = activity.minPriceEdit.getText().toString();
        String maxPrice = activity.maxPriceEdit.getText().toString();

        // Both blank returns an open range, sent as "-"; both filled passes the text as typed;
        // exactly one filled only shows a toast and keeps the screen open.
        if (StringUtils.isEmpty(minPrice) && StringUtils.isEmpty(maxPrice)) {
            activity.returnPriceRange("", "");//不限价格
        } else if (!StringUtils.isEmpty(minPrice) && !StringUtils.isEmpty(maxPrice)) {
            activity.returnPriceRange(minPrice, maxPrice);
        } else {
            ToastUtils.show("");
        }
    }
}
