// Stand-in for Umeng's old share SDK (no registry serves it): an SSO handler that never starts an
// authorisation, so a result handed back completes nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
