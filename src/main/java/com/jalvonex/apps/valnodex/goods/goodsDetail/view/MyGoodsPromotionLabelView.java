/*
 * Shows a promotion row with an icon, a text and an optional more arrow, using values read from
 * XML attributes. initView inflates the row on its first call and rebinds all three widgets on
 * every call, so setmDefaultProContentAndRefresh reuses it to update the text.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;

/**
 * 自定义优惠箱问v
 */
public class MyGoodsPromotionLabelView extends LinearLayout {
	// 优惠活动的图标
	private int mDefaultProIcon = R.drawable.icon_goods_promotion;
	// 箭头样式默认图标
	private int mDefaultMoreIcon = R.drawable.icon_goods_more;
	// 优惠活动内容
	private String mDefaultProContent = "";
	// 是否显示更多按钮
	private boolean isShowMoreIcon = false;

	private LayoutInflater mInflater;
	private Context mContext;
	private View parentView;

	public MyGoodsPromotionLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			mContext = context;
			TypedArray attrsArray = context.obtainStyledAttributes(attrs,
					R.styleable.MyGoodsPromotionLabelAttrs, 0, 0);
			// Keeps the built-in drawables when the attributes give no resource id.
			mDefaultProIcon = attrsArray.getResourceId(0, mDefaultProIcon);
			mDefaultMoreIcon = attrsArray.getResourceId(1, mDefaultMoreIcon);
			// getString returns null when the attribute is absent, replacing the empty default.
			mDefaultProContent = attrsArray.getString(2);
			// Off unless the attribute sets it, so the more arrow is hidden by default.
			isShowMoreIcon = attrsArray.getBoolean(3, isShowMoreIcon);
			initView();
			attrsArray.recycle();
		}
	}


	public void setmDefaultProContentAndRefresh(String content) {
		mDefaultProContent = content;
		initView();
	}

	private void initView() {
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}
		// The null check keeps later calls from adding a second row; they only rebind the existing
		// one.
		if (parentView == null) {
			parentView = mInflater.inflate(
					R.layout.item_goods_detail_promotion, null);
			addView(parentView);
		}

		ImageView ivProLabel = (ImageView) parentView
				.findViewById(R.id.goods_promotion_label);
		TextView tvProContent = (TextView) parentView
				.findViewById(R.id.goods_promotion_content);
		ImageView ivMoreLabel = (ImageView) parentView
				.findViewById(R.id.goods_promotion_more);
		ivMoreLabel.setVisibility(isShowMoreIcon ? View.VISIBLE : View.GONE);
		ivProLabel.setImageResource(mDefaultProIcon);
		ivMoreLabel.setImageResource(mDefaultMoreIcon);
		tvProContent.setText(mDefaultProContent);
		invalidate();
	}
}
