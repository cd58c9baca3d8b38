/*
 * Applies the select-all checkbox to every item in the lucky cart. Checking recomputes the total,
 * while unchecking sets the total text straight to zero. The list is then redrawn so each row's
 * checkbox shows the new state.
 */
package com.ixdarix.m_shopping_cart;

import android.widget.CompoundButton;

import com.ixdarix.entity.ProductDetail;

class LuckyCartSelectAllListener implements CompoundButton.OnCheckedChangeListener{

    final LuckyCartFragment fragment;

    LuckyCartSelectAllListener(LuckyCartFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A null or empty list skips everything, including the total text.
        if(fragment.goodsList != null && fragment.goodsList.size() > 0){
            for(ProductDetail detail : fragment.goodsList){
                detail.setChecked(isChecked);
            }
            if(isChecked){
                fragment.calculateTotal();
            }else{
                fragment.totalText.setText("夺宝币0");
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
