/*
 * Row listener for a goods cart item that holds the row holder like the others, but its onClick
 * performs no action.
 */
package com.ixsazo.shopping;

import android.view.View;

/**
 * Click listener with an empty action
 */
class GoodsCartNoOpClickListener implements View.OnClickListener {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartNoOpClickListener(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        // no-op
    }
}
