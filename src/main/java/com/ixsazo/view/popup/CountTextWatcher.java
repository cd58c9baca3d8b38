/*
 * Keeps the quantity box of GoodsDetailPopup within valid limits while the user edits it. The
 * value is held at 1 or more and, once a SKU is selected, capped at that SKU's stock. The accepted
 * value is shared with the popup through its count field.
 */
package com.ixsazo.view.popup;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsazo.utils.CommonUtils;

class CountTextWatcher implements TextWatcher {
    final GoodsDetailPopup popup;

    CountTextWatcher(GoodsDetailPopup popup) {
        this.popup = popup;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher only acts when the parsed text differs from popup.count. Its own setText
        // below fires this callback again, but that nested pass parses the value it just stored
        // and stops. For example, with a stock of 5 and "12" typed, the value is clamped to 5,
        // then "5" is written and matches count on re-entry.
        int realCount = CommonUtils.parseIntFromEditText(popup.edt_cart);
        if (realCount != popup.count) {
            realCount = realCount < 1 ? 1 : realCount;
            // no stock limit is known while the selected combination has no SKU
            if (popup.selectedSku != null) {
                realCount = realCount >= popup.selectedSku.getSkuStock() ? popup.selectedSku.getSkuStock() : realCount;
            }
            popup.count = realCount;
            popup.edt_cart.setText(realCount + "");
            // Moves the cursor to the end, because setText leaves it at the start.
            popup.edt_cart.setSelection(popup.edt_cart.getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
