/*
 * Post-processes a loaded list of OptimizationInfo in place, turning each item's comma-separated
 * images string into its image list.
 */
package com.ixsazo.m_discovery.optimization;

import com.ixsazo.callbacks.OnListLoadedListener;
import com.ixsazo.entity.OptimizationInfo;
import com.ixsazo.utils.CommonUtils;
import com.ixsazo.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class OptimizationImagesParser implements OnListLoadedListener<OptimizationInfo> {
    final OptimizationOnlyGoodsActivity activity;

    OptimizationImagesParser(OptimizationOnlyGoodsActivity activity) {
        this.activity = activity;//初始化变量
    }

    @Override
    public void onListLoaded(List<OptimizationInfo> list) {
        // The list must be non-null, and items with an empty images string keep their existing
        // list. For example, "a.jpg,b.jpg" becomes [a.jpg, b.jpg].
        for (int i = 0; i < list.size(); i++) {
            String images = list.get(i).getImages();
            if (!StringUtils.isEmpty(images)) {
                list.get(i).setImgList(
                        (ArrayList<String>) CommonUtils.toList(images.split(",")));
                //把逗号分隔的图片地址放到列表中
            }
        }
    }
}
