/*
 * When the check box on the goods order confirmation screen changes, the shown amount switches
 * between payAmount (checked) and totalAmount (unchecked). For orderType 3 with an empty pcode,
 * the listener also picks payMethodId and shows or hides the financed type row.
 */
package com.ixsazo.shopping;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsazo.m.R;
import com.ixsazo.utils.StringUtils;

/**
 * Listener for the check action in the ConfirmGoodsOrderActivity
 */
class GoodsOrderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ConfirmGoodsOrderActivity activity;

    GoodsOrderCheckListener(ConfirmGoodsOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        activity.allMoneyText.setText("" + (b ? activity.payAmount : activity.totalAmount));
        if (activity.orderType != 3 || !StringUtils.isEmpty(activity.singleGoods.getPcode())) {
            return;
        }
        // The default is 201; it becomes 203 if yjCheck is checked and 202 if zhifubaoCheck is
        // checked. Because zhifubaoCheck is tested last, it wins when both are checked.
        int i = 201;
        if (activity.yjCheck.isChecked()) {
            i = 203;
        }
        if (activity.zhifubaoCheck.isChecked()) {
            i = 202;
        }
        if (b) {
            // A zero amount forces 213 and hides ll_financed_type. Example: checked with payAmount
            // 0 gives 213 and GONE, while checked with payAmount 50 keeps the chosen id and shows
            // the row.
            activity.payMethodId = activity.payAmount == 0 ? 213 : i;
            activity.findViewById(R.id.ll_financed_type).setVisibility(activity.payAmount == 0 ? View.GONE : View.VISIBLE);
        } else {
            activity.payMethodId = activity.totalAmount == 0 ? 213 : i;
            activity.findViewById(R.id.ll_financed_type).setVisibility(activity.totalAmount == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
