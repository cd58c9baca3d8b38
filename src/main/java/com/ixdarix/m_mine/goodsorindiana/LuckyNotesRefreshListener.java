/*
 * Completion callback that restarts the host fragment's refresh from the top of the list.
 */
package com.ixdarix.m_mine.goodsorindiana;

import com.ixdarix.listener.CompleteListener;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

/**
 * 完成回调：从顶部重新刷新列表
 */
class LuckyNotesRefreshListener implements CompleteListener {
    /**
     * Host whose fragment receives the refresh request when onComplete fires.
     */
    final LuckyNotesFragment.LuckyNotesRefreshHost host;
    final LuckyNotesFragment fragment;

    LuckyNotesRefreshListener(LuckyNotesFragment.LuckyNotesRefreshHost host, LuckyNotesFragment fragment) {
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        host.fragment.setupRefresh(SwipyRefreshLayoutDirection.TOP);
    }
}
