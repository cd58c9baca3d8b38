/*
 * Records in each view's tag, under the key R.color.bg_chat_operation_window_active, the URI of
 * the image last loaded into it, so ImageUtils2 can skip reloading the same path into that view. A
 * failed or cancelled load clears the tag to an empty string, so the next request for any path
 * loads again.
 */
package com.ixdarix.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.ixsazo.m.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadListener implements ImageLoadingListener {
    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (view != null) {
            view.setTag(R.color.bg_chat_operation_window_active, "");
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null) {
            view.setTag(R.color.bg_chat_operation_window_active, imageUri);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (view != null) {
            view.setTag(R.color.bg_chat_operation_window_active, "");
        }
    }
}
