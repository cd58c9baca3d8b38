/*
 * Opens the goods details screen for one goods cart row when its buy control is clicked.
 */
package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.m_mine.goodsorindiana.IntentNavigator;

/**
 * Listener for the buy button of a specific goods cart item
 */
class GoodsCartBuyClickListener implements View.OnClickListener {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartBuyClickListener(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        // The isBuy flag and goods ID come from the holder's data as it is at click time, so the
        // item opened is whichever one the holder holds when the click happens.
        IntentNavigator.openTypedGoodsDetailsDefault(itemHolder.fragment.getActivity(),
                itemHolder.getData().getIsBuy(),
                itemHolder.getData().getGoodsID());
    }
}
