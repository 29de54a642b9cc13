// Stand-in for the SiteMetrics tracking SDK, which no registry serves: it makes trackers that
// record and send nothing.
package com.sitemetrics.sdk;

import android.content.Context;

import java.net.MalformedURLException;

public class SiteMetrics {

	private static final SiteMetrics INSTANCE = new SiteMetrics();

	public static SiteMetrics getInstance(Context context) {
		return INSTANCE;
	}

	/** Never throws here; declared because callers handle a bad tracker URL. */
	public Tracker newTracker() throws MalformedURLException {
		return new Tracker();
	}
}
