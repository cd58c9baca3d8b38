/*
 * Static helpers for Android screens: they show and hide the soft keyboard, read an integer from
 * an input box, size views by screen width and density, format a millisecond span, wire one click
 * listener to many views, open a goods screen, probe the camera, resolve a content URI to a file
 * path, and decode, save and measure bitmaps. Most helpers stand alone. The only shared state is
 * the static screen width, which the first getScreenWidth call fills and later calls reuse.
 */
package com.ixdarix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixdarix.entity.ProductDetail;
import com.ixdarix.goods.GoodsAlreadyIndianaActivity;
import com.ixdarix.goods.GoodsDetailsActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * UI工具类
 */
public class UiUtils {

    /**
     * Zero means not yet measured. getScreenWidth fills it once, and because it is public, any
     * code can also set it directly.
     */
    public static int screenWidth = 0;
    public static int cacheB = 0;
    public static int cacheC = 0;
    private static String defaultText = "";


    public static void showKeyboard(Activity activity, EditText edtInput) {
        if (activity == null || edtInput == null) {
            return;
        }
        // Focus is requested before showSoftInput so the input method has a focused view to attach
        // the keyboard to.
        edtInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edtInput, 0);
    }

    public static void clearAndShowKeyboard(Activity activity, EditText edtInput) {
        if (activity == null || edtInput == null) {
            return;
        }
        // The field is emptied first so the keyboard opens onto a blank input.
        edtInput.setText("");
        showKeyboard(activity, edtInput);
    }

    public static void hideKeyboard(Activity activity) {
        try {
            // The keyboard is hidden through the focused view's window token, so with no focused
            // view nothing is hidden. Any exception thrown here, such as from a null activity, is
            // logged instead of being thrown.
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Gives 0 when the box is null, blank, or holds text that Integer.parseInt rejects, such as
     * "12a" or a value beyond int range. Surrounding spaces are trimmed, so " 42 " gives 42.
     */
    public static int getIntText(EditText edtInput) {
        int iNum = 0;
        if (edtInput != null) {
            String sNum = edtInput.getText().toString().trim();
            try {
                if (!StringUtils.isEmpty(sNum)) {
                    iNum = Integer.parseInt(sNum);
                }
            } catch (Exception e) {
            }
        }
        return iNum;
    }


    /**
     * 获取相对于屏幕宽度百分比的宽度值
     *
     * @param iActivity    页面
     * @param iPercent     百分比数值
     * @return 宽度
     */
    public static int widthPercent(Activity iActivity, int iPercent) {
        DisplayMetrics metric = new DisplayMetrics();
        iActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int iWidth = metric.widthPixels;
        // Multiplying before dividing keeps the integer result close to exact: a width of 1080 at
        // 33 percent gives 35640 / 100 = 356.
        iWidth = iWidth * iPercent / 100;
        return iWidth;
    }

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        // densityDpi / 160 is the pixels-per-dp factor, and adding 0.5 before the int cast rounds
        // to the nearest pixel. At 240 dpi, 3 dp gives 3 * 1.5 + 0.5 = 5.0, which is 5 px.
        final float scale = Resources.getSystem().getDisplayMetrics().densityDpi;
        return (int) (dpValue * (scale / 160) + 0.5f);
    }

    /***
     * 格式化时间
     * @param time 单位：ms
     * @return 天、小时、分、秒格式的文本
     */
    public static String formatDuration(long time) {
        // Each unit takes what remains after the larger unit. For example, 90061000 ms gives 1天,
        // then 3661000 ms left gives 1小时, 61000 gives 1分 and 1000 gives 1秒. Zero units are still
        // printed, so 0 ms gives "0天0小时0分0秒".
        String value = (int) (time / (3600 * 24 * 1000)) + "天";

        value += (int) (time % (3600 * 24 * 1000) / (3600 * 1000)) + "小时";

        value += (int) (time % (3600 * 1000) / (60 * 1000)) + "分";

        value += (int) (time % (60 * 1000) / (1000)) + "秒";

        return value;
    }

    /**
     * 为控件ID组绑定事件
     *
     * @param vRoot     根布局
     * @param listener  点击事件监听对象
     * @param iResIds   控件ID数组
     */
    public static void bindClickListenerIds(View vRoot, View.OnClickListener listener, int[] iResIds) {
        // IDs with no matching view under the root are skipped, so one ID list can serve layouts
        // that lack some of the views.
        for (int iResId : iResIds) {
            View view = vRoot.findViewById(iResId);
            if (view != null)
                view.setOnClickListener(listener);
        }
    }

    /**
     * 为控件组绑定事件
     *
     * @param listener  点击事件监听对象
     * @param views     控件数组
     */
    public static void bindClickListeners(View.OnClickListener listener, View[] views) {
        // Null entries in the array are skipped rather than causing a failure.
        for (View view : views) {
            if (view != null)
                view.setOnClickListener(listener);
        }
    }

    public static void bindActivityClickListeners(Activity activity, View.OnClickListener listener, int[] iResIds) {
        for (int iResId : iResIds) {
            // Like bindClickListenerIds, but the search covers the whole activity content instead
            // of a given root view.
            View view = activity.findViewById(iResId);
            if (view != null)
                view.setOnClickListener(listener);
        }
    }


    public static int getScreenWidth(Activity activity) {
        // Only the first call measures the display. Later calls return the stored width whatever
        // activity is passed.
        if (0 == screenWidth) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
        }
        return screenWidth;
    }

    public static void openGoodsDetail(Activity activity, ProductDetail goodsInfo) {
        if (activity == null || goodsInfo == null) return;
        Intent intent;
        // Type 0 opens GoodsDetailsActivity and any other type opens GoodsAlreadyIndianaActivity.
        // Both screens get the rank and id under the same extra keys.
        if (goodsInfo.getType() == 0) {
            intent = new Intent(activity, GoodsDetailsActivity.class);
        } else {
            intent = new Intent(activity, GoodsAlreadyIndianaActivity.class);
        }
        intent.putExtra("PUT_GOODSDETAIL_LUCKY", goodsInfo.getRank());
        intent.putExtra("PUT_GOODSDETAIL", goodsInfo.getId());
        activity.startActivity(intent);
    }

    /**
     * 检查Camera能否打开
     *
     * @return 返回boolean
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean isCanUse = true;
        try {
            // Opening camera 0 is the test: any exception means unavailable. On success the camera
            // is released at once in finally, so the probe does not keep it held.
            camera = Camera.open(0);
        } catch (Exception e) {
            LogUtils.logException(e);
            isCanUse = false;
        } finally {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        return isCanUse;
    }

    public static String getRealPathFromUri(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Only the DATA column is requested. When the resolver gives no cursor the method returns
        // null, and the path is read from the first row.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        } finally {
            // The cursor is closed even when the column lookup throws.
            cursor.close();
        }
    }

    public static Bitmap decodeSampledBitmap(String filePath, float iHeight, float iWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight, without decoding the image's pixels,
        // so the sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int tempW = options.outWidth;
        int tempH = options.outHeight;
        int sample = 1;
        // The longer side sets the sample size. A 4000x3000 image with iWidth 800 gives 4000 / 800
        // = 5. A 3000x4000 image with iHeight 1000 takes the else branch and gives 4. A square
        // image uses the width test.
        if (tempW >= tempH && tempW > iWidth) {
            sample = (int) (options.outWidth / iWidth);
        } else {
            if (tempW <= tempH && tempH > iHeight) {
                sample = (int) (options.outHeight / iHeight);
            }
        }
        // The sample size is kept at 1 or more, since 1 means full resolution.
        options.inSampleSize = sample <= 0 ? 1 : sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 将Bitmap保存到外部存储（不可用时为应用files目录）下的MyFile目录
     * overwrite 如果存在是否覆盖
     */
    public static String saveBitmapToFile(Context mContext, String fileName, Bitmap bitmap, boolean overwrite) {
        // Gives null for a missing context or bitmap or an empty file name.
        if (mContext == null || bitmap == null || TextUtils.isEmpty(fileName))
            return null;
        FileOutputStream fos = null;
        String path = null;
                try {
                    File file;
                    // When external storage is mounted, the file goes to MyFile under its root,
                    // created with parents by mkdirs. Otherwise it goes to MyFile under the app
                    // files directory, where only the last folder is needed.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFile" + File.separator + fileName;
                        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyFile" + File.separator);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                    } else {
                        path = mContext.getFilesDir().getAbsolutePath() + File.separator + "MyFile" + File.separator + fileName;
                        File dir = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "MyFile" + File.separator);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                    }
                    file = new File(path);
                    // With overwrite false, an existing file is kept: its path is returned,
                    // nothing is written and the bitmap is not recycled.
                    if (file.exists() && !overwrite) {
                        LogUtils.logTagged("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + path);
                        return path;
                    }
                    file.delete();
                    fos = new FileOutputStream(file);
                    // Only names ending in lower-case ".jpg" are written as JPEG at quality 75.
                    // Every other name, including ".jpeg" or ".JPG", is written as PNG, which
                    // ignores the quality value.
                    if (fileName.endsWith(".jpg")) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    fos.flush();
                    // After a successful write the bitmap is recycled, so the caller must not draw
                    // it again.
                    bitmap.recycle();
                    file = null;
                    LogUtils.logTagged("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + path);
                } catch (Exception e) {
                    LogUtils.logException("FileSave", "saveDrawableToFile: " + fileName + " , error", e);
                    // Any failure returns null, and the finally block still closes the stream.
                    return null;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            LogUtils.logException("FileSave", "saveDrawableToFile, close error", e);
                        }
                    }
                }
        return path;
    }

    /**
     * 获取位图所占内存大小
     *
     * @param bitmap 位图
     * @return 字节长度
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // From KITKAT on, the allocation size can exceed the image size when a larger buffer was
        // reused. On the oldest versions the size is row bytes times height, so 100x100 ARGB_8888
        // gives 400 * 100 = 40000 bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        } else {
            return (bitmap.getRowBytes() * bitmap.getHeight());
        }
    }
}
