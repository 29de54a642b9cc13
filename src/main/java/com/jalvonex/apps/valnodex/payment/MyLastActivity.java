/*
 * Base for end-of-flow screens that changes key-up handling: the first back key release returns
 * false and is left to default handling, while every other key release returns true and is treated
 * as consumed.
 */
package com.jalvonex.apps.valnodex.payment;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.jalvonex.apps.valnodex.MyBaseActivity;

/**
 * 最后一个界面
 * 
 *
 */
@SuppressLint("Registered")
public class MyLastActivity extends MyBaseActivity {	
	/**
	 * 返回键首次抬起时不消费该事件
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) { 
			return false;
		}
		return true;
	}
}
