/*
 * Static Android helpers used across screens: soft-keyboard control, lenient integer parsing,
 * screen size and dp conversion, duration formatting, click-listener wiring, date checks, window
 * dimming, camera probing, and bitmap decoding and saving. Saving runs saveBitmapToFile, then
 * getFilePath, then buildSavePath, which picks external storage or the app's files directory and
 * creates the MSY folder; notifyMediaScan can then announce the file. Every caller shares two
 * static caches: the screen width, measured once and reused by DialogUtils for dialog sizing, and
 * a date parser created on first use.
 */
package com.ixsazo.utils;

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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixsazo.base.master.MApplication;
import com.ixsazo.m.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonUtils {
    /**
     * Screen width in pixels, where 0 means not measured yet. getScreenWidth only measures while
     * it is 0, so a later size change such as rotation is not picked up unless this is reset.
     */
    public static int screenWidthCache = 0;
    /**
     * Shared yyyy-MM-dd parser, built lazily by isFutureDate and reused on every later call.
     */
    private static SimpleDateFormat dateFormat;
    private static String defaultString = "";
    public static int fileCounter = 0;
    public static int retryCounter = 0;

    public static void showKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        // Focus moves to the field first because the input method opens for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static void clearAndShowKeyboard(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        editText.setText("");
        showKeyboard(activity, editText);
    }

    /**
     * Hides the keyboard through the focused view's window token. With no focused view it does
     * nothing, and any exception, including one from a null activity, is only logged.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Returns 0 for a null view, blank text, or text that is not an int such as "12a" or
     * "99999999999". A typed zero therefore cannot be told apart from bad input.
     */
    public static int parseIntFromEditText(EditText editText) {
        if (editText != null) {
            String trim = editText.getText().toString().trim();
            try {
                if (!StringUtils.isEmpty(trim)) {
                    return Integer.parseInt(trim);
                }
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * The input must be non-null because trim runs outside the try. Blank or non-numeric text
     * returns -1, and only the non-numeric case is logged; for example, " 42 " gives 42.
     */
    public static int parseIntSafe(String input) {
        String trim = input.trim();
        try {
            if (!StringUtils.isEmpty(trim)) {
                return Integer.parseInt(trim);
            }
        } catch (Exception e) {
            LogUtils.logError("Error:字符转数字异常");
        }
        return -1;
    }

    /**
     * @param percentage 0~100
     */
    public static int getScreenWidthPercent(Activity activity, int percentage) {
        // Measures on every call, unlike getScreenWidth. Integer math truncates, so a 1080-pixel
        // screen at 33 percent gives 35640 / 100 = 356.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels * percentage / 100;
    }

    /**
     * Uses the system density rather than the activity's, and adds 0.5 before the int cast to
     * round to nearest. At 480 dpi, 10 dp gives 3 × 10 + 0.5 = 30.5, which becomes 30; at 240 dpi,
     * 3 dp gives 4.5 + 0.5, which becomes 5.
     */
    public static int dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        float densityDpi = resources.getDisplayMetrics().densityDpi;
        return (int) ((densityDpi / 160.0F) * dp + 0.5F);
    }

    /**
     * Splits milliseconds into days, hours, minutes and whole seconds, dropping leftover
     * milliseconds. For example, 90061000 ms gives 1天1小时1分1秒. Every unit is always printed, so 0
     * ms gives 0天0小时0分0秒.
     */
    public static String formatDuration(long millis) {
        String duration = (int) ((millis) / (1000 * 60 * 60 * 24)) + "天";
        duration += (int) ((millis) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)) + "小时";
        duration += (int) ((millis) % (1000 * 60 * 60) / (1000 * 60)) + "分";
        duration += (int) ((millis) % (1000 * 60) / (1000)) + "秒";
        return duration;
    }

    /**
     * Returns eight one-character strings: a tens digit and a ones digit for each of day, hour,
     * minute and second. A single-digit field gets "0" as its tens entry, so 3723000 ms (1 h 2 min
     * 3 s) gives 0,0,0,1,0,2,0,3.
     */
    public static String[] splitDurationDigits(long millis) {
        String day = (millis) / (1000 * 60 * 60 * 24) + "";
        String hour = (millis) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60) + "";
        String min = (millis) % (1000 * 60 * 60) / (1000 * 60) + "";
        String sec = (millis) % (1000 * 60) / (1000) + "";
        return new String[]{(day.length() > 1) ? day.charAt(0) + "" : "0",
                day.charAt(day.length() - 1) + "",
                hour.length() > 1 ? hour.charAt(0) + "" : "0",
                hour.charAt(hour.length() - 1) + "",
                min.length() > 1 ? min.charAt(0) + "" : "0",
                min.charAt(min.length() - 1) + "",
                sec.length() > 1 ? sec.charAt(0) + "" : "0",
                sec.charAt(sec.length() - 1) + "",

        };
    }

    /**
     * Ids not found under parent are skipped silently.
     */
    public static void setClickListenersByIds(View parent, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Null entries are skipped; the array itself must be non-null.
     */
    public static void setClickListenersForViews(View.OnClickListener listener, View[] targetViews) {
        if (targetViews.length > 0) {
            for (View view : targetViews) {
                if (view != null)
                    view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Same as setClickListenersByIds, but looks the ids up in the whole activity content.
     */
    public static void setActivityClickListenersByIds(Activity activity, View.OnClickListener listener, int[] ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Reads the default display only while the cache is 0 and returns the cached value after that.
     * DialogUtils.applyDialogWidth relies on this value.
     */
    public static int getScreenWidth(Activity activity) {
        if (screenWidthCache == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenWidthCache = metrics.widthPixels;
        }
        return screenWidthCache;
    }

    /**
     * Parses the text to midnight at the start of that day and compares it with now. A date equal
     * to today returns false, and only later dates return true. Unparseable text prints the stack
     * trace and returns false.
     */
    public static boolean isFutureDate(String dateText) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        boolean isFuture = false;
        try {
            Date date = dateFormat.parse(dateText);
            Date now = new Date(System.currentTimeMillis());
            if (now.before(date)) {
                isFuture = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isFuture;
    }

    /**
     * The comparison is exact: only 1.0F stops dimming behind the window, and any other value such
     * as 0.5F keeps dimming on. The final setAttributes call is what applies the changed alpha.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        // 2 = FLAG_DIM_BEHIND
        if (alpha == 1.0F) {
            activity.getWindow().clearFlags(2);
        } else {
            activity.getWindow().addFlags(2);
        }
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Probes by actually opening camera 0, which the finally block releases again. Any failure,
     * including no camera or one already held by another process, yields false.
     */
    public static boolean hasCamera() {
        Camera camera = null;
        boolean available = true;
        try {
            camera = Camera.open(0);
        } catch (Exception e) {
            LogUtils.logException(e);
            available = false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return available;
    }

    /**
     * Reads the "_data" column of the first row. It returns null when the resolver gives no
     * cursor, throws if the column is absent, and always closes the cursor.
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * The first decode reads only the image bounds; the sample size then comes from the longer
     * side, truncated to an int. A 4000×3000 photo with maxWidth 1000 is sampled by 4, and a
     * 2500-wide one by 2.
     */
    public static Bitmap decodeSampledBitmap(String path, float maxHeight, float maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int sampleSize = 1;
        if (options.outWidth >= options.outHeight && (float) options.outWidth > maxWidth) {
            sampleSize = (int) ((float) options.outWidth / maxWidth);
        } else if (options.outWidth < options.outHeight && (float) options.outHeight > maxHeight) {
            sampleSize = (int) ((float) options.outHeight / maxHeight);
        }
        // Keeps the sample size at least 1 when the ratio comes out non-positive, for example when
        // a negative limit is passed.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns null when the context, bitmap or name is missing, or when writing fails. If the file
     * exists and overwrite is false, it returns the existing path without writing. Names ending in
     * .jpg are saved as JPEG at quality 75, and anything else as PNG at 100.
     */
    public static String saveBitmapToFile(Context context, String fileName, Bitmap bitmap, boolean overwrite) {
        String path = null;
        FileOutputStream out = null;
        if (context != null && bitmap != null && !TextUtils.isEmpty(fileName)) {
            try {
                path = getFilePath(fileName);
                File file = new File(path);
                if (file.exists() && !overwrite) {
                    return path;
                }
                if (file.exists()) {
                    file.delete();
                }
                out = new FileOutputStream(file);
                if (fileName.endsWith(".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.flush();
                // The bitmap is recycled only after a successful write, so callers must not draw
                // it afterwards. On the early return or on a failure it is left intact.
                bitmap.recycle();
            } catch (Exception e) {
                LogUtils.logExceptionWithTagAndMessage("FileSave", "saveDrawableToFile: " + fileName + " , error", e);
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        LogUtils.logExceptionWithTagAndMessage("FileSave", "saveDrawableToFile, close error", e);
                    }
                }
            }
            return path;
        }
        return path;
    }

    public static String getFilePath(String fileName) {
        return buildSavePath(fileName, false);
    }

    /**
     * Uses the MSY folder under external storage when its state is "mounted", otherwise under the
     * app's files directory. Any exception, such as from a null app context, returns null.
     * directoryOnly returns the folder, with its trailing separator, instead of the full file
     * path.
     */
    public static String buildSavePath(String fileName, boolean directoryOnly) {
        String filePath = null;
        String dirPath = null;
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MSY" + File.separator;
                filePath = dirPath + fileName;
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } else {
                Context appContext = MApplication.getAppContext();
                dirPath = appContext.getFilesDir().getAbsolutePath() + File.separator + "MSY" + File.separator;
                filePath = dirPath + fileName;
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    // A single mkdir is enough here because the app's files directory itself
                    // already exists, whereas the external branch uses mkdirs.
                    dir.mkdir();
                }
            }
        } catch (Exception e) {
            return null;
        }
        LogUtils.logErrorWithTag("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + filePath);
        return directoryOnly ? dirPath : filePath;
    }

    /**
     * Broadcasts the media-scanner intent with a file URI through the application context, so the
     * scanner can pick up a saved file.
     */
    public static void notifyMediaScan(File file) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        MApplication.getAppContext().sendBroadcast(intent);
    }

    /**
     * Checks the newest API first: from API 19 the allocation size, which can exceed the pixel
     * size for a reused bitmap; from API 12 getByteCount; before that rowBytes × height. For
     * example, a 400×300 ARGB_8888 bitmap gives 1600 × 300 = 480000.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Shows a combination of the four views t, p, g and d: 0 shows d; 1 shows g and d; 2 shows g;
     * 3 shows t; 4 shows p and g. Any other value, or a null view, leaves them unchanged, and all
     * four ids must exist in itemView's layout.
     */
    public static void setGoodsIconState(View itemView, int i) {
        if (itemView != null) {
            switch (i) {
                case 0:
                    itemView.findViewById(R.id.img_home_goods_t).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_p).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_g).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_d).setVisibility(View.VISIBLE);
                    break;
                case 1:
                    itemView.findViewById(R.id.img_home_goods_t).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_p).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_g).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.img_home_goods_d).setVisibility(View.VISIBLE);
                    break;
                case 2:
                    itemView.findViewById(R.id.img_home_goods_t).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_p).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_g).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.img_home_goods_d).setVisibility(View.GONE);
                    break;
                case 3:
                    itemView.findViewById(R.id.img_home_goods_t).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.img_home_goods_p).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_g).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_d).setVisibility(View.GONE);
                    break;
                case 4:
                    itemView.findViewById(R.id.img_home_goods_t).setVisibility(View.GONE);
                    itemView.findViewById(R.id.img_home_goods_p).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.img_home_goods_g).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.img_home_goods_d).setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Copies the array in order into a new raw ArrayList, so later changes to either one do not
     * affect the other.
     */
    public static List toList(Object[] array) {
        List list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }
}
