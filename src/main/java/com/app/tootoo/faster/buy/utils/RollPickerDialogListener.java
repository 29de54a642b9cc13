package com.app.tootoo.faster.buy.utils;

/**
 * The choice made in a roll picker dialog.
 */
public interface RollPickerDialogListener {
	/**
	 * @param index the position of the chosen entry in the list the dialog showed
	 */
	void confirmNowNumber(int index);
}
