/*
 * Handles a tap on the cart screen when the fragment's list is empty by going back home. An
 * existing MainActivity is reused; otherwise a new one is started with the PUT_CART_HOME flag.
 */
package com.ixsazo.shopping;

import android.content.Intent;
import android.view.View;

import com.ixsazo.base.master.MainActivity;

class CartEmptyClickListener implements View.OnClickListener {
    final LuckyCartFragment fragment;

    CartEmptyClickListener(LuckyCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap while the list still has items does nothing.
        if (fragment.luckyList.size() == 0) {
            if (fragment.getActivity() instanceof MainActivity) {
                ((MainActivity) fragment.getActivity()).onClick(null);
            } else {
                Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
                intent.putExtra("PUT_CART_HOME", true);
                fragment.startActivity(intent);
            }
        }
    }
}
