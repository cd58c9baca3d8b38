/*
 * Only renames setImageUrl to setQrCode; the layout, dimming and closing all come from
 * ImagePopupWindow.
 */
package com.ixsazo.view.popup;

import android.app.Activity;

/**
 * A QR code image (its URL, e.g. a shop's Qrcode), on a white card over the dimmed screen.
 */
public class QrCodePopup extends ImagePopupWindow {

    public QrCodePopup(Activity activity) {
        super(activity);
    }

    public void setQrCode(String imageUrl) {
        setImageUrl(imageUrl);
    }
}
