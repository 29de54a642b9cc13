package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling first page of the goods detail. The page's switch listener reads its scroll
 * position against its child's height to tell when the bottom is reached.
 */
public class JDScrollView extends ScrollView {

	public JDScrollView(Context context) {
		super(context);
	}

	public JDScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
