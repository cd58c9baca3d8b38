/*
 * Reacts to typing in a cart row's quantity field. The typed value is clamped to between 1 and the
 * remaining stock (count minus nowCount), then the goods, both views, the caret and, for checked
 * rows, the total are updated.
 */
package com.ixsazo.shopping;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsazo.utils.CommonUtils;

class CartItemQuantityWatcher implements TextWatcher {
    final LuckyCartFragment.LuckyCartItemHolder item;

    CartItemQuantityWatcher(LuckyCartFragment.LuckyCartItemHolder item) {
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int c = CommonUtils.parseIntFromEditText(item.countEdit);
        // This check ends the recursion: the setText calls below fire this watcher again, but by
        // then the parsed value equals the stored purchase number.
        if (c != item.getGoods().getPurchaseNumber()) {
            // 直接输入
            int limited = c >= item.getGoods().getCount() - item.getGoods().getNowCount() + 1 ? item.getGoods().getCount() - item.getGoods().getNowCount() : c;
            int quantity = limited < 1 ? 1 : limited;
            item.getGoods().setPurchaseNumber(quantity);
            item.luckyCountView.setText(quantity + "");
            item.countEdit.setText(quantity + "");
            if ((quantity + "").length() > 0) {
                // Puts the caret at the end of the rewritten number so typing continues after it.
                item.countEdit.setSelection((quantity + "").length());
            }
            // 如果该商品已选中则更新总价，否则结束
            if (item.getGoods().isCartCheck()) {
                item.fragment.updateTotalMoney();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
