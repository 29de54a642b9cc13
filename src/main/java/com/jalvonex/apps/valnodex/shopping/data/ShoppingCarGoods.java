/*
 * Holds one cart row's data and the flags that decide which parts of the row the adapters show and
 * which taps they wire. The checked state is kept as text and turned to and from a boolean through
 * AssertUtil, and the count is kept as a BigDecimal but read as an int. A gift-box row lists its
 * parts in boxBeanList, which the adapters show as child rows, each with its own nullable count.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import com.jalvonex.apps.valnodex.utils.AssertUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the cart list (goods, gift, change or exchange row), filled from the reply elements by
 * field name.
 */
public class ShoppingCarGoods implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty; getBoxBeanList hands out this list itself, and setBoxBeanList keeps the
	 * caller's list, not a copy.
	 */
	private List<BoxBean> boxBeanList = new ArrayList<BoxBean>();
	private boolean canChecked;
	private boolean canDelete;
	private boolean canGoDetail;
	/**
	 * "1" or "0", as the reply's cart rows carry it, so that it is copied in by field name.
	 */
	private String checked;
	/**
	 * A BigDecimal, so that the reply's count (or a gift's amount) is copied in by field name.
	 */
	private BigDecimal count;
	/**
	 * May be null; the cart adapter then hides the price even when showGoodsPrice is set.
	 */
	private BigDecimal currentPrice;
	private String goodsFlag1;
	private String goodsFlag2;
	private Long goodsID;
	private String goodsState;
	private String goodsTitle;
	/**
	 * Passed to the control with the position to count a row's gift-box parts.
	 */
	private String goodsType;
	/**
	 * Shown by enabling or disabling the title view, not by changing its text.
	 */
	private boolean gray;
	private Long maxBuyNum;
	private Integer maxNum;
	private Long minBuyNum;
	private boolean modifyNum;
	private String picPath;
	/**
	 * The promotion picker shows a heading where this differs from the row above; two nulls in a
	 * row count as different.
	 */
	private Long promotionId;
	private String promotionText;
	private String remarksStr;
	private boolean schedule;
	private boolean showBottomLine;
	private boolean showChangIcon;
	private boolean showGIFTMore;
	private boolean showGoodsFlag1;
	private boolean showGoodsFlag2;
	private boolean showGoodsPrice;
	/**
	 * When true the count is hidden entirely, which also drops its tap.
	 */
	private boolean showNumViewNO;
	/**
	 * When true the row is a header; the cart adapter then ignores every goods flag below.
	 */
	private boolean showPromotionItem;
	private boolean showSendTime;
	private boolean showTwoLinesOfGoodsName;

	public List<BoxBean> getBoxBeanList() {
		return boxBeanList;
	}

	/**
	 * Reads the text form back through the same helper class that setChecked uses to write it.
	 */
	public boolean getChecked() {
		return AssertUtil.assertTrue(checked);
	}

	public int getCount() {
		// intValue drops any fraction and keeps only the low 32 bits of a larger value: 2.7 gives
		// 2, and null gives 0.
		return count == null ? 0 : count.intValue();
	}

	public BigDecimal getCurrentPrice() {
		return currentPrice;
	}

	public String getGoodsFlag1() {
		return goodsFlag1;
	}

	public String getGoodsFlag2() {
		return goodsFlag2;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPromotionText() {
		return promotionText;
	}

	public String getRemarksStr() {
		return remarksStr;
	}

	/**
	 * When false the cart adapter disables the checkbox and sets no click listener on it.
	 */
	public boolean isCanChecked() {
		return canChecked;
	}

	public boolean isCanDelete() {
		return canDelete;
	}

	/**
	 * When false neither adapter wires a row tap to the detail page.
	 */
	public boolean isCanGoDetail() {
		return canGoDetail;
	}

	public boolean isGray() {
		return gray;
	}

	/**
	 * Read together with the adapter's edit mode: the count opens its dialog only when this is
	 * true outside edit mode.
	 */
	public boolean isModifyNum() {
		return modifyNum;
	}

	public boolean isShowBottomLine() {
		return showBottomLine;
	}

	public boolean isShowGIFTMore() {
		return showGIFTMore;
	}

	public boolean isShowGoodsFlag1() {
		return showGoodsFlag1;
	}

	public boolean isShowGoodsFlag2() {
		return showGoodsFlag2;
	}

	public boolean isShowGoodsPrice() {
		return showGoodsPrice;
	}

	public boolean isShowNumViewNO() {
		return showNumViewNO;
	}

	public boolean isShowPromotionItem() {
		return showPromotionItem;
	}

	public boolean isShowTwoLinesOfGoodsName() {
		return showTwoLinesOfGoodsName;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public Long getMaxBuyNum() {
		return maxBuyNum;
	}

	public Integer getMaxNum() {
		return maxNum;
	}

	public Long getMinBuyNum() {
		return minBuyNum;
	}

	public Long getPromotionId() {
		return promotionId;
	}

	public void setBoxBeanList(List<BoxBean> boxBeanList) {
		this.boxBeanList = boxBeanList;
	}

	public void setCanChecked(boolean canChecked) {
		this.canChecked = canChecked;
	}

	public void setCanDelete(boolean canDelete) {
		this.canDelete = canDelete;
	}

	public void setCanGoDetail(boolean canGoDetail) {
		this.canGoDetail = canGoDetail;
	}

	/**
	 * Turns the boolean into the text form the field holds.
	 */
	public void setChecked(boolean checked) {
		this.checked = AssertUtil.b2S(checked);
	}

	public void setGoodsFlag1(String goodsFlag1) {
		this.goodsFlag1 = goodsFlag1;
	}

	public void setGoodsFlag2(String goodsFlag2) {
		this.goodsFlag2 = goodsFlag2;
	}

	public void setGoodsState(String goodsState) {
		this.goodsState = goodsState;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setGray(boolean gray) {
		this.gray = gray;
	}

	public void setMaxNum(Integer maxNum) {
		this.maxNum = maxNum;
	}

	public void setModifyNum(boolean modifyNum) {
		this.modifyNum = modifyNum;
	}

	public void setPromotionId(Long promotionId) {
		this.promotionId = promotionId;
	}

	public void setPromotionText(String promotionText) {
		this.promotionText = promotionText;
	}

	public void setRemarksStr(String remarksStr) {
		this.remarksStr = remarksStr;
	}

	public void setSchedule(boolean schedule) {
		this.schedule = schedule;
	}

	public void setShowBottomLine(boolean showBottomLine) {
		this.showBottomLine = showBottomLine;
	}

	public void setShowChangIcon(boolean showChangIcon) {
		this.showChangIcon = showChangIcon;
	}

	public void setShowGIFTMore(boolean showGIFTMore) {
		this.showGIFTMore = showGIFTMore;
	}

	public void setShowGoodsFlag1(boolean showGoodsFlag1) {
		this.showGoodsFlag1 = showGoodsFlag1;
	}

	public void setShowGoodsFlag2(boolean showGoodsFlag2) {
		this.showGoodsFlag2 = showGoodsFlag2;
	}

	public void setShowGoodsPrice(boolean showGoodsPrice) {
		this.showGoodsPrice = showGoodsPrice;
	}

	public void setShowNumViewNO(boolean showNumViewNO) {
		this.showNumViewNO = showNumViewNO;
	}

	public void setShowPromotionItem(boolean showPromotionItem) {
		this.showPromotionItem = showPromotionItem;
	}

	public void setShowSendTime(boolean showSendTime) {
		this.showSendTime = showSendTime;
	}

	public void setShowTwoLinesOfGoodsName(boolean showTwoLinesOfGoodsName) {
		this.showTwoLinesOfGoodsName = showTwoLinesOfGoodsName;
	}

	/**
	 * One part of a gift box (copied from the reply's gift-box item; amount or goodsNum becomes count).
	 */
	public static class BoxBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String goodsTitle;
		private String picPath;
		/**
		 * May be null; both adapters then print x0.
		 */
		private Long count;

		public String getGoodsTitle() {
			return goodsTitle;
		}

		public String getPicPath() {
			return picPath;
		}

		public Long getCount() {
			return count;
		}
	}
}
