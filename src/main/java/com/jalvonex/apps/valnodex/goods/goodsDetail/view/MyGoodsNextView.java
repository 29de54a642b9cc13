/*
 * Builds one detail row from a single inflated layout with a title, an optional special label, a
 * content text, a trailing more text and an icon, and keeps the value for each in fields. The
 * constructor reads those values from XML attributes, inflates the layout and fills it once
 * through setViewValues. refreshView later finds the same widgets by child position and fills them
 * again from the fields. The plain setters change only fields, so the screen changes only after
 * refreshView or one of the AndRefresh setters runs.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

/**
 * 自定义下一页面的相关View 商详中的一些相关view都使用这种
 * 
 */
public class MyGoodsNextView extends LinearLayout {
	/**
	 * Stays null in the layout editor, because the constructor then skips all setup.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	// 默认的大小
	private int mDefaultTextSize = 14;
	/**
	 * These sizes, like the one above, hold pixels: getDimension returns pixels and the int cast
	 * drops the fraction, so 13.5 px becomes 13. When an attribute is missing, the default number
	 * is also treated as pixels.
	 */
	private int mDefaultContentSize = 13;
	private int mDefaultMoreSize = 13;
	private int mDefaultSpecialSize = 13;
	// 默认填充的文字
	private String mDefaultText = "";
	/**
	 * getString returns null for an attribute the XML leaves out, so these empty defaults become
	 * null unless the text is set; only mDefaultSpecial is checked for null before use.
	 */
	private String mDefaultContent = "";
	private String mDefaultMore = "";
	private String mDefaultSpecial = "";
	// 默认文字的颜色
	private int mDefaultTextColor = Color.BLACK;
	private int mDefaultContentColor = Color.BLACK;
	private int mDefaultMoreColor = Color.BLACK;
	private int mDefaultSpecailColor = Color.BLACK;
	// 是否显示bale后面的箭头
	private boolean mDefaultisShowIcon = true;

	public MyGoodsNextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing is read or inflated, so the view has no child and
		// refreshView and setCustomContentAndRefresh do nothing.
		if (!isInEditMode()) {
			mContext = context;
			TypedArray attrsArray = context.obtainStyledAttributes(attrs,
					R.styleable.MyGoodsNextViewAttrs, 0, 0);
			// The numbers are positions in the MyGoodsNextViewAttrs array; the string, size and
			// color of each text sit four apart (text 0, 4, 8; content 1, 5, 9; more 2, 6, 10;
			// special 3, 7, 11), and 12 is the icon flag.
			mDefaultText = attrsArray.getString(0);
			mDefaultTextSize = (int) attrsArray.getDimension(4, mDefaultTextSize);
			mDefaultTextColor = attrsArray.getColor(8, mDefaultTextColor);
			mDefaultContent = attrsArray.getString(1);
			mDefaultContentSize = (int) attrsArray.getDimension(5, mDefaultContentSize);
			mDefaultContentColor = attrsArray.getColor(9, mDefaultContentColor);
			mDefaultMore = attrsArray.getString(2);
			mDefaultMoreSize = (int) attrsArray.getDimension(6, mDefaultMoreSize);
			mDefaultMoreColor = attrsArray.getColor(10, mDefaultMoreColor);
			mDefaultSpecial = attrsArray.getString(3);
			mDefaultSpecialSize = (int) attrsArray.getDimension(7, mDefaultSpecialSize);
			mDefaultSpecailColor = attrsArray.getColor(11, mDefaultSpecailColor);
			mDefaultisShowIcon = attrsArray.getBoolean(12, mDefaultisShowIcon);
			// Recycled only after every read, since the array must not be used once it is
			// returned.
			attrsArray.recycle();

			// The layout is inflated without a parent, so its root's own layout params are dropped
			// and these full-width, wrap-height params apply instead.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			this.addView(initView(), layoutParams);
		}
	}

	/**
	 * Changes only the field; the shown text stays as it is until refreshView runs.
	 */
	public void setmDefaultText(String mDefaultText) {
		this.mDefaultText = mDefaultText;
	}

	public void setmDefaultTextAndRefresh(String mDefaultText) {
		this.mDefaultText = mDefaultText;
		refreshView();
	}

	public void setmDefaultContent(String mDefaultContent) {
		this.mDefaultContent = mDefaultContent;
	}

	public void setmDefaultContentAndRefresh(String mDefaultContent) {
		this.mDefaultContent = mDefaultContent;
		refreshView();
	}

	/**
	 * Writes styled text straight into the content view, child 2 of the inflated layout, without
	 * storing it, so any later refreshView puts mDefaultContent back.
	 */
	public void setCustomContentAndRefresh(Spanned spanned) {
		if (this.getChildCount() > 0) {
			ViewGroup mLayoutGroup = (ViewGroup) this.getChildAt(0);
			if (mLayoutGroup.getChildCount() > 0) {
				TextView tvContent = (TextView) mLayoutGroup.getChildAt(2);
				tvContent.setText(spanned);
				invalidate();
			}
		}
	}

	public void setmDefaultMore(String mDefaultMore) {
		this.mDefaultMore = mDefaultMore;
	}

	public void setmDefaultMoreAndRefresh(String mDefaultMore) {
		this.mDefaultMore = mDefaultMore;
		refreshView();
	}
	

	public void setmDefaultSpecial(String mDefaultSpecial) {
		this.mDefaultSpecial = mDefaultSpecial;
	}
	public void setmDefaultSpecialAndRefresh(String mDefaultSpecial) {
		this.mDefaultSpecial = mDefaultSpecial;
		refreshView();
	}
	/**
	 * 刷新页面上的值
	 */
	public void refreshView() {
		// Relies on the inflated layout's children being in the order title, special, content,
		// more, icon; the inner check only proves there is at least one child, not all five.
		if (this.getChildCount() > 0) {
			ViewGroup mLayoutGroup = (ViewGroup) this.getChildAt(0);
			if (mLayoutGroup.getChildCount() > 0) {
				TextView tvText = (TextView) mLayoutGroup.getChildAt(0);
				TextView tvSpecial = (TextView) mLayoutGroup.getChildAt(1);
				TextView tvContent = (TextView) mLayoutGroup.getChildAt(2);
				TextView tvMore = (TextView) mLayoutGroup.getChildAt(3);
				View tvIcon = mLayoutGroup.getChildAt(4);
				setViewValues(tvText, tvSpecial, tvContent, tvMore, tvIcon);
			}
		}
	}

	/**
	 * 初始化页面
	 * @return
	 */
	private View initView() {
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}
		View view = mInflater.inflate(R.layout.layout_next_item, null);

		TextView tvText = (TextView) view.findViewById(R.id.next_text);
		TextView tvSpecial = (TextView) view.findViewById(R.id.next_special);
		TextView tvContent = (TextView) view.findViewById(R.id.next_content);
		TextView tvMore = (TextView) view.findViewById(R.id.next_more);
		View tvIcon = view.findViewById(R.id.next_icon);
		setViewValues(tvText, tvSpecial, tvContent, tvMore, tvIcon);

		return view;
	}

	/**
	 * 对页面上的值进行赋值
	 * @param tvText
	 * @param tvContent
	 * @param tvMore
	 * @param tvIcon
	 */
	private void setViewValues(TextView tvText, TextView tvSpecial,
			TextView tvContent, TextView tvMore, View tvIcon) {
		// Every call rewrites all texts, colors and sizes, so a refresh after one setter also
		// reapplies the values from the other setters.
		tvText.setText(mDefaultText);
		tvText.setTextColor(mDefaultTextColor);
		tvText.setTextSize(DPIUtil.px2dip(mContext, mDefaultTextSize));// 根据像素转换为sp
		tvContent.setText(mDefaultContent);
		tvContent.setTextColor(mDefaultContentColor);
		tvContent.setTextSize(DPIUtil.px2dip(mContext, mDefaultContentSize));
		tvMore.setText(mDefaultMore);
		tvMore.setTextColor(mDefaultMoreColor);
		tvMore.setTextSize(DPIUtil.px2dip(mContext, mDefaultMoreSize));
		// The special label is shown only for a non-null, non-empty string; otherwise GONE removes
		// it from the row so it takes no space.
		if(null != mDefaultSpecial && !"".equals(mDefaultSpecial)){
			tvSpecial.setText(mDefaultSpecial);
			tvSpecial.setTextColor(mDefaultSpecailColor);
			tvSpecial.setTextSize(DPIUtil.px2dip(mContext, mDefaultSpecialSize));
			tvSpecial.setVisibility(View.VISIBLE);
		}else{
			tvSpecial.setVisibility(View.GONE);
		}
		
		// The flag comes only from attribute 12 and no setter changes it, so the icon's visibility
		// is fixed after construction.
		if (mDefaultisShowIcon) {
			tvIcon.setVisibility(View.VISIBLE);
		} else {
			tvIcon.setVisibility(View.GONE);
		}
	}
}
