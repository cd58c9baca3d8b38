/*
 * Extends the basic goods detail with three optional goods variants and picks one of them through
 * a fixed priority.
 */
package com.ixsazo.entity;

public class AllGoodsDetailsInfo extends GoodsBasicDetailInfo {
    private GoodsDetailsInfo GoodsAndLucky;
    private GoodsDetailsInfo GoodsAndPin;
    private GoodsDetailsInfo GoodsAndSpecial;

    public GoodsDetailsInfo getGoodsAndLucky() {
        return GoodsAndLucky;
    }

    public void setGoodsAndLucky(GoodsDetailsInfo value) {
        GoodsAndLucky = value;
    }

    public GoodsDetailsInfo getGoodsAndPin() {
        return GoodsAndPin;
    }

    public void setGoodsAndPin(GoodsDetailsInfo value) {
        GoodsAndPin = value;
    }

    public GoodsDetailsInfo getGoodsAndSpecial() {
        return GoodsAndSpecial;
    }

    public void setGoodsAndSpecial(GoodsDetailsInfo value) {
        GoodsAndSpecial = value;
    }

    /**
     * 获取商品信息，返回第一个不为空的商品对象
     */
    public GoodsDetailsInfo getGoodsInfo() {
        // The order is the inherited getGoods(), then Lucky, then Pin, then Special. For example,
        // with Goods and Lucky null and both Pin and Special set, the result is Pin and Special is
        // never reached.
        if (getGoods() != null)
            return getGoods();
        if (GoodsAndLucky != null)
            return GoodsAndLucky;
        if (GoodsAndPin != null)
            return GoodsAndPin;
        if (GoodsAndSpecial != null)
            return GoodsAndSpecial;
        return null;
    }

}
