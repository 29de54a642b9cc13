// Stand-in for the support multidex library: the served 1.0.3 misreads the JDK's version and
// throws under Robolectric, and a JVM loads every class anyway.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

	private MultiDex() {
	}

	public static void install(Context context) {
	}
}
