/*
 * Turns a group-buy list reply into display-ready beans. initBean and viewDataByRemote each parse
 * the reply's data element with Gson. Each goods entry that has both prices and a sold count is
 * copied into a new bean with formatted price text, and the reply's total is stored in the static
 * allNum. initBean wraps the list in a holder bean read through getValnodexDiscountBeans, while
 * viewDataByRemote returns the list itself, and getCountByRemote reads only the count. Because
 * allNum is static, every successful parse overwrites the one total shared by all beans, so
 * getAllNum gives the total of the last reply parsed.
 */
package com.jalvonex.apps.valnodex.discount.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The four string constants hold the names of getters in this class, for example MARKET_PRICE
 * names getOrginalPrice and PEPEO_NUM names getHasBuyNum.
 */
public class ValnodexDiscountBean extends Entity {
	// 图片URL
	public static final String PIC_URL = "getPicUrl";
	// 优惠价
	public static final String PROMOTION_PRICE = "getPromotionPrice";
	// 原价
	public static final String MARKET_PRICE = "getOrginalPrice";
	// 已购数量
	public static final String PEPEO_NUM = "getHasBuyNum";

	private Long promotionID;
	// 商品ID
	private Long goodsID;
	// 图片URL
	private String picUrl;
	// 优惠价
	private String promotionPrice;
	// 原价
	private String orginalPrice;
	// 已购数量
	private int hasBuyNum;
	// 是否已经抢完
	private boolean isOver;
	// 总数量
	private static int allNum;
	// 分享的地址
	private String shareLine;

	/**
	 * Set only by the list constructor; beans made with the no-argument constructor, including
	 * each item bean, leave it null.
	 */
	private List<ValnodexDiscountBean> valnodexDiscountBeans;

	public List<ValnodexDiscountBean> getValnodexDiscountBeans() {
		return valnodexDiscountBeans;
	}

	public ValnodexDiscountBean() {

	}

	public ValnodexDiscountBean(List<ValnodexDiscountBean> valnodexDiscountBeans) {
		this.valnodexDiscountBeans = valnodexDiscountBeans;
	}

	/**
	 * Any exception during parsing is caught, so the holder's list keeps the items added before
	 * the failure, possibly none, and allNum keeps its old value if the failure came before the
	 * total was stored.
	 */
	public static ValnodexDiscountBean initBean(String result) {
		List<ValnodexDiscountBean> valnodexDiscountBeans = null;
		ValnodexDiscountBean valnodexDiscountBean;
		try {
			valnodexDiscountBeans = new ArrayList<ValnodexDiscountBean>();
			JsonElement jsonElement = JsonParserUtil.getDataElement(result);
			ShoppingGetValnoDexGroupBuyListInfosAppOutputData androidOutputData = new Gson()
					.fromJson(jsonElement,
							ShoppingGetValnoDexGroupBuyListInfosAppOutputData.class);
			// A reply without a goods list throws here, and the catch below turns that into an
			// empty list.
			for (int i = 0; i < androidOutputData.getGroupBuyGoodsInfos()
					.size(); i++) {
				valnodexDiscountBean = new ValnodexDiscountBean();
				ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO goodsInfo = androidOutputData
						.getGroupBuyGoodsInfos().get(i);
				valnodexDiscountBean.setPromotionID(goodsInfo.getPromotionID());
				valnodexDiscountBean.setGoodsID(goodsInfo.getGoodsID());
				valnodexDiscountBean.setPicUrl(goodsInfo.getListUrl());
				// The list view shows prices as "￥ " plus the formatted value. An item with a null
				// price or count is skipped.
				if (lacksPriceOrCount(goodsInfo)) {
					continue;
				}
				valnodexDiscountBean.setPromotionPrice("￥ "
						+ PriceUtil.formatPrice(goodsInfo.getPromotionPrice()
								.floatValue()));
				valnodexDiscountBean.setOrginalPrice("￥ "
						+ PriceUtil.formatPrice(goodsInfo.getMarketPrice()
								.floatValue()));
				valnodexDiscountBean.setHasBuyNum(goodsInfo.getIsBuyGoodsNum()
						.intValue());
				// isOver is the negation of AssertUtil.assertTrue on the text form of getIsCanBuy,
				// so a null flag reaches it as the text "null".
				valnodexDiscountBean.setOver(!AssertUtil.assertTrue(""
						+ goodsInfo.getIsCanBuy()));
				valnodexDiscountBeans.add(valnodexDiscountBean);
			}
			// Overwrites the total shared by every bean, not just this result.
			setAllNum(androidOutputData.getCount());
		} catch (Exception e) {
		}
		// The returned holder is never null, and its list is never null either, because the list
		// is created before anything can throw.
		return new ValnodexDiscountBean(valnodexDiscountBeans);
	}

	/**
	 * 获取总数量
	 */
	public static int getCountByRemote(String result) {
		// Unlike the two list parsers, nothing here is caught, so a malformed reply throws to the
		// caller; a reply without count gives 0.
		JsonObject jsonObject = JsonParserUtil.getDataElement(result)
				.getAsJsonObject();
		int count = 0;
		if (jsonObject.has("count") && (jsonObject.get("count") != null)) {
			count = jsonObject.get("count").getAsInt();
		}
		return count;
	}

	/**
	 * 展示数据 在集合里获取
	 */
	public static List<ValnodexDiscountBean> viewDataByRemote(String result) {
		// Same per-item parsing and skipping as initBean, but returns the list directly; on a
		// failure it returns whatever was gathered, never null.
		List<ValnodexDiscountBean> valnodexDiscountBeans = null;
		ValnodexDiscountBean valnodexDiscountBean;
		try {
			valnodexDiscountBeans = new ArrayList<ValnodexDiscountBean>();
			JsonElement jsonElement = JsonParserUtil.getDataElement(result);
			ShoppingGetValnoDexGroupBuyListInfosAppOutputData androidOutputData = new Gson()
					.fromJson(jsonElement,
							ShoppingGetValnoDexGroupBuyListInfosAppOutputData.class);
			for (int i = 0; i < androidOutputData.getGroupBuyGoodsInfos()
					.size(); i++) {
				valnodexDiscountBean = new ValnodexDiscountBean();
				ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO goodsInfo = androidOutputData
						.getGroupBuyGoodsInfos().get(i);
				valnodexDiscountBean.setPromotionID(goodsInfo.getPromotionID());
				valnodexDiscountBean.setGoodsID(goodsInfo.getGoodsID());
				valnodexDiscountBean.setPicUrl(goodsInfo.getListUrl());
				if (lacksPriceOrCount(goodsInfo)) {
					continue;
				}
				valnodexDiscountBean.setPromotionPrice("￥ "
						+ PriceUtil.formatPrice(goodsInfo.getPromotionPrice()
								.floatValue()));
				valnodexDiscountBean.setOrginalPrice("￥ "
						+ PriceUtil.formatPrice(goodsInfo.getMarketPrice()
								.floatValue()));
				valnodexDiscountBean.setHasBuyNum(goodsInfo.getIsBuyGoodsNum()
						.intValue());
				valnodexDiscountBean.setOver(!AssertUtil.assertTrue(""
						+ goodsInfo.getIsCanBuy()));
				valnodexDiscountBeans.add(valnodexDiscountBean);
			}
			setAllNum(androidOutputData.getCount());
		} catch (Exception e) {
		}
		return valnodexDiscountBeans;
	}

	public Long getPromotionID() {
		return promotionID;
	}

	public void setPromotionID(Long promotionID) {
		this.promotionID = promotionID;
	}

	public Long getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}

	public String getPicUrl() {
		// A null or empty URL falls back to Constant.NOIMAGEPATH, so callers always get a path to
		// load.
		return (picUrl != null && !"".equals(picUrl)) ? picUrl
				: Constant.NOIMAGEPATH;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public String getOrginalPrice() {
		return orginalPrice;
	}

	public void setOrginalPrice(String orginalPrice) {
		this.orginalPrice = orginalPrice;
	}

	public String getHasBuyNum() {
		// Returns display text rather than the number: a count of 12 becomes "12人已购买".
		return hasBuyNum + "人已购买";
	}

	public void setHasBuyNum(int hasBuyNum) {
		this.hasBuyNum = hasBuyNum;
	}

	public boolean isOver() {
		return isOver;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	/**
	 * Static, so the value is shared by every bean; both list parsers call it after their loop.
	 */
	public static void setAllNum(int allNum) {
		ValnodexDiscountBean.allNum = allNum;
	}

	/** The total number of group-buy items, as the last list reply gave it. */
	public static int getAllNum() {
		return allNum;
	}

	public String getShareLine() {
		return shareLine;
	}

	public void setShareLine(String shareLine) {
		this.shareLine = shareLine;
	}

	/** A goods without its prices or sold count can't be shown in the list. */
	private static boolean lacksPriceOrCount(ShoppingGetValnoDexGroupBuyListInfosAppGroupBuyGoodsInfosElementO goodsInfo) {
		return goodsInfo.getPromotionPrice() == null
				|| goodsInfo.getMarketPrice() == null
				|| goodsInfo.getIsBuyGoodsNum() == null;
	}
}
