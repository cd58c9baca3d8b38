/*
 * Pairs one EnjoyOnSaleInfo with a list of GoodsDetailsInfo. Both start null and are only stored
 * and returned. The list is typed as ArrayList, so the setter accepts only that implementation,
 * not any List.
 */
package com.ixsazo.entity;

import java.util.ArrayList;

public class HomeSpecialInfo {
    private EnjoyOnSaleInfo BaseInfo;
    private ArrayList<GoodsDetailsInfo> GoodsInfo;

    public EnjoyOnSaleInfo getBaseInfo() {
        return BaseInfo;
    }

    public void setBaseInfo(EnjoyOnSaleInfo baseInfo) {
        BaseInfo = baseInfo;
    }

    public ArrayList<GoodsDetailsInfo> getGoodsInfo() {
        return GoodsInfo;
    }

    public void setGoodsInfo(ArrayList<GoodsDetailsInfo> goodsInfo) {
        GoodsInfo = goodsInfo;
    }
}
