/*
 * Detail view that adds a GoodsAndSpecial goods object and its SpecialInfo activity record to the
 * fields inherited from GoodsBasicDetailInfo. Both stay null until they are set.
 */
package com.ixsazo.entity;

public class EnjoyOnSaleDetailsInfo extends GoodsBasicDetailInfo {
    /**
     * 乐享商品详情对象
     */
    private GoodsDetailsInfo GoodsAndSpecial;
    /**
     * 乐享活动信息对象
     */
    private EnjoyOnSaleInfo SpecialInfo;

    public GoodsDetailsInfo getGoodsAndSpecial() {
        return GoodsAndSpecial;
    }

    public void setGoodsAndSpecial(GoodsDetailsInfo value) {
        GoodsAndSpecial = value;
    }

    public EnjoyOnSaleInfo getSpecialInfo() {
        return SpecialInfo;
    }

    public void setSpecialInfo(EnjoyOnSaleInfo value) {
        SpecialInfo = value;
    }
}
