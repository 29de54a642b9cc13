/*
 * Builds the detail view of one group-buy item from a reply object. initBean maps it with Gson and
 * fills the inherited fields, using price formats that differ from the list. It also adds decoded
 * descriptions, dates, order limits, a remaining-stock label and a list of attribute rows, and
 * keeps the raw reply. checkCanbuy tests an order quantity against the stored limits.
 * getShareContentBean combines the kept reply's share fields with the share link, so both methods
 * rely on initBean, or the matching setters, having run first.
 */
package com.jalvonex.apps.valnodex.discount.data;

import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.DateTimeUtil;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ValnodexDiscountDetailBean extends ValnodexDiscountBean {
	
	private static final String TAG = ValnodexDiscountDetailBean.class.getSimpleName();
	
	private String surplus; // 剩余
	private String startTime; // 开始时间
	private String endTime; // 结束时间
	private String sendTime; // 发货时间
	private String receiptTime; // 收货时间

	private String description; // 简单描述

	private String graphicDetails; // 图文详情
	private String imageDsc;
	private List<ValnodexDiscountRowBean> valnodexDiscountRowBeans;

	// 是否可以购买
	private boolean isCanBuy;

	//最小购买数量
	private long minAmount;
	//最大购买数量
	private long maxAmount;
	
	//是否能分享
	private boolean isCanShare;
	
	public boolean getIsCanShare(){
		return isCanShare;
	}
	
	public void setIsCanShare(boolean isCanShare){
		this.isCanShare = isCanShare;
	}
	
	/**
	 * 检验购买数量是否可以购买
	 */
	public boolean checkCanbuy(int counts) {
		// Both bounds are inclusive: with min 1 and max 5, a count of 5 passes and 6 fails. On a
		// bean not built by initBean both limits are 0, so only 0 passes.
		boolean canBuy = false;
		if (counts >= minAmount && counts <= maxAmount) {
			canBuy = true;
		}
		return canBuy;
	}
	
	/** What sharing this item sends: the reply's share title, picture and text, and the share link. */
	public ShareContentBean getShareContentBean() {
		// outputData must already be set by initBean or setOutputData; otherwise the first read
		// throws.
		ShareContentBean shareContentBean = new ShareContentBean();
		shareContentBean.setTitle(outputData.getShareTitle());
		shareContentBean.setUrl(getShareLine());
		shareContentBean.setPicUrl(outputData.getSharePicUrl());
		shareContentBean.setDescription(outputData.getShareContent());
		return shareContentBean;
	}

	public ShoppingGetValnoDexGroupBuyInfosAppOutputData getOutputData() {
		return outputData;
	}

	public void setOutputData(
			ShoppingGetValnoDexGroupBuyInfosAppOutputData outputData) {
		this.outputData = outputData;
	}

	/**
	 * Raw reply kept by initBean, and the only source of the share title, picture and text.
	 */
	private ShoppingGetValnoDexGroupBuyInfosAppOutputData outputData;

	/**
	 * Only the decoding and date steps are guarded. A missing canShare, promotion price, market
	 * price or goods maximum throws out of this method to the caller.
	 */
	public static ValnodexDiscountDetailBean initBean(JsonObject jsonObject) {
		ValnodexDiscountDetailBean valnodexDiscountDetailBean = new ValnodexDiscountDetailBean();
		ShoppingGetValnoDexGroupBuyInfosAppOutputData androidOutputData = new Gson()
				.fromJson(jsonObject,
						ShoppingGetValnoDexGroupBuyInfosAppOutputData.class);
		// 是否可以分享的标志
		valnodexDiscountDetailBean.setIsCanShare(androidOutputData.getCanShare().longValue() == 1 ? true : false);
		// 促销ID
		valnodexDiscountDetailBean.setPromotionID(androidOutputData
				.getPromotionID());
		// 商品ID
		valnodexDiscountDetailBean.setGoodsID(androidOutputData.getGoodsID());

		// Detail prices differ from the list ones: the promotion price gets a trailing unit text
		// instead of the ￥ prefix, and the original price carries neither.
		valnodexDiscountDetailBean.setPromotionPrice(PriceUtil
				.formatPrice(androidOutputData.getPromotionPrice()
						.floatValue()) + " 元");
		// 原价格
		valnodexDiscountDetailBean.setOrginalPrice(""
				+ PriceUtil.formatPrice(androidOutputData.getMarketPrice()
						.floatValue()));
		// 图片地址
		valnodexDiscountDetailBean.setPicUrl(androidOutputData.getListUrl());

		// 已购数量
		valnodexDiscountDetailBean.setHasBuyNum(androidOutputData
				.getIsBuyGoodsNum()!=null ? androidOutputData
						.getIsBuyGoodsNum().intValue():0);

		// 商品的状态是否能购买
		valnodexDiscountDetailBean.setCanBuy(AssertUtil.assertTrue(""
				+ androidOutputData.getIsCanBuy()));
		
		// The link is built from the goods ID and the promotion ID; a null ID appears in it as the
		// text null.
		String shareLine = "http://m.shop.example/discovery/discovery/goodsID/"+androidOutputData.getGoodsID()+"/promotionID/"+androidOutputData.getPromotionID();
		valnodexDiscountDetailBean.setShareLine(shareLine);

		// The decodes and date conversions run in order inside one try. The first to fail, such as
		// a null field passed to URLDecoder.decode, leaves itself and every later step unset. The
		// end time is converted before the start time, so a bad start date still leaves the end
		// time set.
		try {
			/* 商品描述 */
			valnodexDiscountDetailBean.setImageDsc(URLDecoder
					.decode(androidOutputData.getImageDsc(), "utf-8"));
			/* 商品简单描述 */
			valnodexDiscountDetailBean.setDescription(URLDecoder
					.decode(androidOutputData.getDetailDsc(), "utf-8"));
			/* 图文详情 */
			valnodexDiscountDetailBean.setGraphicDetails(URLDecoder
					.decode(androidOutputData.getBabyDetail(), "utf-8"));
			/* 促销开始日期 String */
			String startDate = androidOutputData.getStartDate();
			/* 促销结束日期 String */
			String endDate = androidOutputData.getEndDate();
			valnodexDiscountDetailBean.setEndTime(DateTimeUtil
					.setDateLongToSmall(endDate));
			valnodexDiscountDetailBean.setStartTime(DateTimeUtil
					.setDateLongToSmall(startDate));
		} catch (Exception e) {
		}
		// 购买最大数量
		valnodexDiscountDetailBean.setMaxAmount(androidOutputData
				.getMaxNumPerOrder());
		// 购买最小数量
		valnodexDiscountDetailBean.setMinAmount(androidOutputData
				.getMinNumPerOrder());
		// 收货日期
		valnodexDiscountDetailBean.setReceiptTime(androidOutputData
				.getReceiptDate());
		// 送货日期
		valnodexDiscountDetailBean.setSendTime(androidOutputData
				.getShipDateShow());

		// Remaining stock is the goods maximum minus the bought count, where a null count counts
		// as 0. With a maximum of 50 and 45 bought this gives 5 and a label with 5; with 30 bought
		// it gives 20 and an empty label. A bought count above the maximum gives a negative number
		// in the label.
		int sup = androidOutputData.getGoodsMaxAmount().intValue()
				- (androidOutputData.getIsBuyGoodsNum() != null ? androidOutputData.getIsBuyGoodsNum().intValue() : 0);
		//大于10份不显示数字
		if (sup > 10) {
			valnodexDiscountDetailBean.setSurplus("");
		}else{
			valnodexDiscountDetailBean.setSurplus("剩余"+sup+"份");
		}
		// Rows are added in a fixed order, each only when its value is non-null, so the list may
		// be empty but is never null.
		List<ValnodexDiscountRowBean> valnodexDiscountRowBeans = new ArrayList<ValnodexDiscountRowBean>();

		if (androidOutputData.getSPE() != null) {
			// 规格
			valnodexDiscountRowBeans.add(new ValnodexDiscountRowBean("规格",
					androidOutputData.getSPE()));
		}
		if (androidOutputData.getGoodsMaterial() != null) {
			// 材质
			valnodexDiscountRowBeans.add(new ValnodexDiscountRowBean("材质",
					androidOutputData.getGoodsMaterial()));
		}
		if (androidOutputData.getShelfLife() != null) {
			// 保质期
			valnodexDiscountRowBeans.add(new ValnodexDiscountRowBean("保质期",
					androidOutputData.getShelfLife()));
		}
		if (androidOutputData.getChandi() != null) {
			// 产地
			valnodexDiscountRowBeans.add(new ValnodexDiscountRowBean("商品产地",
					androidOutputData.getChandi()));
		}
		if (androidOutputData.getStoreMode() != null) {
			// 储存方式
			valnodexDiscountRowBeans.add(new ValnodexDiscountRowBean("存储方式",
					androidOutputData.getStoreMode()));
		}
		
		valnodexDiscountDetailBean
				.setValnodexDiscountRowBeans(valnodexDiscountRowBeans);
		// Stored last, after every derived field, and read later by getShareContentBean.
		valnodexDiscountDetailBean.setOutputData(androidOutputData);
		return valnodexDiscountDetailBean;
	}

	public String getImageDsc() {
		return imageDsc;
	}

	public void setImageDsc(String imageDsc) {
		this.imageDsc = imageDsc;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public String getReceiptTime() {
		return receiptTime;
	}

	public void setReceiptTime(String receiptTime) {
		this.receiptTime = receiptTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGraphicDetails() {
		return graphicDetails;
	}

	public void setGraphicDetails(String graphicDetails) {
		this.graphicDetails = graphicDetails;
	}

	public List<ValnodexDiscountRowBean> getValnodexDiscountRowBeans() {
		return valnodexDiscountRowBeans;
	}

	public void setValnodexDiscountRowBeans(
			List<ValnodexDiscountRowBean> valnodexDiscountRowBeans) {
		this.valnodexDiscountRowBeans = valnodexDiscountRowBeans;
	}

	//获取购买数量最小值
	public long getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(long minAmount) {
		this.minAmount = minAmount;
	}

	//设置购买数量最大值
	public void setMaxAmount(long maxAmount) {
		this.maxAmount = maxAmount;
	}
	
	public boolean isCanBuy() {
		return isCanBuy;
	}

	public void setCanBuy(boolean isCanBuy) {
		this.isCanBuy = isCanBuy;
	}

}
