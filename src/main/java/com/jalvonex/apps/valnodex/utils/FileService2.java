package com.jalvonex.apps.valnodex.utils;

import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small text files in the app's directory on external storage (its internal files directory
 * when there is none), and clearing a directory.
 */
public class FileService2 {

	private static final String CHARSET = "UTF-8";

	private static File directory() {
		File dir = AppContextHelper.getContext().getExternalFilesDir(null);
		if (dir == null) {
			dir = AppContextHelper.getContext().getFilesDir();
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Writes the text to the named file, replacing what it held. */
	public static void saveToSDCard(String content, String fileName) {
		try {
			OutputStream out = new FileOutputStream(new File(directory(), fileName));
			try {
				out.write((content == null ? "" : content).getBytes(CHARSET));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.w("FileService2", "cannot write " + fileName + ": " + e);
		}
	}

	/**
	 * The text of the named file, or null when there is none. With deleteAfterRead the file is
	 * removed once read, so the text is handed out once.
	 */
	public static String getFromSDCard(String fileName, boolean deleteAfterRead) {
		File file = new File(directory(), fileName);
		if (!file.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			IOUtil.readAsFile(in, bytes, null, null);
			return bytes.toString(CHARSET);
		} catch (IOException e) {
			Log.w("FileService2", "cannot read " + fileName + ": " + e);
			return null;
		} finally {
			if (deleteAfterRead) {
				file.delete();
			}
		}
	}

	/** Deletes everything inside the directory; the directory itself stays. */
	public static void delAllFile(String path) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				delAllFile(child.getPath());
			}
			child.delete();
		}
	}
}
