/*
 * Callback that receives a loaded list of T items.
 */
package com.ixsazo.callbacks;

import java.util.List;

public interface OnListLoadedListener<T> {
    void onListLoaded(List<T> memberList);
}
