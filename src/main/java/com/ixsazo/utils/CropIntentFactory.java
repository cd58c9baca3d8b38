/*
 * Makes camera-capture and system crop intents. takePhoto creates the target directory, names a
 * timestamped jpg in it, and starts capture only when a camera app exists. The caller keeps the
 * returned File to read the photo once the result for request code 151 arrives. buildCropIntent
 * and getCropIntent return the same crop intent.
 */
package com.ixsazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 拍照与裁剪的 Intent。拍照结果回到 requestCode 151，照片写入返回的文件。
 */
public class CropIntentFactory {
    private static final int REQUEST_CAMERA = 151;

    // 拍照(Activity)
    public static File takePhoto(Activity activity, String dir) {
        // The File is only a path here; the capture app writes to it through EXTRA_OUTPUT.
        File file = newPhotoFile(dir);
        Intent intent = captureIntent(activity, file);
        if (intent == null) {
            return null;
        }
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return file;
    }

    // 拍照(Fragment，结果回到 fragment)
    public static File takePhoto(Fragment fragment, String dir) {
        File file = newPhotoFile(dir);
        // getActivity is null for a detached fragment, and captureIntent then returns null, so
        // this method returns null too.
        Intent intent = captureIntent(fragment.getActivity(), file);
        if (intent == null) {
            return null;
        }
        fragment.startActivityForResult(intent, REQUEST_CAMERA);
        return file;
    }

    /**
     * 系统裁剪，裁好的图片以 "data" (Bitmap) 返回；宽高比和输出尺寸由调用方设置
     */
    public static Intent buildCropIntent(Context context, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // These extras are read by the crop activity, not by this class.
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        return intent;
    }

    public static Intent getCropIntent(Context context, Uri uri) {
        return buildCropIntent(context, uri);
    }

    private static File newPhotoFile(String dir) {
        DirectoryUtils.createDirectory(dir);
        // Example: a clock reading of 1234 gives the name 1234.jpg inside dir.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    // 没有相机应用时返回 null
    private static Intent captureIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null context is treated the same as a missing camera app.
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }
}
