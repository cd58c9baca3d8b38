/*
 * Join-round button on the lucky details screen. It reuses OnCartClickListener.addToLuckyList and
 * opens ShoppingCartActivity with EXTRA_PUT_INDEX 0 only when that succeeds. Without a login, the
 * login screen opens instead and the cart does not.
 */
package com.ixsazo.goods.details;

import android.content.Intent;
import android.view.View;

import com.ixsazo.shopping.ShoppingCartActivity;

class OnSaveClickListener implements View.OnClickListener {
    final LuckDetailsActivity activity;

    OnSaveClickListener(LuckDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Joins the running round: it goes into the lucky list, which then opens.
     */
    @Override
    public void onClick(View v) {
        if (OnCartClickListener.addToLuckyList(activity)) {
            Intent intent = new Intent(activity, ShoppingCartActivity.class);
            intent.putExtra(ShoppingCartActivity.EXTRA_PUT_INDEX, 0);
            activity.startActivity(intent);
        }
    }
}
