/*
 * Builds a vertical layout entirely in code, with a title TextView above a sideways HListView
 * whose adapter is created with the view and never replaced. Callers set the title and an optional
 * cap; bindDataToView then copies up to the cap into a fresh list and hands it to the adapter,
 * which notifies the list. Each row is a fixed-width column of picture, name and price, reused
 * through a holder stored as the row's tag.
 */
package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled row of recommended goods (picture, name, price) that scrolls sideways. The views are
 * built in code, so the layouts only place the view itself.
 */
public class RecommendationView extends LinearLayout {

	private final TextView titleView;
	private final HListView listView;
	private final GoodsAdapter adapter = new GoodsAdapter();
	/**
	 * Integer.MAX_VALUE means no cap, and the loop in bindDataToView stops at whichever comes
	 * first, the list's size or the cap.
	 */
	private int maxGoodsNum = Integer.MAX_VALUE;

	public RecommendationView(Context context) {
		this(context, null);
	}

	public RecommendationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(10), DPIUtil.dip2px(5));
		addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		listView = new HListView(context);
		listView.setAdapter(adapter);
		// Added after the title, so in this vertical layout the row sits under it; both take the
		// full width and wrap their height.
		addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/** At most this many goods are shown; set it before binding. */
	public void setMaxGoodsNum(int maxGoodsNum) {
		// The cap is only stored here, so goods already shown keep their count until the next
		// bindDataToView.
		this.maxGoodsNum = maxGoodsNum;
	}

	/** Shows the goods (up to the maximum); positions of clicks index this list. */
	public void bindDataToView(List<RecommendationGoodsBean> goods) {
		// A new list is made on each call, so later changes to the caller's list don't reach the
		// adapter, and null input gives an empty row. With a cap of 4 and 10 goods, items 0 to 3
		// are kept, so click positions match the caller's indices.
		List<RecommendationGoodsBean> shown = new ArrayList<RecommendationGoodsBean>();
		if (goods != null) {
			for (int i = 0; i < goods.size() && i < maxGoodsNum; i++) {
				shown.add(goods.get(i));
			}
		}
		adapter.setGoods(shown);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	/**
	 * One recommended goods item.
	 */
	public static class RecommendationGoodsBean {
		public String goodsID;
		public String skuID;
		public String name;
		public String imgUrl;
		public String price;

		public RecommendationGoodsBean(String goodsID, String skuID, String name, String imgUrl, String price) {
			this.goodsID = goodsID;
			this.skuID = skuID;
			this.name = name;
			this.imgUrl = imgUrl;
			this.price = price;
		}
	}

	private static class ItemViews {
		SimpleDraweeView picture;
		TextView name;
		TextView price;
	}

	private class GoodsAdapter extends BaseAdapter {
		private List<RecommendationGoodsBean> goods = new ArrayList<RecommendationGoodsBean>();

		void setGoods(List<RecommendationGoodsBean> goods) {
			this.goods = goods;
			// This makes the HListView ask for getCount again and redraw; without it the old rows
			// stay on screen.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViews views;
			if (convertView == null) {
				convertView = createItemView(parent.getContext());
			}
			// Every row comes from createItemView, which stores its ItemViews as the tag, so a
			// recycled row still carries its holder and only the bound data changes.
			views = (ItemViews) convertView.getTag();
			RecommendationGoodsBean bean = goods.get(position);
			FrescoUtils.setOnlineImage(views.picture, bean.imgUrl);
			views.name.setText(bean.name);
			// The price string is shown as the bean holds it; no formatting happens here.
			views.price.setText(bean.price);
			return convertView;
		}

		private View createItemView(Context context) {
			// Each item is a third of DPIUtil.getWidth(), so three fit across that width.
			int width = DPIUtil.getWidth() / 3;
			// The picture is square, and its side is the item width less dip2px(20), the item's
			// left plus right padding, so it fills the content width. With a width of 1080 and
			// dip2px(20) at 60, an item is 360 and the picture 300.
			int picture = width - DPIUtil.dip2px(20);
			LinearLayout item = new LinearLayout(context);
			item.setOrientation(VERTICAL);
			item.setGravity(Gravity.CENTER_HORIZONTAL);
			item.setPadding(DPIUtil.dip2px(10), DPIUtil.dip2px(5), DPIUtil.dip2px(10), DPIUtil.dip2px(10));
			item.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			ItemViews views = new ItemViews();
			views.picture = new SimpleDraweeView(context);
			item.addView(views.picture, new LayoutParams(picture, picture));
			views.name = new TextView(context);
			views.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			views.name.setTextColor(Color.parseColor("#333333"));
			views.name.setMaxLines(2);
			views.name.setEllipsize(TextUtils.TruncateAt.END);
			item.addView(views.name, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			views.price = new TextView(context);
			views.price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			views.price.setTextColor(Color.parseColor("#D81E06"));
			item.addView(views.price, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// getView reads this tag back when a row is reused; without it, recycled rows would
			// fail.
			item.setTag(views);
			return item;
		}
	}
}
