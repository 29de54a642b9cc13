package com.jalvonex.apps.valnodex.utils.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings from assets/config.properties, read once through the class loader (the APK holds the
 * file under that name; the build puts it on the class path too).
 */
public class Configuration {

	private static final String FILE = "assets/config.properties";

	private static Properties properties;

	/**
	 * Returns the value, or null when the key is absent.
	 */
	public static synchronized String getProperty(String key) {
		if (properties == null) {
			Properties loaded = new Properties();
			InputStream in = Configuration.class.getClassLoader().getResourceAsStream(FILE);
			if (in == null) {
				throw new IllegalStateException(FILE + " is not on the class path");
			}
			try {
				loaded.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + FILE, e);
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
			properties = loaded;
		}
		return properties.getProperty(key);
	}
}
