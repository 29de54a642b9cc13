package com.jalvonex.apps.valnodex.utils;

/**
 * Picture addresses. The server hands out full URLs, the same picture serving every size; a path
 * without a scheme is taken as relative to Constant.BASE_IMAGE_PAHT.
 */
public class ImagePathUtils {

	public static String getSmallUrl(String path) {
		return toUrl(path);
	}

	public static String getSmallestUrl(String path) {
		return toUrl(path);
	}

	public static String getMiddle(String path) {
		return toUrl(path);
	}

	/** The picture for a view of the given width in pixels. */
	public static String getNewImgPath(int width, String path) {
		return toUrl(path);
	}

	/** The no-image picture (Constant.NOIMAGEPATH) when the path is empty. */
	public static String processNoImage(String path) {
		if (path == null || path.trim().length() == 0) {
			return Constant.NOIMAGEPATH;
		}
		return toUrl(path);
	}

	private static String toUrl(String path) {
		if (path == null || path.length() == 0 || path.contains("://") || path.matches("\\d+")) {
			return path;
		}
		String base = Constant.BASE_IMAGE_PAHT;
		return path.startsWith("/") ? base + path : base + "/" + path;
	}
}
