/*
 * Compound row view that inflates filter_select_item into itself and sets a title and two divider
 * lines from XML attributes. A tap anywhere on the row toggles its checkbox, while check, unCheck
 * and setTitle set the state from code.
 */
package com.jalvonex.apps.valnodex.goods.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;

public class GoodsFilterSelectItem extends RelativeLayout {
	
	private View topLine;
	private View bottomLine;
	private TextView tvTitle;
	private CheckBox itemCheckBox;
	
	public GoodsFilterSelectItem(Context context) {
		this(context, null);
	}
	
	public GoodsFilterSelectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.filter_select_item, this, true);
		
		if (!isInEditMode()) {
			
			topLine = findViewById(R.id.topLine);
			bottomLine = findViewById(R.id.bottomLine);
			tvTitle = (TextView) findViewById(R.id.title);
			itemCheckBox = (CheckBox) findViewById(R.id.itemCheckBox);
			
			// 按GoodsFilterSelectItem属性的下标读取
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GoodsFilterSelectItem);
			// Indexes follow the GoodsFilterSelectItem styleable order, which has no content
			// entry, so after the title each one is one lower than in GoodsFilterItem.
			String itemTitle = ta.getString(0);
			boolean isTopLineVisible = ta.getBoolean(1, false);
			float topLineLeftMargin = ta.getDimension(2, 0);
			boolean isBottomLineVisible = ta.getBoolean(3, false);
			float bottomLineLeftMargin = ta.getDimension(4, 0);
			ta.recycle();
			
			// Hidden lines stay INVISIBLE and keep their space, and the margins are truncated to
			// int pixels.
			topLine.setVisibility(isTopLineVisible? View.VISIBLE : View.INVISIBLE);
			((RelativeLayout.LayoutParams) topLine.getLayoutParams()).setMargins((int)topLineLeftMargin, 0, 0, 0);
			bottomLine.setVisibility(isBottomLineVisible? View.VISIBLE : View.INVISIBLE);
			((RelativeLayout.LayoutParams) bottomLine.getLayoutParams()).setMargins((int)bottomLineLeftMargin, 0, 0, 0);
			
			tvTitle.setText(itemTitle);
			
			setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// performClick toggles the box and runs its own click listener, so a tap on
					// the row acts like a tap on the box.
					itemCheckBox.performClick();
				}
			});
		}
	}
	
	/**
	 * Sets the state directly without a click, so a click listener on the box does not run;
	 * unCheck behaves the same way.
	 */
	public void check() {
		this.itemCheckBox.setChecked(true);
	}
	
	public void unCheck() {
		this.itemCheckBox.setChecked(false);
	}
	
	public void setTitle(String title) {
		tvTitle.setText(title);
	}
}
