/*
 * Raises a cart row's quantity by one, capped at the stock left (count minus nowCount), then syncs
 * the goods, both views and, for checked rows, the total.
 */
package com.ixsazo.shopping;

import android.view.View;

import com.ixsazo.utils.CommonUtils;

class CartItemIncreaseListener implements View.OnClickListener {
    final LuckyCartFragment.LuckyCartItemHolder item;

    CartItemIncreaseListener(LuckyCartFragment.LuckyCartItemHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int c = CommonUtils.parseIntFromEditText(item.countEdit);
        int remaining = item.getGoods().getCount() - item.getGoods().getNowCount();
        // Example: count 10 and nowCount 7 leave 3, so a field at 2 becomes 3 and a field at 3
        // stays 3.
        if (c < remaining)
            c += 1;
        item.getGoods().setPurchaseNumber(c);
        item.luckyCountView.setText(c + "");
        item.countEdit.setText(c + "");
        // 如果该项已选中则更新总价，否则结束
        if (item.getGoods().isCartCheck()) {
            item.fragment.updateTotalMoney();
        }
    }
}
