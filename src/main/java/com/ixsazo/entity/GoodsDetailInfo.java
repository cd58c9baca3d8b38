/*
 * Bundles a product's base record, its images and a GoodsDetailsInfo named Lucky for one detail
 * view.
 */
package com.ixsazo.entity;

import java.util.List;

/**
 * 商详信息
 */
public class GoodsDetailInfo {
    private GoodsBase Goods;
    private List<GoodsImage> GoodsImage;
    private GoodsDetailsInfo Lucky;

    /**
     * Both constants hold a string equal to their own name.
     */
    public static final String PUT_GOODSDETAIL="PUT_GOODSDETAIL";
    public static final String PUT_GOODSDETAIL_LUCKY="PUT_GOODSDETAIL_LUCKY";

    public GoodsDetailsInfo getLucky() {
        return Lucky;
    }

    public void setLucky(GoodsDetailsInfo lucky) {
        Lucky = lucky;
    }

    public GoodsBase getGoods() {
        return Goods;
    }

    public void setGoods(GoodsBase goods) {
        Goods = goods;
    }

    /**
     * Unlike GoodsBasicDetailInfo, this returns null until setGoodsImage is called.
     */
    public List<GoodsImage> getGoodsImage() {
        return GoodsImage;
    }

    public void setGoodsImage(List<GoodsImage> goodsImage) {
        GoodsImage = goodsImage;
    }
}
