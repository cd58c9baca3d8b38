/*
 * Connects the auto-shelving switch to ShopGoodsManagerActivity.putAutoUpdate, passing the
 * AutoSale value together with the checked state itself.
 */
package com.ixsazo.m_mine.shop;

import android.widget.CompoundButton;

class GroundingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShopGoodsManagerActivity activity;

    GroundingCheckListener(ShopGoodsManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Checked turns automatic shelving on (AutoSale 0) and shelves the goods now; unchecked turns
     * it off (1).
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.putAutoUpdate(isChecked ? 0 : 1, isChecked);
    }
}
