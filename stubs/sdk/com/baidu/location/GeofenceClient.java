// Stand-in for the Baidu location SDK's geofence client (SDK not served by any registry): made and
// never used.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {

	public GeofenceClient(Context context) {
	}
}
