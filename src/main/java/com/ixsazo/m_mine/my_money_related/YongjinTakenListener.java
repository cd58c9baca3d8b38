/*
 * Starts a manual withdrawal by clearing autoWithdraw and opening the popup with zeros, so the
 * user enters the amount.
 */
package com.ixsazo.m_mine.my_money_related;

import android.view.View;

class YongjinTakenListener implements View.OnClickListener {
    final MoneyRelatedActivity activity;

    YongjinTakenListener(MoneyRelatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.autoWithdraw = false;
        activity.showWithdrawPopup(0, 0, 0);
    }
}
