/*
 * When a cart row's buy control is tapped, opens the details screen for that row's goods, passing
 * the goods' buy type and id to the navigator.
 */
package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

class CartItemBuyListener implements View.OnClickListener {
    final LuckyCartFragment.LuckyCartItemHolder item;

    CartItemBuyListener(LuckyCartFragment.LuckyCartItemHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openTypedGoodsDetailsDefault(item.fragment.getActivity(), item.getGoods().getIsBuy(), item.getGoods().getGoodsID());
    }
}
