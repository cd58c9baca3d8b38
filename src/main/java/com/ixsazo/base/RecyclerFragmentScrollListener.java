/*
 * Scroll listener for BaseRecyclerFragment that starts load more when a scroll state change finds
 * the list at its bottom. It also keeps the fragment's scrollOffset as the running sum of vertical
 * deltas and shows the scroll-top button once that sum reaches 100.
 */
package com.ixsazo.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

class RecyclerFragmentScrollListener extends RecyclerView.OnScrollListener {

    final BaseRecyclerFragment fragment;

    RecyclerFragmentScrollListener(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Checked on scroll state changes rather than on each scroll step; loading needs an end
        // position, no running refresh, some items, bottom pull enabled and a network.
        if (isScrolledToEnd() && !fragment.refreshLayout.isRefreshing() && fragment.items.size() != 0) {
            if (fragment.refreshLayout.getDirection() == SwipyRefreshLayoutDirection.BOTH) {
                if (!HttpHelper.isNetworkUnavailable(MApplication.getAppContext())) {
                    //加载更多数据
                    fragment.loadData(2);
                }
            }
        }
        if (fragment.scrollTopButton != null) {
            // Below 100 pixels of accumulated scroll the button hides, and at 100 or more it
            // shows; for example, scrolling down 150 and back up 60 leaves 90, which hides it.
            if (fragment.scrollOffset < 100) {
                fragment.scrollTopButton.setVisibility(View.GONE);
            } else {
                fragment.scrollTopButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls give negative dy, so the sum follows the net position rather than the
        // total distance moved.
        fragment.scrollOffset += dy;
    }

    /**
     * True when the visible extent plus the offset reaches the range: with a range of 2000 and an
     * extent of 800, an offset of 1200 counts as the end. False while recyclerView is still null.
     */
    public boolean isScrolledToEnd() {
        return fragment.recyclerView != null && fragment.recyclerView.computeVerticalScrollExtent() + fragment.recyclerView.computeVerticalScrollOffset()
                >= fragment.recyclerView.computeVerticalScrollRange();
    }

}
