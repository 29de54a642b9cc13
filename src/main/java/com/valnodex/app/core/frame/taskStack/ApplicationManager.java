package com.valnodex.app.core.frame.taskStack;

/**
 * Shows task modules in the current BaseActivity. Both calls run the module's doInit (on its first
 * show) and doShow before they return; the fragment transaction doShow commits runs with the
 * activity's pending transactions.
 */
public class ApplicationManager {

	/**
	 * Shows the module and puts it on the back stack, which is emptied first if the module asks for
	 * it (the flag is read after the show, since some modules set it in doInit).
	 */
	public static void go(TaskModule module) {
		module.show();
		if (module.isNeedClearBackStack()) {
			BackStackManager.getInstance().clear();
		}
		BackStackManager.getInstance().push(module);
	}

	/** Shows the module without touching the back stack. */
	public static void simpleGo(TaskModule module) {
		module.show();
	}
}
