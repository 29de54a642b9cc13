/*
 * Uses the same child reuse scheme as MyGoodsLabelView, but each label is drawn with the
 * app_theme_red text color and the label_bg_frame_red_default background. It reads the same
 * MyGoodsLabelViewAttrs attributes; the labels take their text size and spacing from them.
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

public class MyPriceLabelView extends LinearLayout {

	private List<LableModel> viewBeans = new ArrayList<LableModel>();

	private int mDefaultTextSize = 15;
	private int mDefaultTextColor = 0xffffffff;// 默认白色
	private int mDefaultSpacing = 15;// 每个model的间距15px

	private Context mContext;
	/**
	 * One LayoutParams instance is shared by every label, so the margin set in initTextView
	 * applies to all of them at once.
	 */
	private LayoutParams layoutParams;

	public MyPriceLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			mContext = context;
			// 按MyGoodsLabelViewAttrs属性的下标读取：字号、颜色、间距
			TypedArray attrsArray = context.obtainStyledAttributes(attrs,
					R.styleable.MyGoodsLabelViewAttrs, 0, 0);
			// Dimensions are read in pixels and truncated to int, and the defaults of 15 apply
			// when an attribute is absent.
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
		this.viewBeans.addAll(viewBeans);
		initLabelView();
	}
	
	public void setViewBeansP(List<TagModel> tagModels) {
		// The previous list is dropped first; each TagModel then becomes a new LableModel holding
		// its text and color.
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
		for (int i = 0; i < getChildCount(); i++) {
			View childAt = getChildAt(i);
			childAt.setVisibility(View.GONE);

		}
		// Reused children get only their text replaced, because their style was fixed when they
		// were created. Children beyond the model count stay GONE, and every child must be a
		// TextView for the cast.
		for (int i = 0; i < viewBeans.size(); i++) {
			if (getChildCount() > i) {
				getChildAt(i).setVisibility(View.VISIBLE);
				getChildAt(i).setLayoutParams(layoutParams);
				((TextView) getChildAt(i)).setText(viewBeans.get(i).getText());
			} else {
				addView(initTextView(viewBeans.get(i)));
			}
		}
	}

	private TextView initTextView(LableModel viewBean) {
		TextView textView = new TextView(mContext);
		textView.setText(viewBean.text);
		textView.setGravity(Gravity.CENTER);
		// Style comes from resources rather than from the model, so every label looks alike
		// whatever its model holds.
		textView.setTextColor(getResources().getColor(R.color.app_theme_red));
		textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_bg_frame_red_default));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
		textView.setPadding(DPIUtil.dip2px(3), DPIUtil.dip2px(0.5f),
				DPIUtil.dip2px(3), DPIUtil.dip2px(0.5f));
		textView.setSingleLine();
		textView.setEllipsize(TruncateAt.END);
		// Mutates the shared params, so the spacing is a right margin on every label, including
		// the last.
		layoutParams.setMargins(0, 0, mDefaultSpacing, 0);
		textView.setLayoutParams(layoutParams);

		return textView;
	}
}
