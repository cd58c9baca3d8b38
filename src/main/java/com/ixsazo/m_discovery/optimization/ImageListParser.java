/*
 * Post-processes each loaded page of articles by turning every item's comma-separated images
 * string into its image list.
 */
package com.ixsazo.m_discovery.optimization;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class ImageListParser implements OnListLoadedListener<OptimizationInfo> {
    final OptimizationFragment fragment;

    ImageListParser(OptimizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<OptimizationInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            String temp = data.get(i).getImages();
            // Items whose string is empty keep whatever image list they had; for example
            // "a.jpg,b.jpg" becomes a two-element list, and the result is cast to ArrayList.
            if (!StringUtils.isEmpty(temp)) {
                data.get(i).setImgList((ArrayList<String>) CommonUtils.toList(temp.split(",")));
            }
        }
    }
}
