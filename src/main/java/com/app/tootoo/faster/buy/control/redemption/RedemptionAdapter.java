/*
 * Shows cart redemption (trade-in) goods in an expandable list: each group row is one
 * `RedemptionBean`, and its children are that good's gift-box items, shown in the same row layout
 * with the checkbox, price and header label hidden. The adapter keeps no list of its own. Counts,
 * items, checkbox decisions, the limit toast and the promotion header text all come from the
 * `RedemptionAdapterListener` given to the constructor. After a checkbox tap it calls
 * `notifyDataSetChanged`, so every row is bound again from the listener's current data. Taps on a
 * group's title or image open the given product-detail activity.
 */
package com.app.tootoo.faster.buy.control.redemption;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnodex.bean.extension.buycar.BuyCarBean;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.utils.RedemptionAdapterListener;
import com.valnodex.app.core.utils.BitmapManager;

public class RedemptionAdapter extends BaseExpandableListAdapter {
	/**
	 * 要显示的数据
	 */
	private RedemptionAdapterListener redemptionAdapterListener;
	
	private Context context;
	private BitmapManager bitmapManager;
	/**
	 * Activity class opened when the title or image is tapped; when null, those taps do nothing.
	 */
	private Class productDetailActivity;
	
	public RedemptionAdapter(Context context,RedemptionAdapterListener redemptionAdapterListener,Class productDetailActivity) {
		this.context = context;
		this.redemptionAdapterListener = redemptionAdapterListener;
		this.productDetailActivity = productDetailActivity;
		bitmapManager = new BitmapManager();
	}

	@Override
	public int getGroupCount() {
		return redemptionAdapterListener.getGroupCount();
	}

	@Override
	public int getChildrenCount(final int groupPosition) {
		return redemptionAdapterListener.getChildrenCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return redemptionAdapterListener.getGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return redemptionAdapterListener.getChild(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
							 ViewGroup parent) {
		 RedemptionItem buyCarItem;
		// A row is inflated only when nothing can be recycled, and its views are cached in a
		// holder stored as the view's tag; later binds read the holder back through `getTag`.
		if (convertView == null) {
			buyCarItem = new RedemptionItem();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_redemption, null);
			buyCarItem.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			buyCarItem.goodsName = (TextView) convertView
					.findViewById(R.id.tvtitle);
			buyCarItem.goodsPic = (ImageView) convertView
					.findViewById(R.id.imgview);
			buyCarItem.layoutnum = (LinearLayout) convertView
					.findViewById(R.id.layoutnum);
			buyCarItem.moreboximg = (ImageView) convertView
					.findViewById(R.id.moreboximg);
			buyCarItem.tvnum = (TextView) convertView
					.findViewById(R.id.tvnum);
			buyCarItem.tvprice = (TextView) convertView
					.findViewById(R.id.tvprice);
			buyCarItem.layoutcheckbox = convertView.findViewById(R.id.layoutcheckbox);
			buyCarItem.layout_numprice = convertView.findViewById(R.id.layout_numprice);
			buyCarItem.redemptionName=(TextView)convertView.findViewById(R.id.redemptionName);
			convertView.setTag(buyCarItem);
		} else {
			buyCarItem = (RedemptionItem) convertView.getTag();
		}
		// Recycled rows keep the enabled state of the row they last showed, so the checkbox is
		// disabled first and enabled again below only for goods type `"1"`.
		buyCarItem.checkBox.setEnabled(false);
		final RedemptionBean redemptionBean = (RedemptionBean) getGroup(groupPosition);
		bitmapManager.loadBitmap(
				ImagePathUtils.getSmallUrl(redemptionBean.getImgPath()),
				buyCarItem.goodsPic);
		buyCarItem.goodsName.setText(redemptionBean.getGoodsName());
		buyCarItem.tvnum.setText(redemptionBean.getGoodsNum());
		// The price string from the bean is shown after a yuan sign, e.g. `"12.50"` shows as
		// `￥12.50`.
		buyCarItem.tvprice.setText("￥" + redemptionBean.getGoodsPrice());
		
		// The box indicator is shown only when the good has at least one gift-box item.
		if (redemptionBean.getBoxBeans().size() == 0) {
			buyCarItem.moreboximg.setVisibility(View.GONE);
		} else {
			buyCarItem.moreboximg.setVisibility(View.VISIBLE);
		}
		// Rows of another goods type still show their checked state but cannot be toggled.
		if(redemptionBean.getGoodsType().equals("1")){
			buyCarItem.checkBox.setEnabled(true);
		}
		buyCarItem.checkBox.setChecked(redemptionBean.isIschecked());
		// A click listener (not a change listener) is used, so setting the checked state while
		// binding above never reaches the listener; by the time `onClick` runs, `isChecked` is
		// already the new state.
		buyCarItem.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb=(CheckBox)v;
				if(!redemptionAdapterListener.checkBoxOnClickListener(cb.isChecked(), groupPosition)){
					redemptionAdapterListener.showToast(context,groupPosition);
				}
				// The list is refreshed even when the listener refuses the toggle, so the checkbox
				// is bound again from the listener's data and a refused tick is undone.
				RedemptionAdapter.this.notifyDataSetChanged();
			}
		});
		// An empty string hides the header label; with `RedemptionControl` only the first row of
		// each promotion gets a name, so the label acts as a section header.
		if(redemptionAdapterListener.getRedemptionType(groupPosition).equals("")){
			buyCarItem.redemptionName.setVisibility(View.GONE);
		}else{
			buyCarItem.redemptionName.setVisibility(View.VISIBLE);
			buyCarItem.redemptionName.setText(redemptionAdapterListener.getRedemptionType(groupPosition));
		}
		// Captured as a final local so the image listener below can reach the title view of this
		// row.
		final RedemptionItem finalBuyCarItem = buyCarItem;
		buyCarItem.goodsName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=productDetailActivity) {
					Intent intent = new Intent();
					intent.setClass(context,productDetailActivity);
					// The product id comes from the bean bound at this position; `isFromCar` marks
					// the launch as coming from the cart.
					intent.putExtra("productId", redemptionBean.getGoodsid());
					intent.putExtra("isFromCar", true);
					context.startActivity(intent);
				}
			}
		});
		buyCarItem.goodsPic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Image taps reuse the title's handler, so both open the same detail page.
				finalBuyCarItem.goodsName.performClick();
			}
		});

		// Empty listeners make these areas clickable, so taps on the price block or around the
		// checkbox are taken here and not passed to the group row.
		convertView.findViewById(R.id.layout_numprice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//禁用父控件点击事件
			}
		});
		convertView.findViewById(R.id.layoutcheckbox).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//禁用父控件点击事件
			}
		});
		return convertView;
	}

	/**
	 * Child rows reuse the group layout but show only title, count and image of one gift-box item.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		 RedemptionItem buyCarItem;
		if (convertView == null) {
			buyCarItem = new RedemptionItem();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_redemption, null);
			buyCarItem.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			buyCarItem.goodsName = (TextView) convertView
					.findViewById(R.id.tvtitle);
			buyCarItem.goodsPic = (ImageView) convertView
					.findViewById(R.id.imgview);
			buyCarItem.layoutnum = (LinearLayout) convertView
					.findViewById(R.id.layoutnum);
			buyCarItem.moreboximg = (ImageView) convertView
					.findViewById(R.id.moreboximg);
			buyCarItem.tvnum = (TextView) convertView
					.findViewById(R.id.tvnum);
			buyCarItem.tvprice = (TextView) convertView
					.findViewById(R.id.tvprice);
			buyCarItem.layoutcheckbox = convertView.findViewById(R.id.layoutcheckbox);
			buyCarItem.layout_numprice = convertView.findViewById(R.id.layout_numprice);
			buyCarItem.redemptionName=(TextView)convertView.findViewById(R.id.redemptionName);
			convertView.setTag(buyCarItem);
		} else {
			buyCarItem = (RedemptionItem) convertView.getTag();
		}
		// The child object is expected to be a `BuyCarBean.BoxBean`.
		BuyCarBean.BoxBean boxBean = (BuyCarBean.BoxBean) getChild(
				groupPosition, childPosition);
		buyCarItem.goodsName.setText(boxBean.getGoodsTitle());
		buyCarItem.tvnum.setText(boxBean.getGoodsNum().toString());
		bitmapManager.loadBitmap(
				ImagePathUtils.getSmallUrl(boxBean.getPicPath()),
				buyCarItem.goodsPic);
		// `INVISIBLE` keeps the checkbox's space, so child content lines up under the group's
		// content, while the other views are removed from the layout.
		buyCarItem.checkBox.setVisibility(View.INVISIBLE);
		buyCarItem.tvprice.setVisibility(View.GONE);
		buyCarItem.redemptionName.setVisibility(View.GONE);
		buyCarItem.moreboximg.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Holder for one inflated row, cached as its tag; both group and child binds fill the same
	 * fields.
	 */
	static class RedemptionItem {
		public CheckBox checkBox;
		public TextView tvprice;
		public ImageView goodsPic;
		public TextView goodsName;
		public LinearLayout layoutnum;
		public TextView tvnum;
		public TextView redemptionName;
		public View layoutcheckbox;
		public View layout_numprice;
		public ImageView moreboximg;
	}
}
