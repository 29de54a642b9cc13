package com.jalvonex.apps.valnodex.main.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Colour blending for the home page's title bar while the list scrolls.
 */
public class ColorUtil {

	private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

	/**
	 * The colour a fraction (0 to 1) of the way from the start colour resource to the end colour
	 * resource, each ARGB channel blended linearly.
	 */
	public static int getNewColorByStartEndColor(Context context, float fraction, int startColorRes, int endColorRes) {
		int startColor = ContextCompat.getColor(context, startColorRes);
		int endColor = ContextCompat.getColor(context, endColorRes);
		return (Integer) EVALUATOR.evaluate(fraction, startColor, endColor);
	}
}
