// Stand-in for the Umeng update SDK's result listener (SDK not served by any registry).
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
