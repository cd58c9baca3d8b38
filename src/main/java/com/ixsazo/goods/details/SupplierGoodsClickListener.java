/*
 * Opens the business-zone screen for the supplier whose id was captured when the bottom bar was
 * bound.
 */
package com.ixsazo.goods.details;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsazo.sliding_menu.BusinessZoneActivity;

class SupplierGoodsClickListener implements View.OnClickListener {
    /**
     * Fixed when bindSupplier creates this listener, so a later rebind installs a new listener
     * rather than changing this one.
     */
    final int supplierId;
    final Activity activity;
    final GoodsBottomBarHolder holder;

    SupplierGoodsClickListener(GoodsBottomBarHolder holder, Activity activity, int supplierId) {
        this.holder = holder;
        this.activity = activity;
        this.supplierId = supplierId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BusinessZoneActivity.class);
        //商家类型 0自营 其余商家 需要商家ID
        intent.putExtra("PUT_BUSINESS_TYPE", supplierId);
        activity.startActivity(intent);
    }
}
