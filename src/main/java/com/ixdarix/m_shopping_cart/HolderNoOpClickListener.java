/*
 * Click listener for a goods cart row whose onClick does nothing; it only keeps a reference to the
 * holder.
 */
package com.ixdarix.m_shopping_cart;

import android.view.View;

class HolderNoOpClickListener implements View.OnClickListener {
    final GoodsCartFragment.GoodsCartHolder holder;

    HolderNoOpClickListener(GoodsCartFragment.GoodsCartHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

    }
}
