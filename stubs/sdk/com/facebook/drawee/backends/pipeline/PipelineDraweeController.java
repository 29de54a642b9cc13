// Stand-in for Fresco's pipeline controller (the served library cannot run under Robolectric):
// decodes an http(s), file or res URI with BitmapFactory on a worker thread, then shows it and
// tells the listener on the main thread.
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PipelineDraweeController implements DraweeController {

	private static final int TIMEOUT_MS = 15000;
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private static final ExecutorService LOADER = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "drawee-loader");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final String id = String.valueOf(NEXT_ID.getAndIncrement());
	private final Uri uri;
	private final ControllerListener<? super ImageInfo> listener;
	// Touched on the main thread only. A result is shown only while its request is still current.
	private ImageView view;
	private int request;

	PipelineDraweeController(Uri uri, ControllerListener<? super ImageInfo> listener) {
		this.uri = uri;
		this.listener = listener;
	}

	@Override
	public void onAttach(ImageView target) {
		view = target;
		final int current = ++request;
		if (listener != null) {
			listener.onSubmit(id, null);
		}
		final Resources resources = target.getResources();
		final Handler main = new Handler(Looper.getMainLooper());
		// Every attach decodes again with no memory or disk cache, unlike Fresco's pipeline, which
		// serves repeat requests from its caches.
		LOADER.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				Throwable error = null;
				try {
					bitmap = decode(resources);
				} catch (IOException | RuntimeException e) {
					error = e;
				}
				final Bitmap decoded = bitmap;
				final Throwable failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						deliver(current, decoded, failure);
					}
				});
			}
		});
	}

	@Override
	public void onDetach() {
		if (view == null) {
			return;
		}
		view = null;
		request++;
		if (listener != null) {
			listener.onRelease(id);
		}
	}

	/**
	 * Gives the decoded bitmap, or null for a res URI that BitmapFactory cannot read (an XML
	 * drawable, which deliver then inflates on the main thread).
	 */
	private Bitmap decode(Resources resources) throws IOException {
		String scheme = uri == null ? null : uri.getScheme();
		if ("http".equals(scheme) || "https".equals(scheme)) {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			try {
				int code = connection.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code + " for " + uri);
				}
				InputStream in = connection.getInputStream();
				try {
					return decoded(BitmapFactory.decodeStream(in));
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		}
		if ("file".equals(scheme)) {
			// Read through a stream: Robolectric's BitmapFactory.decodeFile needs java.io opened to it.
			InputStream in = new FileInputStream(uri.getPath());
			try {
				return decoded(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		}
		if ("res".equals(scheme)) {
			return BitmapFactory.decodeResource(resources, resourceId());
		}
		// URIs with other schemes, such as content, asset or data, end in onFailure here, whereas
		// Fresco loads them.
		throw new IOException("Unsupported image URI: " + uri);
	}

	private Bitmap decoded(Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			throw new IOException("Cannot decode image: " + uri);
		}
		return bitmap;
	}

	/** res:///<id> and res://<package>/<id> both end in the resource id. */
	private int resourceId() {
		return Integer.parseInt(uri.getLastPathSegment());
	}

	private void deliver(int current, Bitmap bitmap, Throwable error) {
		if (current != request || view == null) {
			return;
		}
		Drawable drawable = null;
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else if (error == null) {
			try {
				drawable = view.getContext().getDrawable(resourceId());
				view.setImageDrawable(drawable);
			} catch (Resources.NotFoundException e) {
				error = e;
			}
		}
		if (listener == null) {
			return;
		}
		if (error != null) {
			listener.onFailure(id, error);
		} else if (bitmap != null) {
			listener.onFinalImageSet(id, new Info(bitmap.getWidth(), bitmap.getHeight()), null);
		} else {
			listener.onFinalImageSet(id,
					new Info(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()), null);
		}
	}

	private static final class Info implements ImageInfo {
		private final int width;
		private final int height;

		Info(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}
	}
}
