/*
 * A full-screen FrameLayout holds a 260 dp square image, centered and padded by 12 dp. A click on
 * the root dismisses the popup. The image is set from a URL string through Fresco's
 * SimpleDraweeView, and subclasses reach it through the protected field.
 */
package com.ixsazo.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One image on a white card over the dimmed screen. A tap anywhere or Back closes it.
 */
public class ImagePopupWindow extends PopupWindow implements View.OnClickListener {

    protected final SimpleDraweeView imageView;

    public ImagePopupWindow(Activity activity) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density), size = (int) (260 * density);
        FrameLayout root = new FrameLayout(activity);
        // The image has no click listener, so a tap on it also reaches this root and closes the
        // popup.
        root.setOnClickListener(this);
        imageView = new SimpleDraweeView(activity);
        imageView.setBackgroundColor(0xFFFFFFFF);
        imageView.setPadding(pad, pad, pad, pad);
        root.addView(imageView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The background drawable fills the whole popup, so it covers the screen around the card.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Being focusable gives the popup key events, so Back dismisses it.
        setFocusable(true);
    }

    public void setImageUrl(String url) {
        imageView.setImageURI(url);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
