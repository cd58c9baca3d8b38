/*
 * Opens the detail page of one hot-goods item when its slot is tapped, using the holder's
 * activity; bindHotGoods creates one per filled slot.
 */
package com.ixdarix.m_home;

import android.view.View;

import com.ixdarix.entity.ProductDetail;
import com.ixdarix.utils.UiUtils;

class GoodsDetailClickListener implements View.OnClickListener {
    final AdvertPagerHolder advertHolder;
    final ProductDetail luckyItem;

    GoodsDetailClickListener(AdvertPagerHolder advertPagerHolder, ProductDetail luckyItem) {
        advertHolder = advertPagerHolder;
        this.luckyItem = luckyItem;
    }

    @Override
    public void onClick(View v) {
        UiUtils.openGoodsDetail(advertHolder.activity, luckyItem);
    }

}
