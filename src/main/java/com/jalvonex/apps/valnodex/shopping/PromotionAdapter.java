/*
 * Adapts a PromotionToControlListener to an ExpandableListView: counts, goods and gift-box parts
 * are all asked of the listener by position, and the adapter keeps no list of its own. A tap on a
 * checkbox asks the listener whether checking is allowed, then redraws every row, so a refused
 * check snaps back to the goods' own checked state when the row is rebound.
 */
package com.jalvonex.apps.valnodex.shopping;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.order.common.PromotionToControlListener;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;

/**
 * The gift or exchange picker: one group row per selectable goods of the listener, with the
 * promotion's name above the first goods of each promotion, and one child row per part of a gift
 * box. Checking goes through the listener, which may refuse it (the promotion's limit).
 */
public class PromotionAdapter extends BaseExpandableListAdapter {

	private final Fragment fragment;
	private final PromotionToControlListener controlListener;
	private final LayoutInflater inflater;

	public PromotionAdapter(Fragment fragment, PromotionToControlListener controlListener) {
		this.fragment = fragment;
		this.controlListener = controlListener;
		// Needs the fragment attached, since its activity is read here; the same activity is later
		// passed to the listener's limit check.
		this.inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getGroupCount() {
		return controlListener.getListCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return controlListener.getListGiftCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return controlListener.getPromotionGoods(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return controlListener.getPromotionGoodsGiftBox(groupPosition, childPosition);
	}

	/**
	 * Ids are just positions, which is why hasStableIds reports false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Gift-box part rows are only shown; they take no selection.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// No view holder: each bind looks up the views again and resets every one, so a reused row
		// keeps nothing from the goods it showed before.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_promotion_goods, parent, false);
		}
		final ShoppingCarGoods goods = (ShoppingCarGoods) getGroup(groupPosition);
		TextView promotionName = (TextView) convertView.findViewById(R.id.tv_promotion_name);
		// The promotion's name heads the first goods of each promotion.
		Long previousPromotion = groupPosition == 0 ? null
				: ((ShoppingCarGoods) getGroup(groupPosition - 1)).getPromotionId();
		// For promotion IDs 5, 5, 7 the rows at 0 and 2 show the heading and row 1 hides it; a
		// null ID on the row above also shows it.
		if (previousPromotion == null || !previousPromotion.equals(goods.getPromotionId())) {
			promotionName.setVisibility(View.VISIBLE);
			promotionName.setText(controlListener.getPromotionType() + "：" + goods.getPromotionText());
		} else {
			promotionName.setVisibility(View.GONE);
		}

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_promotion);
		checkBox.setChecked(goods.getChecked());
		checkBox.setEnabled(goods.isCanChecked());
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click toggles the CheckBox before onClick runs, so this is the state the user
				// wants, not the one that was bound.
				boolean checked = ((CheckBox) v).isChecked();
				// Unchecking is always allowed; checking only within the promotion's limit.
				if (!checked || controlListener.isCanChecked(groupPosition, fragment.getActivity())) {
					controlListener.onClickCheck(groupPosition, checked);
				}
				// Called even when the listener refuses, so the box is rebound from
				// goods.getChecked() and loses the refused tick.
				notifyDataSetChanged();
			}
		});

		FrescoUtils.setOnlineImage((SimpleDraweeView) convertView.findViewById(R.id.img_promotion_goods),
				ImagePathUtils.getSmallUrl(goods.getPicPath()));
		TextView title = (TextView) convertView.findViewById(R.id.tv_promotion_goods_title);
		title.setText(goods.getGoodsTitle());
		title.setEnabled(!goods.isGray());
		((TextView) convertView.findViewById(R.id.tv_promotion_goods_num)).setText("x" + goods.getCount());
		TextView remarks = (TextView) convertView.findViewById(R.id.tv_promotion_remarks);
		// GONE, so rows without remarks take no space.
		if (goods.getRemarksStr() == null || goods.getRemarksStr().length() == 0) {
			remarks.setVisibility(View.GONE);
		} else {
			remarks.setVisibility(View.VISIBLE);
			remarks.setText(goods.getRemarksStr());
		}
		// INVISIBLE rather than GONE keeps the row's height the same with or without the line.
		convertView.findViewById(R.id.view_promotion_line).setVisibility(goods.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);
		// Set to null when the goods has no detail page, so a reused view drops the click of its
		// previous goods.
		convertView.setOnClickListener(goods.isCanGoDetail() ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controlListener.onClickToDetial(groupPosition, fragment, GoodsDetailActivity.class);
			}
		} : null);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shoppingcar_giftbox, parent, false);
		}
		// A part with a null count shows as x0.
		ShoppingCarGoods.BoxBean part = (ShoppingCarGoods.BoxBean) getChild(groupPosition, childPosition);
		FrescoUtils.setOnlineImage((SimpleDraweeView) convertView.findViewById(R.id.img_giftbox_goods),
				ImagePathUtils.getSmallUrl(part.getPicPath()));
		((TextView) convertView.findViewById(R.id.tv_giftbox_title)).setText(part.getGoodsTitle());
		((TextView) convertView.findViewById(R.id.tv_giftbox_num)).setText("x" + (part.getCount() == null ? 0 : part.getCount()));
		return convertView;
	}
}
