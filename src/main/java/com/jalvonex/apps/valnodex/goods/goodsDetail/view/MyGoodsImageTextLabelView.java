/*
 * Renders a horizontal row of labels, each an image with a coloured background followed by a text.
 * Callers pass the labels as a ViewBean or TagModel list. Both setters replace the stored list and
 * call initLabelView, which hides every child, reuses existing image and text pairs by index, and
 * appends new pairs for any extra labels. Children are therefore kept in pairs, with the image at
 * an even index and the text at the next odd index. Text size, text colour and right spacing come
 * from styled attributes read once in the constructor.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.TagModel;

import java.util.ArrayList;
import java.util.List;

public class MyGoodsImageTextLabelView extends LinearLayout {

	private List<ViewBean> viewBeans=new ArrayList<ViewBean>();
	private Context mContext;
	//默认字体大小
	private int mDefaultTextSize=15;
	//默认字体颜色
	private int mDefaultTextColor=0xFFFFFFFF;
	//默认单个的间距
	private int mDefaultSpacing=15;
	public MyGoodsImageTextLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor the attributes are not read and mContext stays null.
		if (!isInEditMode()) {

			mContext=context;
			TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.MyGoodsLabelViewAttrs, 0, 0);
			// Indices 0, 1 and 2 are positions in the MyGoodsLabelViewAttrs styleable.
			// getDimension returns pixels, truncated to int, and the field defaults are the
			// fallbacks.
			mDefaultTextSize=(int) typedArray.getDimension(0, mDefaultTextSize);
			mDefaultTextColor=typedArray.getColor(1, mDefaultTextColor);
			mDefaultSpacing=(int) typedArray.getDimension(2, mDefaultSpacing);
			typedArray.recycle();
		}
	}
	public void setViewBeans(List<ViewBean> viewBeans) {
		this.viewBeans.clear();
		// Copies the items, so later changes to the caller's list do not reach the view until a
		// setter is called again.
		this.viewBeans.addAll(viewBeans);
		initLabelView();
	}
	public void setViewBeansP(List<TagModel> viewBeansP) {
		viewBeans.clear();
		for (int i = 0; i < viewBeansP.size(); i++) {
			ViewBean vb=new ViewBean();
			vb.setColor(viewBeansP.get(i).getColor());
			vb.setText(viewBeansP.get(i).getText());
			viewBeans.add(vb);
		}

		initLabelView();


	}

	private void  initLabelView() {

		//先全部作不可见
		for (int i = 0; i <getChildCount(); i++) {
			View view=getChildAt(i);

			view.setVisibility(View.GONE);

		}
		for (int i = 0; i < viewBeans.size(); i++) {
			// getChildCount()/2 is the number of existing pairs. For example, with 6 children and
			// 4 labels, labels 0 to 2 reuse pairs and label 3 adds two new views. Surplus pairs
			// stay GONE from the first loop.
			if(getChildCount()/2>i){//复用已有的
				getChildAt(i*2).setVisibility(View.VISIBLE);
				getChildAt(i*2+1).setVisibility(View.VISIBLE);
				getChildAt(i*2).setBackgroundColor(viewBeans.get(i).getColor());
				((TextView)getChildAt(i*2+1)).setText(viewBeans.get(i).getText());

			}else {//添加
				// Appending keeps the pair layout valid because every earlier pair already exists,
				// so the new views land at indices i*2 and i*2+1.
				addView(initImageView(viewBeans.get(i).getColor()));
				addView(initTextView(viewBeans.get(i).getText()));
			}

		}


	}

	public static class ViewBean{
		int color;
		String text;

		public int getColor() {
			return color;
		}

		public void setColor(int color) {
			this.color = color;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

	}
	private TextView initTextView(String text) {
		TextView textView=new TextView(mContext);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(mDefaultTextColor);
		// mDefaultTextSize is in pixels, which matches the getDimension result read in the
		// constructor.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,mDefaultTextSize);
		// Padding values are raw pixels, not density-scaled.
		textView.setPadding(5, 3, 5, 3);
		textView.setSingleLine();
		textView.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams labeltextLayoutParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Only a right margin separates one label's text from the next label's image.
		labeltextLayoutParams.setMargins(0, 0, mDefaultSpacing, 0);
		labeltextLayoutParams.gravity=Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(labeltextLayoutParams);
		return textView;
	}
	private ImageView initImageView(int color) {
		ImageView imageView=new ImageView(mContext);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_goods_detail_ic));
		imageView.setBackgroundColor(color);
		LinearLayout.LayoutParams imageViewLayoutParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageViewLayoutParams.gravity=Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(imageViewLayoutParams);
		return imageView;
	}
}
