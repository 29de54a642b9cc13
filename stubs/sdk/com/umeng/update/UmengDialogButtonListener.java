// Stand-in for the Umeng update SDK's dialog button listener (SDK not served by any registry); the
// stand-in agent shows no dialog, so it is never called.
package com.umeng.update;

public interface UmengDialogButtonListener {

	void onClick(int status);
}
