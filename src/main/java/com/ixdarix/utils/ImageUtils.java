/*
 * Static bitmap helpers: saving a bitmap as a JPEG to a path, unwrapping a BitmapDrawable, and
 * reading an image's EXIF rotation in degrees.
 */
package com.ixdarix.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * 保存指定图像
	 */
	public static String saveBitmap(Bitmap bitmap, String path, int quality) {
		// A null bitmap returns an empty string while a failed write returns null, so callers must
		// check for both.
		if (bitmap == null)
			return "";
		String result = null;
		// 创建文件所在目录
		String directory = path.substring(0, path.lastIndexOf("/") + 1);
		// The directory is the path up to and including the last slash; for example, /a/b/c.jpg
		// gives /a/b/.
		FileUtils.createDirectory(directory);
		File file = new File(path);
		FileOutputStream stream;
		try {
			stream = new FileOutputStream(file);
			if (stream != null) {
				// Always writes JPEG whatever the file extension; quality is passed to compress,
				// which expects 0 to 100.
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
				stream.flush();
				stream.close();
			}
			result = file.getAbsolutePath();
		} catch (FileNotFoundException e) {
			LogUtils.logException(e);
		} catch (IOException e) {
			LogUtils.logException(e);
		}

		return result;
	}

	/**
	 * 将Drawable转化为Bitmap
	 */
	public static Bitmap toBitmap(Drawable d) {
		// Any drawable that is not a BitmapDrawable makes this cast throw ClassCastException.
		BitmapDrawable bd = (BitmapDrawable) d;
		return bd.getBitmap();
	}

	/**
	 * Reads the rotation info in the Exif tag.
	 * @param imagePath The pathname of the image file.
	 * @return The specified rotation ranging from 0 to 360.
	 */
	public static int readExifRotation(final String imagePath) {
		int orientation = ExifInterface.ORIENTATION_UNDEFINED;
		try {
			final ExifInterface exifInterface = new ExifInterface(imagePath);
			orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		} catch (final IOException e) {
			// Do nothing, orientation has being set as undefined.
		}

		final int rotation;
		// A missing or unreadable file keeps ORIENTATION_UNDEFINED and gives 0. Only the three
		// plain rotation tags map to 90, 180 and 270; every other value, flips included, gives 0.
		if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
			rotation = 0;
		} else {
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;

				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;

				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;

				default:
					rotation = 0;
					break;
			}
		}

		return rotation;
	}
}
