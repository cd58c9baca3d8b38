/*
 * Completion listener set on LuckyCodeAdapter's CountdownManager. When the manager reports
 * completion, it reloads the owning fragment's list from the top, reaching the fragment through
 * the adapter.
 */
package com.ixsazo.m_mine.goodsorindiana;

import com.ixsazo.callbacks.OnCompleteListener;
import com.ixsazo.view.swipy_refresh_layout.SwipyRefreshLayoutDirection;

class LuckyCodeRefreshCallback implements OnCompleteListener {

    final LuckyCodeFragment.LuckyCodeAdapter adapter;
    final LuckyCodeFragment fragment;

    LuckyCodeRefreshCallback(LuckyCodeFragment.LuckyCodeAdapter adapter, LuckyCodeFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        adapter.fragment.onRefresh(SwipyRefreshLayoutDirection.TOP);
    }
}
