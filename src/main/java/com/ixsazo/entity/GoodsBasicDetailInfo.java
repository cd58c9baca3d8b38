/*
 * Pairs one product's detail data with its image list for a single response.
 */
package com.ixsazo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品基础信息
 */
public class GoodsBasicDetailInfo {
    private GoodsDetailsInfo Goods; //商品数据
    private List<GoodsImage> GoodsImage; //商品图片列表

    public GoodsDetailsInfo getGoods() {
        return Goods;
    }

    public void setGoods(GoodsDetailsInfo goods) {
        Goods = goods;
    }

    /**
     * The first call stores a new empty list, so items added through the returned list persist.
     */
    public List<GoodsImage> getGoodsImage() {
        if (GoodsImage == null) {
            GoodsImage = new ArrayList<>();
        }
        return GoodsImage;
    }

    public void setGoodsImage(List<GoodsImage> goodsImage) {
        GoodsImage = goodsImage;
    }
}
