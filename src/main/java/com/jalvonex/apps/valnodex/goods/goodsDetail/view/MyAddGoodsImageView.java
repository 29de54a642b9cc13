/*
 * Image view that swallows repeated presses: its touch listener consumes any ACTION_DOWN that
 * arrives within 2000 ms of the last accepted one, so that press produces no click.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyAddGoodsImageView extends AppCompatImageView {

	public MyAddGoodsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initImageView();
		
	}

	private void initImageView() {
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isFaster=false;	
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//两秒内重复按下则消费事件
					if((System.currentTimeMillis()-anntime) <= 2000){
						isFaster=true;				
					}else{
						// The timestamp is refreshed only on accepted presses, so rejected presses
						// do not extend the window.
						anntime=System.currentTimeMillis();
						
					}					
					break;
					default:
						break;
				}
				return isFaster;
			}
		});
		
	}
	/**
	 * Static, so the 2000 ms window is shared by every instance in the process.
	 */
	private static long anntime;
}
