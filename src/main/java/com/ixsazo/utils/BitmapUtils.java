/*
 * Static helpers for turning bitmaps and drawables into JPEG files, reading EXIF rotation and
 * capturing a view's drawing. saveBitmap is the single write path: saveBitmapToImages and
 * saveDrawable both end there, and BitmapRotateTask calls it directly to overwrite a rotated
 * photo. It reports success as an absolute file path. It reports failure as an empty string for a
 * null bitmap, or as null when the file cannot be opened or written.
 */
package com.ixsazo.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;

import com.ixsazo.config.CartSummary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    //保存bitmap 80%质量画质到images文件下
    public static String saveBitmapToImages(Bitmap bitmap, String imageName) {
        // The target is CartSummary.externalDir followed by "images/" and the given name, so
        // externalDir must end with a separator.
        return saveBitmap(bitmap, CartSummary.externalDir + "images/" + imageName,
            80);
    }

    /**
     * Overwrites any existing file at path. quality is passed straight to JPEG compression as 0 to
     * 100.
     */
    public static String saveBitmap(Bitmap bitmap, String path, int quality) {
        String bitmapPath = null;
        if (bitmap == null) {
            return bitmapPath = "";
        }
        // Takes everything up to and including the last slash, so "/a/b/c.jpg" gives "/a/b/", and
        // that directory is created before the stream opens. A path without any slash gives an
        // empty directory string.
        String dir = path.substring(0, path.lastIndexOf("/") + 1);
        DirectoryUtils.createDirectory(dir);
        File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (fos != null) {

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            LogUtils.logException(e);
            // Exceptions return null here, unlike the empty string returned for a null bitmap, so
            // callers should test for both.
            return bitmapPath;
        } catch (IOException e) {
            LogUtils.logException(e);
            return bitmapPath;
        }
        bitmapPath = file.getAbsolutePath();
        return bitmapPath;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    public static String saveDrawable(Drawable drawable, String fileName) {
        return saveBitmapToImages(drawableToBitmap(drawable), fileName);
    }

    /**
     * Maps the EXIF orientation tag to degrees. A missing tag, an unreadable file, or any
     * orientation other than the three plain rotations yields 0.
     */
    public static int getExifRotation(String filePath) {
        int exifRotation = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            exifInterface = null;
        }
        if (exifInterface != null) {
            int rotation =
                exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (rotation != -1) {
                switch (rotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        exifRotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        exifRotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        exifRotation = 270;
                        break;
                    default:
                        exifRotation = 0;
                        break;
                }
            }
        }
        return exifRotation;
    }


    /**
     * 截图
     */
    public static Bitmap captureView(View flCapture) {
        // The drawing cache must be enabled before getDrawingCache is read. It is switched off
        // again right after the bitmap is created from it.
        flCapture.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(flCapture.getDrawingCache());
        flCapture.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
