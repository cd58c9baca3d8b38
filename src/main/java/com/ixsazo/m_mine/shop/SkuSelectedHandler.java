/*
 * Receives the SKU choice from the popup on DolePrizeListActivity. It takes the row that
 * BuyClickListener recorded in selectedIndex, writes the SKU, quantity and price into that item
 * and opens ConfirmGoodsOrderActivity with it.
 */
package com.ixsazo.m_mine.shop;

import android.content.Intent;

import com.ixsazo.callbacks.OnSkuSelectedListener;
import com.ixsazo.entity.GoodsDetailsInfo;
import com.ixsazo.entity.GoodsSKU;
import com.ixsazo.shopping.ConfirmGoodsOrderActivity;

class SkuSelectedHandler implements OnSkuSelectedListener {
    final DolePrizeListActivity activity;

    SkuSelectedHandler(DolePrizeListActivity activity) {
        this.activity = activity;
    }

    /**
     * The free gift is one piece at no price; the order screen takes it as a dole-prize order.
     */
    @Override
    public void onSkuSelected(GoodsSKU sku, int count) {
        // Stops when the list is empty or no row was picked (-1).
        if (activity.items.size() > 0 && activity.selectedIndex != -1) {
            GoodsDetailsInfo item = activity.items.get(activity.selectedIndex);
            // The list's own item is changed, so that row keeps this SKU and the zero price after
            // the order screen opens; the count from the popup is not used.
            item.setGoodsSKU(sku);
            item.setPurchaseNumber(1);
            item.setPrice(0.0);
            Intent intent = new Intent(activity, ConfirmGoodsOrderActivity.class);
            intent.putExtra("PUT_GODDS_DOLEPRIZE_GOODSINFO", item);
            activity.startActivity(intent);
        }
    }
}
