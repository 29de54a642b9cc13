package com.jalvonex.apps.valnodex.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Digests and request signing.
 */
public class SecurityUtil {

	/** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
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

	/**
	 * Signs a request that names its route in "r", as MyMapParam does: adds "t" (now, in seconds)
	 * and "vcode" (the digest of the route and t). A map without "r" is left as it is.
	 */
	public static void processParam(Map<String, ? super String> params) {
		Object route = params.get("r");
		if (route == null) {
			return;
		}
		String t = System.currentTimeMillis() / 1000 + "";
		params.put("vcode", getMD5("VCODE_SALT_PLACEHOLDER" + route + t));
		params.put("t", t);
	}
}
