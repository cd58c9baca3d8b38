/*
 * Set on a SwipyRefreshLayout to choose which ends respond; BOTH lets either end be pulled.
 */
package com.ixsazo.view.swipy_refresh_layout;

/**
 * Which ends of a SwipyRefreshLayout can be pulled: TOP refreshes, BOTTOM loads more.
 */
public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
