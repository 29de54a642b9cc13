/*
 * Button subclass that adds no behavior.
 */
package com.example.zhaoyi.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class OneCatgoryButton extends Button {

	public OneCatgoryButton(Context context) {
		super(context);
	}
	/**
	 * This two-argument constructor is the one Android's layout inflation calls, so the button can
	 * be declared in XML.
	 */
	public OneCatgoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
	public OneCatgoryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
