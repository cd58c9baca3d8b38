package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.DialogUtils;

/**
 * On a long press of a cart row, opens a confirmation dialog and passes itself to a
 * GoodsDeleteConfirmListener so the dialog callback can reach the row's holder. Returning true
 * consumes the press.
 */
class GoodsDeleteLongClickListener implements View.OnLongClickListener{

    final GoodsCartFragment.GoodsCartHolder holder;

    GoodsDeleteLongClickListener(GoodsCartFragment.GoodsCartHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(), "提示", "您确定要删除此商品吗?", new GoodsDeleteConfirmListener(this));
        return true;
    }
}
