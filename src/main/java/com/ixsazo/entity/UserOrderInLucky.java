/*
 * Pairs one GoodsDetailsInfo with a list of OrderInfo records; the setters store the given
 * references without copying, so later changes to the list show through getOrder.
 */
package com.ixsazo.entity;

import java.util.List;

public class UserOrderInLucky {

    private GoodsDetailsInfo Lucky;//用户中奖商品

    private List<OrderInfo> Order;//关联订单信息，可为null

    public GoodsDetailsInfo getLucky() {
        return Lucky;
    }

    public void setLucky(GoodsDetailsInfo lucky) {
        Lucky = lucky;
    }

    public List<OrderInfo> getOrder() {
        return Order;
    }

    public void setOrder(List<OrderInfo> order) {
        Order = order;
    }
}
