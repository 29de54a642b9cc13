/*
 * Contract for objects that report an integer priority through getPriority.
 */
package com.jalvonex.apps.valnodex.utils;

public  interface IPriority {
	/**
	 * 优先级
	 */
	public int getPriority();
}
