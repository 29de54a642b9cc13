package com.valnodex.app.core.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalvonex.apps.valnodex.PicVer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from URLs into ImageViews off the UI thread, with the session's cookies (through
 * PicVer). A view shows only the image it last asked for, so a recycled list row never gets an
 * older row's picture. Loaded bitmaps are kept in a small memory cache by URL.
 */
public class BitmapManager {

	/** The URL each view last asked for. */
	public static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 16, 8 * 1024 * 1024)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void loadBitmap(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		Bitmap cached = url == null ? null : cache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		if (url == null) {
			return;
		}
		PicVer.newIntance().loadPicView(url, new PicVer.CallbackBitmap() {
			@Override
			public void show(final Bitmap bitmap) {
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}
}
