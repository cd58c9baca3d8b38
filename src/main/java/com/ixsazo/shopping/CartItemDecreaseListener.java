/*
 * Lowers a cart row's quantity by one, with a floor of 1. The new value is written to both views
 * and to the goods, and the total is refreshed only for checked rows.
 */
package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.utils.CommonUtils;

class CartItemDecreaseListener implements View.OnClickListener {
    final LuckyCartFragment.LuckyCartItemHolder item;

    CartItemDecreaseListener(LuckyCartFragment.LuckyCartItemHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 获取用户输入的次数
        int count = CommonUtils.parseIntFromEditText(item.countEdit);
        // 更新显示数据
        int stubCount = count > 1 ? count - 1 : 1;
        // Example: a count of 3 becomes 2, and a count of 1 stays 1.
        item.countEdit.setText(stubCount + "");
        item.luckyCountView.setText(stubCount + "");
        item.getGoods().setPurchaseNumber(stubCount);
        // 如果该项已选中则更新总价，否则结束
        if (item.getGoods().isCartCheck()) {
            item.fragment.updateTotalMoney();
        }
    }
}
