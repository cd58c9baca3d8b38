/*
 * Callback reporting a group index, a child index and a boolean result.
 */
package com.ixsazo.callbacks;

public interface OnSelectionListener {
    void onSelected(int groupIndex1, int childIndex2, boolean result);
}
