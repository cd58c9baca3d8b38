package com.ixsazo.callbacks;

import com.ixsazo.entity.GoodsSKU;

/**
 * 商品sku选择事件监听.
 */
public interface OnSkuSelectedListener {
    /**
     * 返回当前点击的SKU和数量
     * @param skuInfo 商品SKU信息
     * @param buyCount 购买数量
     */
    void onSkuSelected(GoodsSKU skuInfo, int buyCount);
}
