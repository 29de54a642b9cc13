package com.valnodex.app.core.frame.taskStack;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules shown through ApplicationManager.go, newest last.
 */
public class BackStackManager {
	private static final BackStackManager INSTANCE = new BackStackManager();

	private final List<TaskModule> modules = new ArrayList<TaskModule>();

	public static BackStackManager getInstance() {
		return INSTANCE;
	}

	void push(TaskModule module) {
		modules.add(module);
	}

	void clear() {
		modules.clear();
	}

	/**
	 * Drops the newest module. If the one below it is a NeedShowAgainModule, it is shown again with
	 * its existing fragment.
	 */
	public void pop() {
		if (modules.isEmpty()) {
			return;
		}
		modules.remove(modules.size() - 1);
		if (!modules.isEmpty()) {
			TaskModule top = modules.get(modules.size() - 1);
			if (top instanceof NeedShowAgainModule) {
				top.show();
			}
		}
	}
}
