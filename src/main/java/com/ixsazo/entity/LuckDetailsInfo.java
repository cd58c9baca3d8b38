/*
 * Extends GoodsBasicDetailInfo with one GoodsDetailsInfo slot, which starts null and is only
 * stored and returned.
 */
package com.ixsazo.entity;

public class LuckDetailsInfo extends GoodsBasicDetailInfo {

    private GoodsDetailsInfo GoodsAndLucky;

    public GoodsDetailsInfo getGoodsAndLucky() {
        return GoodsAndLucky;
    }

    public void setGoodsAndLucky(GoodsDetailsInfo goodsAndLucky) {
        GoodsAndLucky = goodsAndLucky;
    }
}
