/*
 * Adapter callback that starts a top refresh of the fragment once a countdown completes.
 */
package com.ixdarix.m_luck;

import com.ixdarix.listener.CompleteListener;
import com.ixdarix.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

class LuckyRefreshCallback implements CompleteListener {
    final LuckyFragment fragment;

    LuckyRefreshCallback(LuckyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // The flag is tested and cleared together, so later completions wait until handleMessage
        // sets it again.
        if (LuckyFragment.canAutoRefresh) {
            LuckyFragment.canAutoRefresh = false;
            fragment.onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }
}
