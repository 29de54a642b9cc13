/*
 * Each helper opens its own FragmentManager transaction, applies one operation and commits it.
 * commit only schedules the work on the main thread, so the change has not run yet when the helper
 * returns.
 */
package com.jalvonex.apps.valnodex.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions of an activity, each committed at once.
 */
public class ActivityUtils {

	/**
	 * add keeps any fragment already in frameId and places this one on top, whereas replace
	 * removes those fragments first.
	 */
	public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
		fragmentManager.beginTransaction().add(frameId, fragment).commit();
	}

	public static void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
		fragmentManager.beginTransaction().replace(frameId, fragment).commit();
	}

	/**
	 * show and hide change only visibility, and the fragment stays added; remove takes it out.
	 */
	public static void showFragmentToActivity(FragmentManager fragmentManager, Fragment fragment) {
		fragmentManager.beginTransaction().show(fragment).commit();
	}

	public static void hideFragmentToActivity(FragmentManager fragmentManager, Fragment fragment) {
		fragmentManager.beginTransaction().hide(fragment).commit();
	}

	public static void removeFragmentToActivity(FragmentManager fragmentManager, Fragment fragment) {
		fragmentManager.beginTransaction().remove(fragment).commit();
	}
}
