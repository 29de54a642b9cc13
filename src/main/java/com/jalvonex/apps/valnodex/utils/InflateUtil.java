/*
 * Inflates layouts with an inflater tied to the current base activity, or to the application
 * context when no activity is set; both overloads retry once after any failure, clearing the
 * global bitmap cache first.
 */
package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.MyBaseActivity;

public class InflateUtil {

	public static View inflate(int resource, ViewGroup root) {
		try {
			return getLayoutInflater().inflate(resource, root);
		} catch (Throwable error) {
			// A second failure is not caught and reaches the caller.
			GlobalImageCache.getLruBitmapCache().clean();
			return getLayoutInflater().inflate(resource, root);
		}
	}

	public static View inflate(int resource, ViewGroup root, boolean attachToRoot) {
		try {
			return getLayoutInflater().inflate(resource, root, attachToRoot);
		} catch (Throwable error) {
			GlobalImageCache.getLruBitmapCache().clean();
			return getLayoutInflater().inflate(resource, root,  attachToRoot);
		}
	}
	
	private static LayoutInflater getLayoutInflater(){
		LayoutInflater li;
		MyBaseActivity activity = AppContext.getInstance().getMyBaseActivity();
		if(activity != null){
			// An activity inflater applies that activity's theme to the inflated views.
			li = LayoutInflater.from(activity);
		}else{
			li = (LayoutInflater) AppContext.getInstance()
					.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
		}
		
		return li;
	}
}
