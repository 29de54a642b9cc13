// Stand-in for the iFlytek speech SDK's init listener (SDK not served by any registry).
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
