/*
 * Reset handler for the fragment's progress popup: zeroing both counters and clearing currentInfo
 * makes every pending handler step that checks currentInfo do nothing.
 */
package com.ixsazo.m_discovery.optimization;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final OptimizationFragment fragment;

    ResetClickListener(OptimizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.processedCount = 0;
        fragment.savedImageCount = 0;
        fragment.currentInfo = null;
    }
}
