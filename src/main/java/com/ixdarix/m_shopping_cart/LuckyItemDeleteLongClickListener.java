package com.ixdarix.m_shopping_cart;

import android.view.View;

import com.ixdarix.utils.DialogUtils;

/**
 * On a long press of a lucky-cart row, shows a confirmation dialog whose callback is a
 * LuckyItemDeleteConfirmListener holding this listener, which gives it the row's holder. Returning
 * true consumes the press.
 */
class LuckyItemDeleteLongClickListener implements View.OnLongClickListener{

    final LuckyCartFragment.LuckyCartHolder holder;

    LuckyItemDeleteLongClickListener(LuckyCartFragment.LuckyCartHolder holder){
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.showConfirmDialog(holder.fragment.getActivity(), "提示", "您确定要删除此商品吗?", new LuckyItemDeleteConfirmListener(this));
        return true;
    }
}
