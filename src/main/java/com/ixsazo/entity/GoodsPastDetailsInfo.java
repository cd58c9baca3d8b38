/*
 * Extends GoodsDetailInfo with one NextLucky slot holding a GoodsDetailsInfo; it starts null and
 * is only stored and returned.
 */
package com.ixsazo.entity;

public class GoodsPastDetailsInfo extends GoodsDetailInfo {
    private GoodsDetailsInfo NextLucky;

    public GoodsDetailsInfo getNextLucky() {
        return NextLucky;
    }

    public void setNextLucky(GoodsDetailsInfo nextLucky) {
        NextLucky = nextLucky;
    }
}
