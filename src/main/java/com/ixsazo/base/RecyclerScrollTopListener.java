/*
 * Click handler for the scroll-top button that jumps the list to position 0, resets the tracked
 * scrollOffset to 0 and hides the button.
 */
package com.ixsazo.base;

import android.view.View;

class RecyclerScrollTopListener implements View.OnClickListener {

    final BaseRecyclerActivity activity;

    RecyclerScrollTopListener(BaseRecyclerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollOffset = 0;
        activity.recyclerView.scrollToPosition(0);
        activity.scrollTopButton.setVisibility(View.GONE);
    }

}
