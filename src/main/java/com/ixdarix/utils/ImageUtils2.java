/*
 * Loads images into views with two libraries: Universal Image Loader for plain ImageViews and
 * Fresco for SimpleDraweeViews. The Universal Image Loader path shares cached DisplayImageOptions
 * and one ImageLoadListener. That listener stores each loaded URI in the view's tag, so a repeat
 * request for the same path into the same view is skipped. The Fresco methods first give the view
 * a placeholder or circular hierarchy, then set its URI or controller.
 */
package com.ixdarix.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.LruCache;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsazo.m.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixdarix.base.MApplication;

public class ImageUtils2 {
    /**
     * Holds up to four option sets, keyed by the two drawable ids written one after the other;
     * adding a fifth drops the least recently used one.
     */
    private static LruCache<String, DisplayImageOptions> optionsCache = new LruCache<>(4);
    /**
     * One listener is shared by every load; it keeps no state of its own and writes only to each
     * view's tag.
     */
    private static ImageLoadingListener loadingListener = new ImageLoadListener();

    /**
     * 加载指定defaultImageid的图片，先进入loading状态中，加载失败的图片一样。
     *
     * @param path              图片目录
     * @param iv                控件
     * @param defaultImageId    默认图片IID
     */
    public static void loadImage(String path, ImageView iv, int defaultImageId) {
        // The same drawable is used while loading and for an empty or failed load.
        loadImageWithPlaceholder(path, iv, defaultImageId, defaultImageId);
    }

    /**
     * @param path          图片地址
     * @param iv            控件
     * @param loadingImgId  加载中的图标
     * @param noImgId       无图标的图标
     */
    private static void loadImageWithPlaceholder(String path, ImageView iv, int loadingImgId, int noImgId) {
        try {
            // An empty path becomes the text "null", so the request below still goes to
            // ImageLoader with the placeholders.
            if (StringUtils.isEmpty(path)) {
                path = "null";
            }
            path.replace("file://", "file:///");
            if (iv != null) {
                // The tag holds the URI last loaded into this view by ImageLoadListener. When it
                // equals path, the view already shows that image and no new load starts; for
                // example, a list row rebound with the same address skips the reload.
                Object obj = iv.getTag(R.color.bg_chat_operation_window_active);
                if (obj == null || StringUtils.isEmpty(obj.toString()) || !obj.toString().equals(path)) {
                    ImageLoader.getInstance().displayImage(path, iv, buildOptions(loadingImgId, noImgId),
                            loadingListener);
                }
            }
        } catch (Exception e) {
        }
    }


    public static DisplayImageOptions buildOptions(int loadingDrawableResId, int noDrawableResId) {
        // A value of 0 means no drawable was chosen, so the default ic_lucks_news fills that slot.
        if (loadingDrawableResId == 0) {
            loadingDrawableResId = R.drawable.ic_lucks_news;
        }

        if (noDrawableResId == 0) {
            noDrawableResId = R.drawable.ic_lucks_news;
        }

        // The key is the decimal ids concatenated; for example, ids 2131 and 2132 give the key
        // "21312132".
        String key = "" + loadingDrawableResId + noDrawableResId;
        DisplayImageOptions options = optionsCache.get(key);
        // Options are built only on a cache miss. RGB_565 stores two bytes per pixel, and images
        // are cached both in memory and on disk.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .showImageOnLoading(loadingDrawableResId)
                    .showImageForEmptyUri(noDrawableResId)
                    .showImageOnFail(noDrawableResId)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(true).cacheOnDisc(true).build();
            optionsCache.put(key, options);
        }
        return options;
    }

    /**
     * Fresco 加载Uri，无占位图
     *
     * @param uri  图片地址
     * @param simpleDraweeView 控件
     */

    public static void loadUri(String uri, @NonNull SimpleDraweeView simpleDraweeView) {
        // A null view or an empty uri leaves the view unchanged.
        if (simpleDraweeView != null && !StringUtils.isEmpty(uri)) {
            simpleDraweeView.setImageURI(Uri.parse(uri));
        }
    }

    /**
     * Fresco 加载Uri,有占位图
     *
     * @param uri               图片路径
     * @param simpleDraweeView  控件
     * @param placeHolderResId  占位图图标
     */

    public static void loadWithPlaceholder(String uri, @NonNull SimpleDraweeView simpleDraweeView,int placeHolderResId) {
        if (simpleDraweeView != null) {
            // This tag marks a view whose placeholder hierarchy is already set, so the hierarchy
            // is built once per view. Later calls with a different placeHolderResId keep the first
            // placeholder.
            Object resId = simpleDraweeView.getTag(R.color.bg_chat_operation_window);
            if (resId == null) {
                Resources res = MApplication.getAppContext().getResources();
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(res);
                // The placeholder is stretched with FIT_XY and has no fade-in.
                GenericDraweeHierarchy hierarchy = builder.setPlaceholderImage(res.getDrawable(placeHolderResId), ScalingUtils.ScaleType.FIT_XY).setFadeDuration(0).build();
                simpleDraweeView.setHierarchy(hierarchy);
                simpleDraweeView.setTag(R.color.bg_chat_operation_window, placeHolderResId);
            }
            // With an empty uri, only the placeholder shows.
            if (!StringUtils.isEmpty(uri)) {
                simpleDraweeView.setImageURI(Uri.parse(uri));
            }
        }
    }
    /**
     * Fresco 圆形
     *
     * @param uri               图片路径
     * @param simpleDraweeView  控件
     */
    public static void loadCircle(String uri, @NonNull SimpleDraweeView simpleDraweeView,int placeHolderResId) {
        if (simpleDraweeView != null) {
            // A new hierarchy is built on every call: a circular crop with a 5f-wide border in the
            // bg_bar colour, a gray overlay and bitmap-only rounding.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            roundingParams.setCornersRadius(180);
            roundingParams.setBorder(MApplication.getAppContext().getResources()
                    .getColor(R.color.bg_bar), 5f);
            roundingParams.setOverlayColor(Color.GRAY);
            roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(MApplication.getAppContext().getResources());
            // Images fade in over 1000 ms.
            GenericDraweeHierarchy hierarchy1 = builder.setRoundingParams(roundingParams)
                    .setFadeDuration(1000)
                    .build();
            simpleDraweeView.setHierarchy(hierarchy1);
            // Tapping a failed image retries the load.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(true)
                    .build();

            simpleDraweeView.setController(controller);
        }
    }
}
