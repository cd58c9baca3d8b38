package com.ixdarix.view;

import android.view.View;

 class BannerClickListener implements View.OnClickListener {
    final AdvertView advertView;

    BannerClickListener(AdvertView advertView) {
        this.advertView = advertView;
    }

    @Override
    public void onClick(View v) {

        if (advertView.items.size() > 0 && !advertView.items.get(0).equals("file://")) {
            if (advertView.clickListener != null) {
                advertView.clickListener.onItemClick(advertView.currentIndex % advertView.items.size());
            }
        }
    }
}
