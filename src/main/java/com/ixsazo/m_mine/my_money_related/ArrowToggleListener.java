/*
 * Flips the activity's shared summaryHidden flag and sets summaryText to gone or visible to match,
 * so repeated clicks on the arrow alternate between the two states.
 */
package com.ixsazo.m_mine.my_money_related;

import android.view.View;

class ArrowToggleListener implements View.OnClickListener {
    final MoneyRelatedActivity activity;

    ArrowToggleListener(MoneyRelatedActivity activity) {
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
