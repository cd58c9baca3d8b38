/*
 * Opens the details screen for a goods code row. UserBuy.getUserBuyType converts the row's type
 * into the goods type that openTypedGoodsDetails switches on, and no type id (-1) is given.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

import com.ixsazo.entity.UserBuy;

class OpenGoodsDetailsListener implements View.OnClickListener {
    final GetGoodsCodeFragment.GoodsCodeHolder holder;

    OpenGoodsDetailsListener(GetGoodsCodeFragment.GoodsCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        IntentNavigator.openTypedGoodsDetailsDefault(holder.fragment.getActivity(), UserBuy.getUserBuyType(holder.getData().getType()), holder.getData().getGoodsID());
    }
}
