package com.jalvonex.apps.valnodex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream copying.
 */
public class IOUtil {

	/**
	 * Reports the bytes copied so far.
	 */
	public interface ProgressListener {
		void onProgress(int incremental, int cumulant);
	}

	/**
	 * Copies in to out until the end of in or until the controller reports stop, then closes both.
	 * The listener may be null; so may the controller.
	 */
	public static void readAsFile(InputStream in, OutputStream out, ProgressListener listener,
			HttpGroup.StopController stopController) throws IOException {
		byte[] buffer = new byte[8192];
		int total = 0;
		try {
			int count;
			while ((stopController == null || !stopController.isStop()) && (count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				total += count;
				if (listener != null) {
					listener.onProgress(count, total);
				}
			}
			out.flush();
		} finally {
			try {
				in.close();
			} finally {
				out.close();
			}
		}
	}
}
