/*
 * Button click handler that hands one row's OptimizationInfo to the adapter's copy listener.
 */
package com.ixsazo.m_discovery.optimization;

import android.view.View;

import com.ixsazo.entity.OptimizationInfo;

class CopyClickListener implements View.OnClickListener {
    final OptimizationAdapter adapter;
    final OptimizationInfo info;

    CopyClickListener(OptimizationAdapter adapter, OptimizationInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets the tap; with
        // none set the tap is ignored.
        if (adapter.copyListener != null) {
            adapter.copyListener.onOptimized(info);
        }
    }
}
