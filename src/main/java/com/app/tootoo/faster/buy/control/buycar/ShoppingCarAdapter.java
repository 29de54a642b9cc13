/*
 * Reads every row from the control by position and sends each tap back to it, so the adapter
 * itself keeps only the edit flag and the open state of gift boxes. A group row is either a
 * promotion choice row or a goods row in one layout, with the other half hidden; children are the
 * parts of a gift box. Row views are reused, so each branch sets visibility and listeners,
 * clearing them on rows that should have none. Gift boxes open and close through the
 * ExpandableListView, with tags telling which groups are open.
 */
package com.app.tootoo.faster.buy.control.buycar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragment;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragmentlNew;
import com.app.tootoo.faster.buy.utils.ShoppingCarFromContorlListner;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.jalvonex.apps.valnodex.order.common.PostionFixListener;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.utils.BitmapManager;

/**
 * The older cart's list: one group row per row the control holds (goods, the gift and change
 * choice rows, chosen gifts) and one child row per part of a gift box. Taps go back to the
 * control; in edit mode every row that may be deleted shows its delete button.
 */
public class ShoppingCarAdapter extends BaseExpandableListAdapter {

	/**
	 * The host of the list; its type decides which detail call goDetail makes.
	 */
	private final MyActivity fragment;
	private final ShoppingCarFromContorlListner control;
	private final ExpandableListView listView;
	private final LayoutInflater inflater;
	private final BitmapManager bitmapManager = new BitmapManager();
	/** How many rows may be open at once; rows here open no swipe menu, so it is only kept. */
	private SwipeItemMangerImpl.Mode mode;
	private boolean editMode;
	/** 1 for an expanded group, 0 for a collapsed one, by group position; grows with the groups. */
	private int[] tags = new int[0];

	/**
	 * The inflater is taken from the host's activity, so the host must be attached when this is
	 * built.
	 */
	public ShoppingCarAdapter(MyActivity fragment, ShoppingCarFromContorlListner control, ExpandableListView listView) {
		this.fragment = fragment;
		this.control = control;
		this.listView = listView;
		this.inflater = LayoutInflater.from(fragment.getActivity());
	}

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		this.mode = mode;
	}

	public int[] getTags() {
		return tags;
	}

	/** Shows the delete buttons; returns the new mode (true, editing). */
	public boolean changeEditMode() {
		// Redraws every row so the delete buttons appear and amount taps are switched off.
		editMode = true;
		notifyDataSetChanged();
		return editMode;
	}

	/** Hides the delete buttons; returns the new mode (false, not editing). */
	public boolean changeNormalMode() {
		editMode = false;
		notifyDataSetChanged();
		return editMode;
	}

	@Override
	public int getGroupCount() {
		// Example: tags of length 3 and 5 rows give a new array of 5, with the old 3 copied and
		// the new 2 at 0 (closed); it never shrinks.
		int count = control.getGoodsNum();
		if (tags.length < count) {
			int[] grown = new int[count];
			System.arraycopy(tags, 0, grown, 0, tags.length);
			tags = grown;
		}
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The control's count of the row's box parts; ShoppingCarControl does not use the type.
		return control.getGoodsGiftBoxNum(groupPosition, ((ShoppingCarGoods) getGroup(groupPosition)).getGoodsType());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return control.getGoods(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return control.getGoodsGiftBox(groupPosition, childPosition);
	}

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
		// Ids are positions, which move when rows are deleted.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Box parts only display; taps on them do nothing.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_oldbuy_car_goods, parent, false);
		}
		final ShoppingCarGoods goods = (ShoppingCarGoods) getGroup(groupPosition);
		View promotionRow = convertView.findViewById(R.id.view_oldbuy_promotion);
		View goodsRow = convertView.findViewById(R.id.view_oldbuy_goods);

		// A choice row ("赠品选择", "换购选择") opens the gift or change choice.
		if (goods.isShowPromotionItem()) {
			promotionRow.setVisibility(View.VISIBLE);
			goodsRow.setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.tv_oldbuy_promotion)).setText(goods.getPromotionText());
			promotionRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					control.onClickChangeOrGiftItem(fragment, goods);
				}
			});
			// A choice row returns here, leaving the goods half hidden and untouched.
			return convertView;
		}
		promotionRow.setVisibility(View.GONE);
		// A reused view may still hold the listener of a choice row.
		promotionRow.setOnClickListener(null);
		goodsRow.setVisibility(View.VISIBLE);

		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_oldbuy_goods);
		checkBox.setChecked(goods.getChecked());
		// A goods that may not be checked gets a disabled box and no listener.
		checkBox.setEnabled(goods.isCanChecked());
		checkBox.setOnClickListener(goods.isCanChecked() ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled when this runs, so isChecked is the new state.
				control.onClickCheck(((CheckBox) v).isChecked(), goods);
			}
		} : null);

		bitmapManager.loadBitmap(ImagePathUtils.getSmallUrl(goods.getPicPath()),
				(ImageView) convertView.findViewById(R.id.img_oldbuy_goods));
		TextView title = (TextView) convertView.findViewById(R.id.tv_oldbuy_goods_title);
		title.setText(goods.getGoodsTitle());
		title.setMaxLines(goods.isShowTwoLinesOfGoodsName() ? 2 : 1);
		// Gray goods get a disabled title.
		title.setEnabled(!goods.isGray());
		showFlag((TextView) convertView.findViewById(R.id.tv_oldbuy_goods_flag1), goods.isShowGoodsFlag1(), goods.getGoodsFlag1());
		showFlag((TextView) convertView.findViewById(R.id.tv_oldbuy_goods_flag2), goods.isShowGoodsFlag2(), goods.getGoodsFlag2());

		TextView price = (TextView) convertView.findViewById(R.id.tv_oldbuy_goods_price);
		// INVISIBLE rather than GONE keeps the row's layout when there is no price.
		if (goods.isShowGoodsPrice() && goods.getCurrentPrice() != null) {
			price.setVisibility(View.VISIBLE);
			// toPlainString avoids exponent form: a price of 1E+1 becomes "10" before
			// NumericaldigitsUtil formats it.
			price.setText("￥" + NumericaldigitsUtil.getPrice(goods.getCurrentPrice().toPlainString()));
		} else {
			price.setVisibility(View.INVISIBLE);
		}

		// The amount; a tap opens the amount dialog where it may be changed.
		TextView num = (TextView) convertView.findViewById(R.id.tv_oldbuy_goods_num);
		// When this is true the amount is hidden and not tappable.
		if (goods.isShowNumViewNO()) {
			num.setVisibility(View.INVISIBLE);
			num.setOnClickListener(null);
		} else {
			num.setVisibility(View.VISIBLE);
			num.setText("x" + goods.getCount());
			// The amount opens the dialog only when the goods allows a change of amount and the
			// list is not in edit mode.
			num.setOnClickListener(goods.isModifyNum() && !editMode ? new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					control.onClickNum(goods);
				}
			} : null);
		}

		TextView remarks = (TextView) convertView.findViewById(R.id.tv_oldbuy_goods_remarks);
		if (goods.getRemarksStr() == null || goods.getRemarksStr().length() == 0) {
			remarks.setVisibility(View.GONE);
		} else {
			remarks.setVisibility(View.VISIBLE);
			remarks.setText(goods.getRemarksStr());
		}

		// A gift box's parts are its children; the arrow opens or closes them.
		View giftMore = convertView.findViewById(R.id.img_oldbuy_gift_more);
		if (goods.isShowGIFTMore()) {
			giftMore.setVisibility(View.VISIBLE);
			giftMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes an open box and opens a closed one, going by the group's entry in
					// tags.
					if (tags[groupPosition] == 1) {
						listView.collapseGroup(groupPosition);
					} else {
						listView.expandGroup(groupPosition);
					}
				}
			});
		} else {
			giftMore.setVisibility(View.GONE);
			giftMore.setOnClickListener(null);
		}

		View delete = convertView.findViewById(R.id.btn_oldbuy_goods_delete);
		// Both conditions are needed, so no delete button shows outside edit mode.
		if (editMode && goods.isCanDelete()) {
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The control asks first, and fixPosition runs only after the user confirms
					// and the goods is deleted.
					control.onClickDelete(groupPosition, goods, new PostionFixListener() {
						@Override
						public void fixPosition() {
							// The rows below move up, so open gift boxes are closed rather than
							// left open on another row.
							for (int i = 0; i < tags.length; i++) {
								if (tags[i] == 1) {
									listView.collapseGroup(i);
								}
							}
						}
					});
				}
			});
		} else {
			delete.setVisibility(View.GONE);
			delete.setOnClickListener(null);
		}

		// Only goods that allow it open their detail on a tap.
		goodsRow.setOnClickListener(goods.isCanGoDetail() ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goDetail(goods);
			}
		} : null);
		// INVISIBLE keeps the line's space on rows that hide it.
		convertView.findViewById(R.id.view_oldbuy_goods_line).setVisibility(goods.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private void goDetail(ShoppingCarGoods goods) {
		// The older fragment goes through ShoppingCarControl's id overload, so its control must be
		// a ShoppingCarControl; any other host is taken as BuyCarFragmentlNew.
		if (fragment instanceof BuyCarFragment) {
			((ShoppingCarControl) control).onClickGoods(goods.getGoodsID().toString(), (BuyCarFragment) fragment);
		} else {
			control.onClickGoods(goods, (BuyCarFragmentlNew) fragment);
		}
	}

	/**
	 * Shows the text only when show is true; hidden flags take no space.
	 */
	private static void showFlag(TextView flagView, boolean show, String text) {
		if (show) {
			flagView.setVisibility(View.VISIBLE);
			flagView.setText(text);
		} else {
			flagView.setVisibility(View.GONE);
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_oldbuy_car_giftbox, parent, false);
		}
		// A part with no count shows "x0".
		ShoppingCarGoods.BoxBean part = (ShoppingCarGoods.BoxBean) getChild(groupPosition, childPosition);
		bitmapManager.loadBitmap(ImagePathUtils.getSmallUrl(part.getPicPath()),
				(ImageView) convertView.findViewById(R.id.img_oldbuy_giftbox));
		((TextView) convertView.findViewById(R.id.tv_oldbuy_giftbox_title)).setText(part.getGoodsTitle());
		((TextView) convertView.findViewById(R.id.tv_oldbuy_giftbox_num)).setText("x" + (part.getCount() == null ? 0 : part.getCount()));
		return convertView;
	}
}
