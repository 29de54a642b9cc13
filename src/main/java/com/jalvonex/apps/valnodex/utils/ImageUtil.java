package com.jalvonex.apps.valnodex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decoding pictures at a reduced size.
 */
public class ImageUtil {

	/**
	 * Decodes the picture file, skipping pixels (by a power of two) while it stays at least
	 * reqWidth x reqHeight. Null when the file cannot be decoded.
	 */
	public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
