/*
 * Declares a bitmap cache keyed by GlobalImageCache.BitmapDigest, with lookup, insert and clear
 * operations.
 */
package com.jalvonex.apps.valnodex.utils.cache;

import android.graphics.Bitmap;

import com.jalvonex.apps.valnodex.utils.GlobalImageCache;

public interface CacheManager {
	Bitmap get(GlobalImageCache.BitmapDigest key);

	void put(GlobalImageCache.BitmapDigest key, Bitmap bitmap);

	void clean();
}
