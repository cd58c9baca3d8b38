/*
 * Scroll listener for BaseRecyclerActivity that starts load more when a scroll state change finds
 * the list at its bottom, unless the activity has autoLoad set. It also keeps the activity's
 * scrollOffset as the running sum of vertical deltas and shows the scroll-top button once that sum
 * reaches 100.
 */
package com.ixsazo.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final BaseRecyclerActivity activity;

    RecyclerScrollListener(BaseRecyclerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (isScrolledToEnd() && !activity.refreshLayout.isRefreshing() && activity.items.size() != 0) {
            if (activity.refreshLayout.getDirection() == SwipyRefreshLayoutDirection.BOTH) {
                // Besides a network, autoLoad must be false; with autoLoad true, scrolling to the
                // end never fetches another page.
                if (!HttpHelper.isNetworkUnavailable(MApplication.getAppContext()) && !activity.autoLoad) {
                    //加载更多数据
                    activity.loadData(2);
                }
            }
        }
        if (activity.scrollTopButton != null) {
            // Below 100 pixels of accumulated scroll the button hides, and at 100 or more it
            // shows; for example, scrolling down 150 and back up 60 leaves 90, which hides it.
            if (activity.scrollOffset < 100) {
                activity.scrollTopButton.setVisibility(View.GONE);
            } else {
                activity.scrollTopButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls give negative dy, so the sum follows the net position;
        // RecyclerScrollTopListener resets it to 0.
        activity.scrollOffset += dy;
    }

    /**
     * True when the visible extent plus the offset reaches the range: with a range of 2000 and an
     * extent of 800, an offset of 1200 counts as the end. False while recyclerView is still null.
     */
    public boolean isScrolledToEnd() {
        return activity.recyclerView != null && activity.recyclerView.computeVerticalScrollExtent() + activity.recyclerView.computeVerticalScrollOffset()
                >= activity.recyclerView.computeVerticalScrollRange();
    }

}
