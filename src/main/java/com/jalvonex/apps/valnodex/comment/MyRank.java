/*
 * Draws a horizontal row of star images, built once in the constructor from styled attributes for
 * count, size, spacing, images and clickability. setRating paints the first n stars with the
 * selected bitmap and the rest unselected, caps n at the star count, records the rating and
 * notifies any listener. When clicking is enabled, every star shares one listener that reads the
 * star's index from a view tag and calls setRating with index plus one.
 */
package com.jalvonex.apps.valnodex.comment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

@SuppressWarnings("deprecation")
public class MyRank extends LinearLayout {

	private Bitmap noSelect;
	private Bitmap hasSelect;
	/**
	 * Template that each star's own params are copied from.
	 */
	private LayoutParams layoutParams;
	/**
	 * Number of stars, 5 unless the attribute at index 4 sets it.
	 */
	private int maxRankDefault = 5;
	private boolean clickable = false;
	/**
	 * Index of the last filled star, always the rating minus one after setRating.
	 */
	private int lastSelectIndex = 0;
	private int rating = 0;
	private int rankSpacing;
	/**
	 * -2 is LayoutParams.WRAP_CONTENT, used when no size attribute is given.
	 */
	private int rankSize = -2;

	public MyRank(Context context) {
		this(context, null);
	}

	public MyRank(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyRank(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (isInEditMode()) {
			return;
		}
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.MyRankViewAttrs, 0, 0);
		// Styleable indexes used here: 0 selected image, 1 unselected image, 2 spacing (default
		// 3dp converted by DPIUtil), 3 clickable, 4 count, 5 size.
		int imgNORes = attrsArray.getResourceId(1, R.drawable.product_star_icon_gray);
		int imgHasRes = attrsArray.getResourceId(0, R.drawable.product_star_icon);
		rankSize = (int) attrsArray.getDimension(5, rankSize);
		maxRankDefault = attrsArray.getInteger(4, maxRankDefault);
		clickable = attrsArray.getBoolean(3, clickable);
		rankSpacing = (int) attrsArray.getDimension(2, DPIUtil.dip2px(3.0f));
		// Both bitmaps are decoded once and shared by all stars.
		noSelect = BitmapFactory.decodeResource(context.getResources(), imgNORes);
		hasSelect = BitmapFactory.decodeResource(context.getResources(), imgHasRes);
		attrsArray.recycle();
		// Stars are built only after every attribute is read, since they use size, count, spacing
		// and clickability.
		initRating(context);
	}

	private void initRating(Context context) {
		// Width and height both use rankSize, so stars are square or both wrap content.
		layoutParams = new LayoutParams(rankSize, rankSize);
		for (int i = 0; i < maxRankDefault; i++) {
			addRank(context, i);
		}
	}

	private void addRank(Context context, int position) {
		ImageView imageView = new ImageView(context);
		// each star needs its own params so the margin only applies after the first one
		LayoutParams params = new LayoutParams(layoutParams);
		if (position > 0) {
			params.leftMargin = rankSpacing;
		}
		imageView.setLayoutParams(params);
		imageView.setImageBitmap(noSelect);
		updateRankClick(imageView, position);
		addView(imageView);
	}

	private void updateRankClick(final View rank, final int position) {
		if (clickable) {
			// The position tag is what lets the single shared listener tell stars apart.
			rank.setTag(R.id.my_rank_tag_id, position);
			rank.setOnClickListener(mTickClickedListener);
		} else {
			rank.setOnClickListener(null);
		}
	}

	private OnClickListener mTickClickedListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tapping the third star reads tag 2 and calls setRating(3), which recomputes
			// lastSelectIndex and rating itself.
			lastSelectIndex = (int) v.getTag(R.id.my_rank_tag_id);
			rating = lastSelectIndex + 1;
			setRating(rating);
		}
	};

	/**
	 * Resets the first maxRankDefault children to the unselected bitmap before repainting.
	 */
	private void initNoRank() {
		for (int i = 0; i < maxRankDefault; i++) {
			((ImageView) getChildAt(i)).setImageBitmap(noSelect);
		}
	}

	public void setRating(int rating) {
		initNoRank();
		// With 5 stars, setRating(7) fills all 5 and the listener receives 5; zero fills none.
		if (rating > maxRankDefault) {
			rating = maxRankDefault;
		}
		for (int i = 0; i < rating; i++) {
			((ImageView) getChildAt(i)).setImageBitmap(hasSelect);
		}
		lastSelectIndex = rating - 1;
		this.rating = rating;
		// Fires for programmatic calls as well as clicks, always with the capped value.
		if (changeListner != null) {
			changeListner.onChange(rating);
		}
	}

	private RatingBarChangeListner changeListner;

	public void setRatingBarChangeListner(RatingBarChangeListner changeListner) {
		this.changeListner = changeListner;
	}

	public interface RatingBarChangeListner {
		void onChange(int rating);
	}

}
