/*
 * Generic callback that receives a loaded list of items of type T.
 */
package com.ixdarix.listener;

import java.util.List;

public interface ListLoadListener<T> {

    void onLoaded(List<T> items);
}
