/*
 * Opens goods details for the row the LuckyCodeHolder shows, reading the goods id at click time
 * rather than at bind.
 */
package com.ixsazo.m_mine.goodsorindiana;

import android.view.View;

class LuckyCodeGoodsClickListener implements View.OnClickListener {
    final LuckyCodeFragment.LuckyCodeHolder holder;

    LuckyCodeGoodsClickListener(LuckyCodeFragment.LuckyCodeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openGoodsDetails(holder.fragment.getActivity(), holder.getData().getGoodsID());
    }
}
