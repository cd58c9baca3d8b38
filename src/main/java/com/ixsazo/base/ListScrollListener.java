/*
 * Scroll listener that makes BaseListActivity load its next page (mode 2) once the list's last row
 * is visible.
 */
package com.ixsazo.base;

import android.widget.AbsListView;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.utils.HttpHelper;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

class ListScrollListener implements AbsListView.OnScrollListener {

    final BaseListActivity activity;

    ListScrollListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // All conditions must hold: the last row is visible, no refresh is running, the list is
        // not empty, bottom pull is enabled (direction BOTH), and a network is available. Once
        // updateFooter limits pull to the top, no more pages load.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !activity.refreshLayout.isRefreshing() && activity.items.size() != 0) {
            if (activity.refreshLayout.getDirection() == SwipyRefreshLayoutDirection.BOTH) {
                if (!HttpHelper.isNetworkUnavailable(MApplication.getAppContext())) {
                    //加载更多数据
                    activity.loadData(2);
                }
            }
        }
    }
}
