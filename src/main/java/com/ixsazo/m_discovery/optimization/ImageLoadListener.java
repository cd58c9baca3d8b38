/*
 * Fresco controller listener that reports to the fragment whether the share poster's image has
 * finished loading.
 */
package com.ixsazo.m_discovery.optimization;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class ImageLoadListener extends BaseControllerListener<ImageInfo> {
    final OptimizationFragment fragment;

    ImageLoadListener(OptimizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        // MSG_WAIT_IMAGE in the fragment polls this flag once a second and captures the poster
        // only after it turns true.
        this.fragment.imageLoaded = true;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // A failure leaves the flag false, so polling goes on until the share job is cleared.
        this.fragment.imageLoaded = false;
    }

    @Override
    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        // Intermediate images leave the flag untouched; only the final image counts.
        super.onIntermediateImageSet(id, imageInfo);
    }
}
