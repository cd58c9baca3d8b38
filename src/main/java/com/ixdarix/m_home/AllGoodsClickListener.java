/*
 * Opens the all-goods screen, with no category extra, when the holder's category view is tapped;
 * the holder's activity starts it.
 */
package com.ixdarix.m_home;

import android.content.Intent;
import android.view.View;

import com.ixdarix.goods.AllGoodsActivity;

class AllGoodsClickListener implements View.OnClickListener {
    final AdvertPagerHolder advertHolder;

    AllGoodsClickListener(AdvertPagerHolder advertPagerHolder) {
        advertHolder = advertPagerHolder;
    }

    @Override // OnClickListener
    public void onClick(View v) {
    	//全部商品
        Intent intent = new Intent(advertHolder.activity, AllGoodsActivity.class);
        advertHolder.activity.startActivity(intent);
    }
}
