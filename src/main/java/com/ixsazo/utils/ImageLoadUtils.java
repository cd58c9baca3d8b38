/*
 * Image-display helpers over two loaders. The displayImage and displayThumbnail helpers go through
 * Universal Image Loader with cached DisplayImageOptions. The Fresco helpers drive
 * SimpleDraweeView controllers and hierarchies. For the loader path, ImageLoadingCallback records
 * the last loaded URL in the view's tag_url_lacation tag, and displayImageInternal uses that tag
 * to skip reloading a URL already shown. Empty URLs are replaced before loading: the Fresco paths
 * substitute a fixed default image URL, and the loader path substitutes the text "null".
 */
package com.ixsazo.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.LruCache;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixsazo.base.master.MApplication;
import com.ixsazo.m.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoadUtils {


    /**
     * Keeps at most four option sets. The key is the two placeholder ids concatenated as decimal
     * text.
     */
    private static LruCache<String, DisplayImageOptions> optionCache =
        new LruCache<String, DisplayImageOptions>(4);

    /**
     * One shared listener for every view. It keeps each view's tag_url_lacation tag in step with
     * its load result.
     */
    private static ImageLoadingListener defaultListener =
        new ImageLoadingCallback();


    /**
     * 指定url 为空时显示默认图片
     *
     * @param placehodler 默认图片
     */
    public static void displayImage(String url, ImageView imageView, int placehodler) {
        displayImageInternal(url, imageView, placehodler, placehodler);
    }

    /**
     * 缩略图展示
     */
    public static void displayThumbnail(String url, ImageView imageView, int placehodler) {
        // The fixed suffix is appended even to an empty URL, so the empty case still reaches the
        // loader with a non-empty string.
        displayImageInternal(url + "!640.640", imageView, placehodler, placehodler);
    }

    private static void displayImageInternal(String url, ImageView imageView, int placehodler,
                                             int emptyPlacehodler) {
        try {
            // The text "null" is passed on so the loader always receives a non-empty string.
            if (StringUtils.isEmpty(url)) {
                url = "null";
            }
            url.replace("file://", "file:///");
            // A null view returns without starting a load.
            if (imageView == null) {
                return;
            }
            Object tag = imageView.getTag(R.id.tag_url_lacation);
            // Loads only when the view's stored tag is missing, empty, or different from url. When
            // it equals url, the image is already there and nothing happens. Exceptions from the
            // whole attempt are caught and dropped.
            if ((tag == null) || StringUtils.isEmpty(tag.toString()) || !tag.toString().equals(url)) {
                ImageLoader.getInstance()
                    .displayImage(url, imageView, getDisplayOptions(placehodler, emptyPlacehodler),
                        defaultListener);
                return;
            }
        } catch (Exception e) {

        }
    }


    //默认图片
    public static DisplayImageOptions getDisplayOptions(int placehodler, int emptyPlacehodler) {
        // A zero id in either position falls back to selector_bg_list_item before the cache key is
        // built.
        if (placehodler == 0)
            placehodler = R.drawable.selector_bg_list_item;
        if (emptyPlacehodler == 0)
            emptyPlacehodler = R.drawable.selector_bg_list_item;
        DisplayImageOptions options =
            optionCache.get(placehodler + "" + emptyPlacehodler);
        if (options == null) {

            // The empty-URI image and the failure image are the same drawable. Images are decoded
            // as RGB_565 and cached both in memory and on disk.
            options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnLoading(placehodler)
                .showImageForEmptyUri(emptyPlacehodler)
                .showImageOnFail(emptyPlacehodler) //加载失败时用默认图
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
            optionCache.put(placehodler + "" + emptyPlacehodler, options);

        }
        return options;
    }

    /**
     * 使用imageFresco加载
     *
     * @param url      地址
     * @param drawView SimpleDraweeView控件
     */
    public static void displayFrescoImage(String url, @NonNull SimpleDraweeView drawView) {
        // The size suffix is added only to a non-empty URL. An empty one passes through so
        // displayFrescoWithDefault can substitute its default image.
        String url2 = StringUtils.isEmpty(url) ? url : url + "!400.400";
        displayFrescoWithDefault(url2, drawView);
    }

    /**
     * 使用imageFresco加载 缩略图
     *
     * @param url      地址
     * @param drawView SimpleDraweeView控件
     */
    public static void displayFrescoThumbnail(String url, @NonNull SimpleDraweeView drawView) {
        String url2 = StringUtils.isEmpty(url) ? url : url + "!300.300";
        displayFrescoWithDefault(url2, drawView);
    }

    /**
     * 使用imageFresco加载 默认图片
     *
     * @param url      地址
     * @param drawView SimpleDraweeView控件
     */
    public static void displayFrescoWithDefault(String url, @NonNull SimpleDraweeView drawView) {

        // The empty case is replaced here, so displayFrescoWithListener's own empty check never
        // stops a call that comes through this method.
        if (StringUtils.isEmpty(url)) {//默认图片
            url = "http://img.shop.example/upload/goods/1468035877.png";
        }
        BaseControllerListener listener = new com.facebook.drawee.controller.BaseControllerListener();
        displayFrescoWithListener(url, drawView, listener);
    }

    /**
     * 使用imageFresco加载 带监听
     *
     * @param url      地址
     * @param drawView SimpleDraweeView控件
     */
    public static void displayFrescoWithListener(String url,
                                                 @NonNull SimpleDraweeView drawView,
                                                 BaseControllerListener listener) {
        // A null view or an empty URL returns without changing the view.
        if ((drawView == null) || StringUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder
            .newBuilderWithSource(uri)
            .setResizeOptions(new ResizeOptions(CommonUtils.dpToPx(144.0F), CommonUtils.dpToPx(144.0F))) //设置解码大小
            .build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco
            .newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(drawView.getController());
        controllerBuilder.setControllerListener(listener);

        DraweeController controller = controllerBuilder.build();
        drawView.setController(controller);
    }


    /**
     * 使用imageFresco加载 默认图片
     *
     * @param drawView SimpleDraweeView控件
     */
    public static void displayFrescoPlaceholder(String url, @NonNull SimpleDraweeView drawView,
                                                int placeholderId) {
        if (drawView == null) {
            return;
        }

        // The hierarchy is built only once per view, and the tag marks that. A later call with a
        // different placeholderId keeps the first placeholder.
        Object placeholderIdTemp = drawView.getTag(R.id.tag_failed_image_res);
        if (placeholderIdTemp == null) {
            Resources res = MApplication.getAppContext().getResources();
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(res)
                .setPlaceholderImage(res.getDrawable(placeholderId), ScalingUtils.ScaleType.FIT_XY)
                .setFadeDuration(0)
                .build();
            drawView.setHierarchy(hierarchy);
            drawView.setTag(R.id.tag_failed_image_res, Integer.valueOf(placeholderId));
        }
        // With an empty URL, the view keeps whatever image it already has.
        if (!StringUtils.isEmpty(url)) {
            drawView.setImageURI(Uri.parse(url));
        }
    }


    /**
     * 使用imageFresco加载 圆形效果
     *
     * @param url         地址
     * @param draweeView  SimpleDraweeView控件
     */
    public static void displayCircleImage(String url, @NonNull SimpleDraweeView draweeView, int BorderColor) {
        // An empty URL shows the fixed default image instead.
        if (StringUtils.isEmpty(url)) {
            url = "http://img.shop.example/upload/goods/1468035877.png";
        }
        if (draweeView != null) {
            RoundingParams roundingParams = new RoundingParams();  //  圆角矩形参数类
            roundingParams.setRoundAsCircle(true);  //  圆形
            roundingParams.setCornersRadius(180);   //  边框弧度
            // The border colour comes from the half_colorless resource with a width of 5. The
            // overlay is gray, and rounding uses the BITMAP_ONLY method.
            roundingParams.setBorder(MApplication.getAppContext().getResources().getColor(R.color.half_colorless), 5f);
            roundingParams.setOverlayColor(Color.GRAY);
            roundingParams.setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY);

            // A new hierarchy with a 1000 ms fade is built on every call. The controller is
            // created fresh, without the old one, and allows tap to retry.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(MApplication.getAppContext()
                .getResources())
                .setRoundingParams(roundingParams)
                .setFadeDuration(1000)
                .build();
            draweeView.setHierarchy(hierarchy);

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setTapToRetryEnabled(true)
                .build();
            draweeView.setController(controller);
        }
    }
}
