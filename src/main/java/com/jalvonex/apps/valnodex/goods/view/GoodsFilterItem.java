/*
 * Compound row view that inflates filter_item into itself. Outside the layout editor it fills a
 * title, a content text and two divider lines from its XML attributes, and setContent later
 * changes only the content text.
 */
package com.jalvonex.apps.valnodex.goods.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;

public class GoodsFilterItem extends RelativeLayout {

	private View topLine;
	private View bottomLine;
	private TextView tvTitle;
	private TextView tvContent;
	
	public GoodsFilterItem(Context context) {
		this(context, null);
	}
	
	public GoodsFilterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.filter_item, this, true);
		
		if (!isInEditMode()) {
			
			topLine = findViewById(R.id.topLine);
			bottomLine = findViewById(R.id.bottomLine);
			tvTitle = (TextView) findViewById(R.id.title);
			tvContent = (TextView) findViewById(R.id.content);
			
			// 按GoodsFilterItem属性的下标读取
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoodsFilterItem);
			// Attributes are read by position in the GoodsFilterItem styleable, so these indexes
			// must follow its declaration order: title, content, top line shown, top line margin,
			// bottom line shown, bottom line margin.
			String itemTitle = ta.getString(0);
			String itemContent = ta.getString(1);
			boolean isTopLineVisible = ta.getBoolean(2, false);
			float topLineLeftMargin = ta.getDimension(3, 0);
			boolean isBottomLineVisible = ta.getBoolean(4, false);
			float bottomLineLeftMargin = ta.getDimension(5, 0);
			ta.recycle();
			
			// Hidden lines are INVISIBLE, not GONE, so the row keeps their space; the left margin
			// is cut down to whole pixels.
			topLine.setVisibility(isTopLineVisible? View.VISIBLE : View.INVISIBLE);
			((RelativeLayout.LayoutParams) topLine.getLayoutParams()).setMargins((int)topLineLeftMargin, 0, 0, 0);
			bottomLine.setVisibility(isBottomLineVisible? View.VISIBLE : View.INVISIBLE);
			((RelativeLayout.LayoutParams) bottomLine.getLayoutParams()).setMargins((int)bottomLineLeftMargin, 0, 0, 0);
			
			tvTitle.setText(itemTitle);
			tvContent.setText(itemContent);
			
		}
	}
	
	/**
	 * Works only outside edit mode, because tvContent is looked up only there.
	 */
	public void setContent(String content) {
		tvContent.setText(content);
	}
}
