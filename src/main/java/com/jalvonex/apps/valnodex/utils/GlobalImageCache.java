package com.jalvonex.apps.valnodex.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app-wide memory cache of decoded pictures, limited to an eighth of the heap.
 */
public class GlobalImageCache {

	private static LruBitmapCache lruBitmapCache;

	public static synchronized LruBitmapCache getLruBitmapCache() {
		if (lruBitmapCache == null) {
			lruBitmapCache = new LruBitmapCache((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
		}
		return lruBitmapCache;
	}

	/**
	 * The key of a cached picture: its URL and the size it was decoded for.
	 */
	public static class BitmapDigest {
		private final String url;
		private final int width;
		private final int height;

		public BitmapDigest(String url) {
			this(url, 0, 0);
		}

		public BitmapDigest(String url, int width, int height) {
			this.url = url;
			this.width = width;
			this.height = height;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof BitmapDigest)) {
				return false;
			}
			BitmapDigest digest = (BitmapDigest) other;
			return width == digest.width && height == digest.height
					&& (url == null ? digest.url == null : url.equals(digest.url));
		}

		@Override
		public int hashCode() {
			return ((url == null ? 0 : url.hashCode()) * 31 + width) * 31 + height;
		}
	}

	/**
	 * Least-recently-used pictures go first once the byte limit is reached.
	 */
	public static class LruBitmapCache {
		private final int maxBytes;
		private final LruCache<BitmapDigest, Bitmap> cache;

		LruBitmapCache(int maxBytes) {
			this.maxBytes = maxBytes;
			cache = new LruCache<BitmapDigest, Bitmap>(maxBytes) {
				@Override
				protected int sizeOf(BitmapDigest key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
		}

		public Bitmap get(BitmapDigest key) {
			return cache.get(key);
		}

		public void put(BitmapDigest key, Bitmap bitmap) {
			if (key != null && bitmap != null) {
				cache.put(key, bitmap);
			}
		}

		/** Drops every picture. */
		public void clean() {
			cache.evictAll();
		}

		/** Drops the least recently used pictures until a quarter of the limit is left. */
		public void cleanMost() {
			cache.trimToSize(maxBytes / 4);
		}
	}
}
