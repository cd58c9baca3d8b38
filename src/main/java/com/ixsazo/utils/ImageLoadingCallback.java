/*
 * Universal Image Loader listener shared by ImageLoadUtils. It writes the loaded URL into the
 * view's tag_url_lacation tag on success and clears the tag on cancel or failure, so
 * displayImageInternal will retry such a view next time.
 */
package com.ixsazo.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.ixsazo.m.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadingCallback implements ImageLoadingListener {

    @Override
    public void onLoadingCancelled(String url, View view) {

        if (view != null) {

            view.setTag(R.id.tag_url_lacation, "");
        }

    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        if (view != null) {
            // Only a completed load records url, which lets displayImageInternal skip requesting
            // it again.
            view.setTag(R.id.tag_url_lacation, url);
        }
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        if (view != null) {//加载失败的时候清空状态
            view.setTag(R.id.tag_url_lacation, "");
        }
    }

    @Override
    public void onLoadingStarted(String url, View view) {
    }

}
