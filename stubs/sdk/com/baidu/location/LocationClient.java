// Stand-in for the Baidu location SDK, which no registry serves: there is no positioning here, so
// no fix ever arrives unless a test hands one to deliverLocation.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** The client started last and not stopped since; only it gets a handed fix. */
	private static LocationClient current;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		current = this;
	}

	public void stop() {
		started = false;
		if (current == this) {
			current = null;
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
	}

	/** For tests: hands a fix to the listeners of the running client, on the caller's thread. */
	public static void deliverLocation(BDLocation location) {
		LocationClient client = current;
		if (client == null) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(client.listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
