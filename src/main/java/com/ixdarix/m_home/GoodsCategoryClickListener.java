/*
 * Opens the all-goods screen filtered to one category advert; AdvertPagerHolder.bindAdverts
 * creates one of these per bound image.
 */
package com.ixdarix.m_home;

import android.content.Intent;
import android.view.View;

import com.ixdarix.entity.CodedLabel;
import com.ixdarix.goods.AllGoodsActivity;

class GoodsCategoryClickListener implements View.OnClickListener {
    final AdvertPagerHolder advertHolder;
    final CodedLabel advertItem;

    GoodsCategoryClickListener(AdvertPagerHolder advertPagerHolder, CodedLabel item) {
        advertHolder = advertPagerHolder;
        advertItem = item;
    }

    @Override // OnClickListener
    public void onClick(View v) {
    	//全部商品
        Intent intent = new Intent(advertHolder.activity, AllGoodsActivity.class);
        // The advert's count value is what is sent as the PUT_GCID category id.
        intent.putExtra("PUT_GCID", advertItem.getCount());
        advertHolder.activity.startActivity(intent);
    }

}
