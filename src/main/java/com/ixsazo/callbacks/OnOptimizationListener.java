/*
 * Single-method callback that receives an OptimizationInfo.
 */
package com.ixsazo.callbacks;

import com.ixsazo.entity.OptimizationInfo;

public interface OnOptimizationListener {
    /**
     * Delivers one OptimizationInfo object.
     */
    void onOptimized(OptimizationInfo info);
}
