/*
 * Plain holder pairing a dictionary name with a version code and an in-use flag, with no behavior
 * beyond its getters and setters.
 */
package com.app.tootoo.faster.db.util;

public class BridgeSign {
	private String dicName;
	private boolean isUse;

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public boolean getIsUse() {
		return isUse;
	}

	public void setIsUse(boolean isUse) {
		this.isUse = isUse;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	private String versionCode;
}
