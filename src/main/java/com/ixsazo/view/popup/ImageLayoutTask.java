/*
 * Runs after a short delay to size the image frame to the measured panel height plus 20 dp, then
 * shows the header image.
 */
package com.ixsazo.view.popup;

import android.view.View;

import com.ixsazo.utils.CommonUtils;

class ImageLayoutTask implements Runnable {
    final GoodsDetailPopup popup;

    ImageLayoutTask(GoodsDetailPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.fl_img.setMinimumHeight(popup.panelView.getMeasuredHeight() + CommonUtils.dpToPx(20));
        popup.img_pop_head.setVisibility(View.VISIBLE);
    }
}
