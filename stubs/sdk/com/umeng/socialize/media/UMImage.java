// Stand-in for Umeng's old share SDK (no registry serves it): a share image, by drawable id or
// URL; nothing loads it, since nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resourceId) {
	}

	public UMImage(Context context, String url) {
	}
}
