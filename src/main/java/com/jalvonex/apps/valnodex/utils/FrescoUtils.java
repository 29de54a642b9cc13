package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows pictures in drawee views and keeps pictures wanted later in the app's picture cache
 * (FileUtils.getCatchFileByUrl).
 */
public class FrescoUtils {

	private static final int TIMEOUT_MS = 15000;
	private static final ExecutorService SAVER = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "picture-saver");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Shows a picture by URL. A path of digits only is a drawable id (as Constant.NOIMAGEPATH is);
	 * an empty path shows the no-image picture.
	 */
	public static void setOnlineImage(SimpleDraweeView view, String path) {
		view.setImageURI(toUri(path));
	}

	/**
	 * Like setOnlineImage, through a new controller, so the picture is fetched again even when the
	 * URL is the one shown before.
	 */
	public static void setOnlineImageFrCon(SimpleDraweeView view, String path) {
		view.setController(Fresco.newDraweeControllerBuilder()
				.setUri(toUri(path))
				.setAutoPlayAnimations(true)
				.build());
	}

	/** Shows a drawable of the app. */
	public static void setLocalImage(SimpleDraweeView view, int resId) {
		view.setImageURI(resourceUri(resId));
	}

	/**
	 * Fetches the picture into the cache in the background, unless it is there already.
	 */
	public static void savePicture(final String url, Context context) {
		if (url == null || url.length() == 0 || checkedCachePic(url)) {
			return;
		}
		SAVER.execute(new Runnable() {
			@Override
			public void run() {
				try {
					download(url, FileUtils.getCatchFileByUrl(url));
				} catch (IOException e) {
					Log.w("FrescoUtils", "cannot save " + url + ": " + e);
				}
			}
		});
	}

	/** True when the picture of this URL is in the cache. */
	public static boolean checkedCachePic(String url) {
		File file = FileUtils.getCatchFileByUrl(url);
		return file.isFile() && file.length() > 0;
	}

	private static Uri toUri(String path) {
		if (path == null || path.trim().length() == 0) {
			path = Constant.NOIMAGEPATH;
		}
		path = path.trim();
		if (path.matches("\\d+")) {
			return resourceUri(Integer.parseInt(path));
		}
		return Uri.parse(path);
	}

	private static Uri resourceUri(int resId) {
		return Uri.parse("res:///" + resId);
	}

	/** Writes to a temporary file first, so a broken download never looks like a cached picture. */
	private static void download(String url, File target) throws IOException {
		File part = new File(target.getPath() + ".part");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			IOUtil.readAsFile(in, out, null, null);
		} finally {
			connection.disconnect();
		}
		if (!part.renameTo(target)) {
			part.delete();
			throw new IOException("cannot move " + part + " to " + target);
		}
	}
}
