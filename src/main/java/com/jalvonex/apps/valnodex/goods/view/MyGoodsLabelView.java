/*
 * Horizontal row of colored text labels built from LableModel or TagModel lists. Text size, text
 * color and spacing come from MyGoodsLabelViewAttrs in the constructor. Each set call replaces the
 * model list, then initLabelView reuses existing child TextViews before adding new ones, so
 * children are hidden but never removed. Only the XML constructor exists, and layoutParams is
 * created only outside edit mode.
 */
package com.jalvonex.apps.valnodex.goods.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.TagModel;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsLabelView extends LinearLayout {

	private List<LableModel> viewBeans = new ArrayList<LableModel>();

	private int mDefaultTextSize = 15;
	private int mDefaultTextColor = 0xffffffff;// 默认白色
	private int mDefaultSpacing = 15;// 每个model的间距15px

	private Context mContext;
	/**
	 * One LayoutParams instance is shared by every label, so the right margin set in initTextView
	 * applies to all of them.
	 */
	private LayoutParams layoutParams;

	public MyGoodsLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			mContext = context;
			// 按MyGoodsLabelViewAttrs属性的下标读取：字号、颜色、间距
			TypedArray attrsArray = context.obtainStyledAttributes(attrs,
					R.styleable.MyGoodsLabelViewAttrs, 0, 0);
			// Dimensions are read in pixels and truncated to int; when an attribute is absent, the
			// field's own default of 15 is used as pixels.
			mDefaultTextSize = (int) attrsArray.getDimension(
					0,
					mDefaultTextSize);
			mDefaultTextColor = attrsArray.getColor(
					1,
					mDefaultTextColor);
			mDefaultSpacing = (int) attrsArray.getDimension(
					2,
					mDefaultSpacing);

			// 回收
			attrsArray.recycle();

			layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
	}

	public void setViewBeans(List<LableModel> viewBeans) {
		this.viewBeans.clear();
		// The given list is copied, so later changes to it do not reach the view until the next
		// set call.
		this.viewBeans.addAll(viewBeans);
		initLabelView();
	}
	
	public void setViewBeansP(List<TagModel> tagModels) {
		viewBeans.clear();
		for (int i = 0; i < tagModels.size(); i++) {
			LableModel viewBean = new LableModel();
			viewBean.setText(tagModels.get(i).getText());
			viewBean.setColor(tagModels.get(i).getColor());
			viewBeans.add(viewBean);
		}
		initLabelView();
	}

	private void initLabelView() {
		// Example: with three children and two models, children 0 and 1 are shown and updated and
		// child 2 stays GONE; with five models the three are reused and two are added. Every child
		// must be a TextView for the cast below.
		for (int i = 0; i < getChildCount(); i++) {
			View childAt = getChildAt(i);
			childAt.setVisibility(View.GONE);

		}
		for (int i = 0; i < viewBeans.size(); i++) {
			if (getChildCount() > i) {
				getChildAt(i).setVisibility(View.VISIBLE);
				getChildAt(i).setLayoutParams(layoutParams);
				((TextView) getChildAt(i)).setText(viewBeans.get(i).getText());
				// Reused labels take the new model's color, but their text color, size and padding
				// stay as set when they were created.
				getChildAt(i).setBackgroundColor(viewBeans.get(i).getColor());
			} else {
				addView(initTextView(viewBeans.get(i)));
			}
		}
	}

	private TextView initTextView(LableModel viewBean) {
		TextView textView = new TextView(mContext);
		textView.setText(viewBean.text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(mDefaultTextColor);
		textView.setBackgroundColor(viewBean.getColor());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
		textView.setPadding(DPIUtil.dip2px(3), DPIUtil.dip2px(0.5f),
				DPIUtil.dip2px(3), DPIUtil.dip2px(0.5f));
		textView.setSingleLine();
		textView.setEllipsize(TruncateAt.END);
		layoutParams.setMargins(0, 0, mDefaultSpacing, 0);
		textView.setLayoutParams(layoutParams);

		return textView;
	}
}
