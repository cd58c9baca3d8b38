/*
 * Runs on each loaded share list and splits every product's barcode into its image tags.
 */
package com.ixdarix.m_showlist;

import com.ixdarix.entity.ProductSpec;
import com.ixdarix.listener.ListLoadListener;

import java.util.List;

final class ShareListCallback implements ListLoadListener<ProductSpec> {
    @Override
    public void onLoaded(List<ProductSpec> data) {
        ShareRequests.splitShareImages(data);
    }
}
