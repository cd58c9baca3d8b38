/*
 * Ends the financed order dialog the same way whichever action is taken: both the confirm and the
 * dismiss callback call returnWithResult on the owning activity, and the index passed in is
 * ignored.
 */
package com.ixsazo.shopping;

import com.ixsazo.utils.DialogUtils;

/**
 * Callbacks for the financed order dialog
 */
class FinancedOrderCallback implements DialogUtils.DialogActionListener {
    final FinancedOrderActivity activity;

    FinancedOrderCallback(FinancedOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int position) {
        activity.returnWithResult();
    }

    @Override
    public void onDismissAction(int itemIndex) {
        activity.returnWithResult();
    }
}
