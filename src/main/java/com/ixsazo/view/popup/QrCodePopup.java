package com.ixsazo.view.popup;

import android.app.Activity;

import com.ixsazo.utils.QrCodeUtils;

/**
 * The QR code of a text (a link), drawn here, on a white card over the dimmed screen.
 */
public class QrCodePopup extends ImagePopupWindow {

    public QrCodePopup(Activity activity) {
        super(activity);
    }

    public void setQrCode(String content) {
        int size = imageView.getLayoutParams().width;
        imageView.setImageBitmap(QrCodeUtils.createQrCode(content, size, size, null));
    }
}
