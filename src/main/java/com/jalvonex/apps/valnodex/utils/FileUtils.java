package com.jalvonex.apps.valnodex.utils;

import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Files of the app's cache.
 */
public class FileUtils {

	/**
	 * The cache file for a downloaded picture: cache/pic/ plus the MD5 of the URL. The file itself
	 * may not exist yet.
	 */
	public static File getCatchFileByUrl(String url) {
		File dir = new File(AppContextHelper.getContext().getCacheDir(), "pic");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, md5(url == null ? "" : url));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
