package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.utils.DialogUtils;

/**
 * Listener for the long click (delete) action for a specific goods cart item
 */
class GoodsCartLongClickListener implements View.OnLongClickListener {
    final GoodsCartFragment.GoodsCartHolder itemHolder;

    GoodsCartLongClickListener(GoodsCartFragment.GoodsCartHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        DialogUtils.showConfirmDialog(itemHolder.fragment.getActivity(), "", "",
                new GoodsCartDeleteConfirmListener(this));
        return true;
    }
}
