package com.jalvonex.apps.valnodex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds the view that shows a text, as a user looks for what to tap. */
public final class ViewText {

	private ViewText() {
	}

	/** The first text view under root whose text is the given one, or null. */
	public static TextView find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
