/*
 * Reports a banner click to the advert's listener as the current item index, wrapped by the item
 * count.
 */
package com.ixsazo.view;

import android.view.View;

 class BannerClickListener implements View.OnClickListener {
    final AdvertView advertView;

    BannerClickListener(AdvertView advertView) {
        this.advertView = advertView;
    }

    @Override
    public void onClick(View v) {

        // Skipping empty lists keeps the modulo below from dividing by zero.
        if (advertView.items.size() > 0) {
            if (advertView.clickListener != null) {
                advertView.clickListener.onAdvertClick(advertView.currentIndex % advertView.items.size());
            }
        }
    }
}
