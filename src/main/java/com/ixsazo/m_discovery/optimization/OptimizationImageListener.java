/*
 * Fresco controller listener that records on the owning activity whether the current image has
 * fully loaded. The Object-typed callbacks cast to ImageInfo and forward to the notify methods,
 * which call the base implementation. A final image sets imageLoaded to true and a failure sets it
 * back to false.
 */
package com.ixsazo.m_discovery.optimization;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class OptimizationImageListener extends BaseControllerListener {
    final OptimizationOnlyGoodsActivity activity;

    OptimizationImageListener(OptimizationOnlyGoodsActivity activity) {
        this.activity = activity;//初始化变量
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The cast assumes Fresco passes an ImageInfo here; any other type throws
        // ClassCastException.
        ImageInfo imageInfo2 = (ImageInfo) imageInfo;
        notifyFinalImage(id, imageInfo2, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        ImageInfo imageInfo2 = (ImageInfo) imageInfo;
        notifyIntermediateImage(id, imageInfo2);
    }

    public void notifyFinalImage(String id,
                                 @Nullable ImageInfo imageInfo,
                                 @Nullable Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        activity.imageLoaded = true;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // After a failed load the flag stays false, so the activity sees no complete image.
        activity.imageLoaded = false;
    }

    public void notifyIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
        super.onIntermediateImageSet(id, imageInfo);
    }
}
