package com.ixsazo.callbacks;

import com.ixsazo.entity.OptimizationInfo;

public interface OnOptimizationListener {
    /**
     * Delivers one OptimizationInfo object; the aId parameter holds that object.
     */
    void onOptimized(OptimizationInfo aId);
}
