/*
 * Share button handler that passes its row's OptimizationInfo to the adapter's share listener.
 */
package com.ixsazo.m_discovery.optimization;

import android.view.View;

import com.ixsazo.entity.OptimizationInfo;

class ShareClickListener implements View.OnClickListener {
    final OptimizationAdapter adapter;
    final OptimizationInfo info;

    ShareClickListener(OptimizationAdapter adapter, OptimizationInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Looked up at click time; with no listener set, the tap is ignored.
        if (adapter.shareListener != null) {
            adapter.shareListener.onOptimized(info);
        }
    }
}
