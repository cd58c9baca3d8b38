/*
 * Same toggle as the arrow handler: both flip one summaryHidden flag, so a click on either view
 * keeps the other in step with summaryText's visibility.
 */
package com.ixsazo.m_mine.my_money_related;

import android.view.View;

class SummaryToggleListener implements View.OnClickListener {
    final MoneyRelatedActivity activity;

    SummaryToggleListener(MoneyRelatedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.summaryHidden = !activity.summaryHidden;
        if (activity.summaryHidden) {
            activity.summaryText.setVisibility(View.GONE);
        } else {
            activity.summaryText.setVisibility(View.VISIBLE);
        }
    }
}
