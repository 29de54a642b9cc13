/*
 * Single no-argument callback, handed to ProductDelDialogListener's per-goods overloads.
 */
package com.jalvonex.apps.valnodex.order.common;

/**
 * 控制器用于修正界面复位
 */
public interface PostionFixListener {
	void fixPosition();
}
