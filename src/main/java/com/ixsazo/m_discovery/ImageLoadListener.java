/*
 * Drives the image detail fragment's loading indicator from image-loader callbacks. It shows the
 * fragment's loadingView when a load starts and hides it when the load fails or completes. Only a
 * completed load also calls update on the fragment's attacher.
 */
package com.ixsazo.m_discovery;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    ImageLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.attacher.update();
    }
}
