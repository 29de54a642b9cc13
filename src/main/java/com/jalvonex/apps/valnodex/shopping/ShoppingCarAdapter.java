/*
 * Binds the rows of ShoppingCarControl into an ExpandableListView through view holders and sends
 * every tap back to the control: header taps, checks, count taps, deletes and goods taps. Each
 * group view is either a promotion header or a goods row; since a recycled view may have been the
 * other kind, each branch resets the visibility and listeners the other one set. The tags array
 * mirrors which groups are open; this class only reads it and grows it, so whatever expands or
 * collapses groups must write it through getTags.
 */
package com.jalvonex.apps.valnodex.shopping;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.order.common.PostionFixListener;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarControl;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;

/**
 * The cart list: one group row per row of the control's view bean (goods, the gift and change
 * headers and their goods, exchange goods), and one child row per part of a gift box. The rows and
 * their counts come from the control; taps on a row go back to it. In edit mode every row that may
 * be deleted shows its delete button.
 */
public class ShoppingCarAdapter extends BaseExpandableListAdapter {

	private final ShoppingCarFragment fragment;
	private final ShoppingCarControl control;
	/**
	 * Used to open and close gift boxes and to close them all after a delete.
	 */
	private final ExpandableListView listView;
	private final LayoutInflater inflater;
	/**
	 * How many rows may be open at once. Rows here open no swipe menu (delete shows in edit mode),
	 * so the mode is only kept.
	 */
	private SwipeItemMangerImpl.Mode mode;
	/**
	 * False at first; while true, the count no longer opens the number dialog and deletable rows
	 * show their delete button.
	 */
	private boolean editMode;
	/**
	 * 1 for an expanded group and 0 for a collapsed one, indexed by group position; it grows with
	 * the group count.
	 */
	private int[] tags = new int[0];

	public ShoppingCarAdapter(ShoppingCarFragment fragment, ShoppingCarControl control, ExpandableListView listView) {
		this.fragment = fragment;
		this.control = control;
		this.listView = listView;
		this.inflater = LayoutInflater.from(fragment.getActivity());
	}

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		this.mode = mode;
	}

	/**
	 * Returns the live array, not a copy. getGroupCount may swap in a larger array, so a reference
	 * held across data changes can go stale and should be fetched again.
	 */
	public int[] getTags() {
		return tags;
	}

	/**
	 * Shows the delete buttons; returns the new mode (true, editing).
	 */
	public boolean changeEditMode() {
		editMode = true;
		// Rebinds every visible row so the delete buttons and count taps follow the new mode at
		// once.
		notifyDataSetChanged();
		return editMode;
	}

	/**
	 * Hides the delete buttons; returns the new mode (false, not editing).
	 */
	public boolean changeNormalMode() {
		editMode = false;
		notifyDataSetChanged();
		return editMode;
	}

	@Override
	public int getGroupCount() {
		int count = control.getGoodsNum();
		// Grows tags to at least the group count and never shrinks it; with 3 entries and 5
		// groups, a new array of 5 keeps the first 3 values and adds two 0s, so the arrow listener
		// can index any group it binds.
		if (tags.length < count) {
			int[] grown = new int[count];
			System.arraycopy(tags, 0, grown, 0, tags.length);
			tags = grown;
		}
		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ShoppingCarGoods goods = (ShoppingCarGoods) getGroup(groupPosition);
		// The control is given the row's goods type along with its position to count the gift-box
		// parts.
		return control.getGoodsGiftBoxNum(groupPosition, goods.getGoodsType());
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
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A holder is made once per inflated view and kept as its tag, so rebinding a reused view
		// skips the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shoppingcar_goods, parent, false);
			holder = new GroupHolder();
			holder.promotionRow = convertView.findViewById(R.id.view_promotion_item);
			holder.promotionText = (TextView) convertView.findViewById(R.id.tv_promotion_text);
			holder.goodsRow = convertView.findViewById(R.id.view_goods_item);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_goods);
			holder.goodsPic = (SimpleDraweeView) convertView.findViewById(R.id.img_goods);
			holder.goodsTitle = (TextView) convertView.findViewById(R.id.tv_goods_title);
			holder.goodsFlag1 = (TextView) convertView.findViewById(R.id.tv_goods_flag1);
			holder.goodsFlag2 = (TextView) convertView.findViewById(R.id.tv_goods_flag2);
			holder.goodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
			holder.goodsNum = (TextView) convertView.findViewById(R.id.tv_goods_num);
			holder.remarks = (TextView) convertView.findViewById(R.id.tv_goods_remarks);
			holder.giftMore = (ImageView) convertView.findViewById(R.id.img_gift_more);
			holder.delete = convertView.findViewById(R.id.btn_goods_delete);
			holder.bottomLine = convertView.findViewById(R.id.view_goods_line);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		final ShoppingCarGoods goods = (ShoppingCarGoods) getGroup(groupPosition);

		// A header row ("赠品选择", "换购选择") opens the gift or change picker.
		if (goods.isShowPromotionItem()) {
			holder.promotionRow.setVisibility(View.VISIBLE);
			holder.goodsRow.setVisibility(View.GONE);
			holder.promotionText.setText(goods.getPromotionText());
			holder.promotionRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					control.onClickChangeOrGiftItem(fragment, goods);
				}
			});
			// Returns early: the goods part is hidden and left as it was, because the goods branch
			// rebinds all of it when the view is reused for goods.
			return convertView;
		}
		holder.promotionRow.setVisibility(View.GONE);
		// Clears the header's click so a view once used as a header no longer opens the picker.
		holder.promotionRow.setOnClickListener(null);
		holder.goodsRow.setVisibility(View.VISIBLE);

		holder.checkBox.setChecked(goods.getChecked());
		holder.checkBox.setEnabled(goods.isCanChecked());
		// Only checkable rows get a listener; the box has already toggled, so isChecked() is the
		// wanted state.
		holder.checkBox.setOnClickListener(goods.isCanChecked() ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				control.onClickCheck(((CheckBox) v).isChecked(), goods);
			}
		} : null);

		FrescoUtils.setOnlineImage(holder.goodsPic, ImagePathUtils.getSmallUrl(goods.getPicPath()));
		holder.goodsTitle.setText(goods.getGoodsTitle());
		holder.goodsTitle.setMaxLines(goods.isShowTwoLinesOfGoodsName() ? 2 : 1);
		holder.goodsTitle.setEnabled(!goods.isGray());
		showFlag(holder.goodsFlag1, goods.isShowGoodsFlag1(), goods.getGoodsFlag1());
		showFlag(holder.goodsFlag2, goods.isShowGoodsFlag2(), goods.getGoodsFlag2());

		// A null price stays hidden even when the row asks for one. toPlainString avoids exponent
		// form, e.g. a price stored as 1E+2 gives 100, not 1E+2.
		if (goods.isShowGoodsPrice() && goods.getCurrentPrice() != null) {
			holder.goodsPrice.setVisibility(View.VISIBLE);
			holder.goodsPrice.setText("￥" + PriceUtil.getPrice(goods.getCurrentPrice().toPlainString()));
		} else {
			// INVISIBLE keeps the price's space so the layout does not shift.
			holder.goodsPrice.setVisibility(View.INVISIBLE);
		}

		// The count: a tap opens the number dialog where the count may be changed.
		if (goods.isShowNumViewNO()) {
			holder.goodsNum.setVisibility(View.INVISIBLE);
			holder.goodsNum.setOnClickListener(null);
		} else {
			holder.goodsNum.setVisibility(View.VISIBLE);
			holder.goodsNum.setText("x" + goods.getCount());
			// The number dialog opens only when the count may change and the list is not in edit
			// mode.
			holder.goodsNum.setOnClickListener(goods.isModifyNum() && !editMode ? new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					control.onClickNum(goods);
				}
			} : null);
		}

		if (goods.getRemarksStr() == null || goods.getRemarksStr().length() == 0) {
			holder.remarks.setVisibility(View.GONE);
		} else {
			holder.remarks.setVisibility(View.VISIBLE);
			holder.remarks.setText(goods.getRemarksStr());
		}

		// A gift box's parts are listed as children; the arrow opens or closes them.
		if (goods.isShowGIFTMore()) {
			holder.giftMore.setVisibility(View.VISIBLE);
			holder.giftMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This listener never writes tags; a group whose flag is 0 is expanded, and it
					// collapses only after the flag has been set to 1 through getTags.
					if (tags[groupPosition] == 1) {
						listView.collapseGroup(groupPosition);
					} else {
						listView.expandGroup(groupPosition);
					}
				}
			});
		} else {
			holder.giftMore.setVisibility(View.GONE);
			holder.giftMore.setOnClickListener(null);
		}

		// Delete shows only in edit mode, and only on rows the goods allows to be deleted.
		if (editMode && goods.isCanDelete()) {
			holder.delete.setVisibility(View.VISIBLE);
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					control.onClickDelete(groupPosition, goods, new PostionFixListener() {
						@Override
						public void fixPosition() {
							// The rows below the deleted one move up, so open gift boxes are
							// closed rather than left open on another row.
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
			holder.delete.setVisibility(View.GONE);
			holder.delete.setOnClickListener(null);
		}

		// Rows with a detail page need a non-null goods ID, since it is turned into a string on
		// tap.
		holder.goodsRow.setOnClickListener(goods.isCanGoDetail() ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				control.onClickGoods(goods.getGoodsID().toString(), fragment);
			}
		} : null);
		// INVISIBLE keeps the row's height the same whether or not the line shows.
		holder.bottomLine.setVisibility(goods.isShowBottomLine() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	/**
	 * Unlike the price, a hidden flag is GONE and gives up its space.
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
		ChildHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shoppingcar_giftbox, parent, false);
			holder = new ChildHolder();
			holder.pic = (SimpleDraweeView) convertView.findViewById(R.id.img_giftbox_goods);
			holder.title = (TextView) convertView.findViewById(R.id.tv_giftbox_title);
			holder.count = (TextView) convertView.findViewById(R.id.tv_giftbox_num);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		ShoppingCarGoods.BoxBean part = (ShoppingCarGoods.BoxBean) getChild(groupPosition, childPosition);
		FrescoUtils.setOnlineImage(holder.pic, ImagePathUtils.getSmallUrl(part.getPicPath()));
		holder.title.setText(part.getGoodsTitle());
		// A part with a null count shows as x0.
		holder.count.setText("x" + (part.getCount() == null ? 0 : part.getCount()));
		return convertView;
	}

	/**
	 * Caches the lookups of both halves of a group view, the header and the goods row, since one
	 * view may serve either.
	 */
	static class GroupHolder {
		View promotionRow;
		TextView promotionText;
		View goodsRow;
		CheckBox checkBox;
		SimpleDraweeView goodsPic;
		TextView goodsTitle;
		TextView goodsFlag1;
		TextView goodsFlag2;
		TextView goodsPrice;
		TextView goodsNum;
		TextView remarks;
		ImageView giftMore;
		View delete;
		View bottomLine;
	}

	/**
	 * Caches the three views of a gift-box part row.
	 */
	static class ChildHolder {
		SimpleDraweeView pic;
		TextView title;
		TextView count;
	}
}
