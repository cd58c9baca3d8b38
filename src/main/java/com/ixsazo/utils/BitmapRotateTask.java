/*
 * Reads a photo's EXIF orientation through BitmapUtils.getExifRotation and, for a 90, 180 or 270
 * degree tag, decodes the file, rotates the pixels and writes them back over the same path as a
 * quality-30 JPEG. The result goes back through the given Handler. If no rotation is needed, or
 * the save succeeds, message mWhat is sent after 300 ms. If the save returns no path, a
 * RotateFailureTask is posted instead.
 */
package com.ixsazo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;

/**
 * 图片旋转
 */
public class BitmapRotateTask implements Runnable {

    private String mPath;

    private Handler mHandler;

    private int mWhat;

    public BitmapRotateTask(String path, Handler handler, int what) {
        this.mPath = path;
        this.mHandler = handler;
        this.mWhat = what;
    }

    @Override
    public void run() {
        int degre = BitmapUtils.getExifRotation(mPath);
        if(degre == 90 || degre == 180 || degre == 270) {//需要旋转
            Matrix matrix = new Matrix();
            matrix.postRotate(degre);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight, so the crop rectangle given to
            // createBitmap below spans the whole decoded image.
            options.inJustDecodeBounds = true;//只读边
            BitmapFactory.decodeFile(mPath, options);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(mPath, options),0,0,options.outWidth, options.outHeight, matrix, true);
            //取到本地缓存的绝对路径oldImagePath 并保存bitmap
            String oldImagePath = BitmapUtils.saveBitmap(bitmap, mPath,30);
            if(!StringUtils.isEmpty(oldImagePath)) {//成功，发送成功消息
                mHandler.sendEmptyMessageDelayed(mWhat, 300);
            } else {
                // The failure path posts a Runnable rather than sending mWhat, so a receiver of
                // mWhat only ever sees the success case.
                mHandler.post(new RotateFailureTask(this));
            }
        } else {
            mHandler.sendEmptyMessageDelayed(mWhat, 300);
        }
    }
}
