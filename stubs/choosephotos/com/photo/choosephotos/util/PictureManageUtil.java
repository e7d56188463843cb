// Stand-in for the photo chooser library's com.photo.choosephotos.util.PictureManageUtil: reads a
// photo's EXIF orientation, rotates a bitmap, and decodes a photo file scaled down.
package com.photo.choosephotos.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class PictureManageUtil {
	/** The longest side, in pixels, that getCompressBm decodes to (at least). */
	private static final int COMPRESS_SIZE = 480;

	/** The rotation (0, 90, 180 or 270) that shows the photo upright; 0 when unknown. */
	public static int getCameraPhotoOrientation(String imagePath) {
		if (imagePath == null) {
			return 0;
		}
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** Decodes the file with a sample size that keeps its shorter side near COMPRESS_SIZE. */
	public static Bitmap getCompressBm(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		int minSide = Math.min(options.outWidth, options.outHeight);
		while (minSide / (sample * 2) >= COMPRESS_SIZE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
