/*
 * Builds and starts intents for picking an image from the shared images collection and for opening
 * a package file in the installer. Both pick paths use pickIntent, so Activity and Fragment
 * callers send the same request. Each caller then gets the result in its own onActivityResult.
 */
package com.ixsazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * 相册选图与安装包安装。选中的图片 Uri 在 onActivityResult 的 data.getData() 中。
 */
public class CameraLauncher {

    // 从相册选取(Activity)
    public static void pickImage(Activity activity, int requestCode) {
        activity.startActivityForResult(pickIntent(), requestCode);
    }

    // 从相册选取(Fragment，结果回到 fragment)
    public static void launch(Fragment fragment, int requestCode) {
        // Only forwards to pickImage(Fragment, int).
        pickImage(fragment, requestCode);
    }

    public static void pickImage(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(pickIntent(), requestCode);
    }

    public static void installApk(Context context, Uri uri) {
        // A null Uri returns without starting anything.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer read the content behind the Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
