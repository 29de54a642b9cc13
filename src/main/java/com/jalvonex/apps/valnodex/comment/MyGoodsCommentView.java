/*
 * Shows a vertical list of comment rows, one inflated item layout per entry, inside a
 * LinearLayout. Callers pass either ViewBean objects directly or CommentItemModel objects that are
 * mapped to ViewBeans, and both paths rebuild the rows from the view's own copy of the list.
 * Existing child rows are reused and refilled, and rows beyond the current entry count are hidden
 * with GONE rather than removed.
 */
package com.jalvonex.apps.valnodex.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.comment.data.CommentItemModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MyGoodsCommentView extends LinearLayout {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The view's own copy of the entries; both setters clear and refill it, so later changes to
	 * the caller's list are not seen.
	 */
	private List<ViewBean> viewBeans = new ArrayList<MyGoodsCommentView.ViewBean>();

	public MyGoodsCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
			return;
		}
		mContext = context;
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.MyGoodsLabelViewAttrs, 0, 0);
		attrsArray.recycle();

	}

	public void setViewBeans(List<ViewBean> viewBeans) {
		this.viewBeans.clear();
		this.viewBeans.addAll(viewBeans);
		initLabelView();
	}

	/**
	 * Only name, time and content are copied, so score stays 0 on these beans.
	 */
	public void setViewBeansP(List<CommentItemModel> viewBeans) {
		this.viewBeans.clear();
		ViewBean viewBean;
		for (int i = 0; i < viewBeans.size(); i++) {
			viewBean = new ViewBean();
			viewBean.setAssessContent(viewBeans.get(i).getCommentContent());
			viewBean.setAssessName(viewBeans.get(i).getUserName());
			viewBean.setAssessTime(viewBeans.get(i).getCommentsTime());
			this.viewBeans.add(viewBean);
		}
		initLabelView();
	}

	/**
	 * Hides every row, then shows and refills the first rows and inflates new ones as needed. With
	 * 5 existing rows and 3 entries, rows 0 to 2 are refilled and rows 3 and 4 stay gone; with 2
	 * rows and 4 entries, rows 0 and 1 are refilled and two new rows are appended.
	 */
	private void initLabelView() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(GONE);
		}
		for (int i = 0; i < viewBeans.size(); i++) {
			if (getChildCount() > i) {
				getChildAt(i).setVisibility(VISIBLE);
				initView(viewBeans.get(i), getChildAt(i));
			} else {
				addView(initView(viewBeans.get(i), null));
			}
		}
	}

	private View initView(ViewBean viewBean, View parentView) {
		// The inflater is created once, on first use.
		if (mInflater == null) {
			mInflater = LayoutInflater.from(mContext);
		}
		if (parentView == null) {
			// Inflating with a null root ignores the item root's layout_ attributes, and addView
			// then gives the row default LinearLayout params.
			parentView = mInflater.inflate(R.layout.item_goods_detail_assess, null);
		}
		TextView textName = (TextView) parentView.findViewById(R.id.assess_name);
		TextView textTime = (TextView) parentView.findViewById(R.id.assess_time);
		TextView textContent = (TextView) parentView.findViewById(R.id.assess_content);
		textName.setText(viewBean.getAssessName());
		textTime.setText(viewBean.getAssessTime());
		textContent.setText(viewBean.getAssessContent());
		return parentView;
	}

	/**
	 * Plain holder for one comment row; this view never displays score.
	 */
	public static class ViewBean {
		String assessName;
		String assessTime;
		String assessContent;
		int score;

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public String getAssessName() {
			return assessName;
		}

		public void setAssessName(String assessName) {
			this.assessName = assessName;
		}

		public String getAssessTime() {
			return assessTime;
		}

		public void setAssessTime(String assessTime) {
			this.assessTime = assessTime;
		}

		public String getAssessContent() {
			return assessContent;
		}

		public void setAssessContent(String assessContent) {
			this.assessContent = assessContent;
		}

	}
}
