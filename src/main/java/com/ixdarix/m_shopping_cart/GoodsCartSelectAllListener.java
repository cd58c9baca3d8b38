/*
 * Applies the select-all checkbox to every item in the goods cart, then refreshes the total and
 * the list. Checking recomputes the total through calculateTotal. Unchecking writes ¥0 directly,
 * which matches the sum because no item is left selected. With an empty list nothing changes.
 */
package com.ixdarix.m_shopping_cart;

import android.widget.CompoundButton;

import com.ixdarix.entity.ProductDetail;

class GoodsCartSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final GoodsCartFragment fragment;

    GoodsCartSelectAllListener(GoodsCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.goodsList != null && fragment.goodsList.size() > 0) {
            for (ProductDetail detail : fragment.goodsList) {
                detail.setSelected(isChecked);
            }
            if (isChecked) {
                fragment.calculateTotal();
            } else {
                fragment.totalText.setText("¥0");
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
