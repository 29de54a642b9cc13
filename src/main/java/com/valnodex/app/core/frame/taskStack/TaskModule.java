package com.valnodex.app.core.frame.taskStack;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnodex.app.core.R;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;

/**
 * One screen part of the older screens: doInit builds its fragment (once, on the first show) and
 * doShow puts it into the current BaseActivity. Shown through ApplicationManager.
 */
public abstract class TaskModule {
	private Bundle bundle = new Bundle();
	private boolean init;
	private boolean needClearBackStack;

	protected abstract void doInit();

	protected abstract void doShow();

	/** The arguments doInit hands to its fragment. */
	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/** Whether doInit has run. */
	public boolean isInit() {
		return init;
	}

	/** Whether showing this module through ApplicationManager.go empties the back stack first. */
	public void setNeedClearBackStack(boolean needClearBackStack) {
		this.needClearBackStack = needClearBackStack;
	}

	public boolean isNeedClearBackStack() {
		return needClearBackStack;
	}

	/** Builds the module on its first show, then shows it. */
	void show() {
		if (!init) {
			doInit();
			init = true;
		}
		doShow();
	}

	/** Adds the fragment to the current activity's R.id.container. */
	protected void addAndCommit(Fragment fragment) {
		addAndCommit(R.id.container, fragment);
	}

	protected void addAndCommit(int containerViewId, Fragment fragment) {
		BaseActivity activity = AppContext.getInstance().getBaseActivity();
		activity.getSupportFragmentManager().beginTransaction().add(containerViewId, fragment)
				.commitAllowingStateLoss();
	}

	/** Replaces what the current activity's R.id.container holds with the fragment. */
	protected void replaceAndCommit(Fragment fragment) {
		replaceAndCommit(R.id.container, fragment);
	}

	protected void replaceAndCommit(int containerViewId, Fragment fragment) {
		BaseActivity activity = AppContext.getInstance().getBaseActivity();
		activity.getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment)
				.commitAllowingStateLoss();
	}
}
