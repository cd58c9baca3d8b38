/*
 * Handles the lucky cart's checkout button. A user who is not logged in is sent to the login
 * screen, and an empty list does nothing. Otherwise ConfirmLuckOrderActivity opens with the
 * computed total if at least one item is checked, and a toast asks the user to select goods if
 * none is.
 */
package com.ixdarix.m_shopping_cart;

import android.content.Intent;
import android.view.View;

import com.ixdarix.base.user.LoginActivity;
import com.ixdarix.entity.ProductDetail;
import com.ixdarix.utils.AccountManager;
import com.ixdarix.utils.ToastUtils;

class LuckyCartCheckoutListener implements View.OnClickListener{

    final LuckyCartFragment fragment;

    LuckyCartCheckoutListener(LuckyCartFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!AccountManager.getInstance().isLoggedIn()){
            fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
            return;
        }
        if(fragment.goodsList.size() == 0){
            return;
        }
        // ORs every item's checked flag together; with A unchecked and B checked, selected ends
        // true.
        boolean selected = false;
        for(ProductDetail detail : fragment.goodsList){
            selected = selected || detail.isChecked();
        }
        if(selected) {
            Intent intent = new Intent(fragment.getActivity(), ConfirmLuckOrderActivity.class);
            // The value returned by calculateTotal() at this moment is what the next screen
            // receives.
            intent.putExtra("PUT_LUCK_MONEY", fragment.calculateTotal());
            fragment.startActivity(intent);
        }else{
            ToastUtils.showToast("请先选择商品");
        }
    }
}
