/*
 * Turns search-result goods elements into display-ready beans for a goods list. Each bean gets a
 * formatted price and review text, a purchase status with a title color, and colored tag labels.
 * changToBeanList maps each element in order through changToBean, which fills the bean through its
 * setters and keeps the source element for later use, such as adding it to a shopping cart. The
 * bean owns its two label lists: their setters copy entries into the bean's own lists, and their
 * getters hand out those same lists.
 */
package com.app.valnodex.faster.goods;

import android.graphics.Color;

import com.jalvonex.apps.valnodex.goods.goodsList.data.MvcAppSearchGoodsListElementO;
import cn.valnodex.bean.mvc.appSearch.output.MvcAppSearchGoodsTagElementO;
import cn.valnodex.bean.mvc.appSearch.output.MvcAppSearchPromotionTagElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;

import com.app.valnodex.faster.goods.view.MyGoodsLabelView;
import com.valnodex.app.core.frame.AppContext;

import java.util.ArrayList;
import java.util.List;

public class GoodsListViewBean {
	private String goodsTitle;
	private String goodsID;
	private String picPath;
	private String goodsPrice;
	private String reviewTotal;
	private int goodsTitleColor;
	private String goodsStatus;
	/**
	 * Defaults to true, but changToBean sets it explicitly in every branch, so converted beans
	 * never rely on the default.
	 */
	private boolean isCanShopping=true;
	private List<MyGoodsLabelView.ViewBean> goodsViewLabelList = new ArrayList<MyGoodsLabelView.ViewBean>();
	private List<MyGoodsLabelView.ViewBean> goodsPriceLabelList = new ArrayList<MyGoodsLabelView.ViewBean>();
	/**
	 * Starts as an empty element so the getter returns non-null until changToBean replaces it with
	 * the source element.
	 */
	private MvcAppSearchGoodsListElementO goosInfo=new MvcAppSearchGoodsListElementO();
	
	/**
	 * The output has the same size and order as goodsList, and an empty input gives an empty list.
	 */
	public static ArrayList<GoodsListViewBean> changToBeanList(List<MvcAppSearchGoodsListElementO> goodsList){
		ArrayList<GoodsListViewBean> goodsListViewBeans=new ArrayList<GoodsListViewBean>();
		for(int i=0;i<goodsList.size();i++){
			goodsListViewBeans.add(GoodsListViewBean.changToBean(goodsList.get(i)));
		}
		return goodsListViewBeans;
	}

	/**
	 * The price text is the yuan sign joined to the show price by string concatenation, so a show
	 * price of 12.5 gives "￥12.5".
	 */
	private static GoodsListViewBean changToBean(MvcAppSearchGoodsListElementO listElementO) {
		GoodsListViewBean goodsListViewBean = new GoodsListViewBean();
		goodsListViewBean.setGoodsID(listElementO.getGoodsID());
		goodsListViewBean.setGoodsPrice("￥" + listElementO.getSkuInfo().getShowPrice());
		goodsListViewBean.setGoodsTitle(listElementO.getGoodsTitle());
		goodsListViewBean.setPicPath(ImagePathUtils.getMiddle(listElementO.getPicPath()));
		goodsListViewBean.setReviewTotal("已有 " + listElementO.getReviewTotal().toString()+" 人评论");
		// The status is chosen in priority order. A buy flag rejected by AssertUtil.assertTrue
		// wins over a rejected shipping flag. Only when both pass is the item purchasable, with an
		// empty status and the normal title color. The two blocked cases share the other color
		// resource.
		if(!AssertUtil.assertTrue(listElementO.getCanBuyFlag())){
			goodsListViewBean.setIsCanShopping(false);
			goodsListViewBean.setGoodsStatus("正在补货");
			goodsListViewBean.setGoodsTitleColor(AppContext.getInstance().getResources().getColor(R.color.too_app_color_order_text3));
		}else if(!AssertUtil.assertTrue(listElementO.getCanShipping())){
			goodsListViewBean.setIsCanShopping(false);
			goodsListViewBean.setGoodsStatus("无法送达");
			goodsListViewBean.setGoodsTitleColor(AppContext.getInstance().getResources().getColor(R.color.too_app_color_order_text3));
		}else{
			goodsListViewBean.setIsCanShopping(true);
			goodsListViewBean.setGoodsStatus("");
			goodsListViewBean.setGoodsTitleColor(AppContext.getInstance().getResources().getColor(R.color.too_app_color_order_text));
		}
		
		
		// Each goods tag becomes a label whose color is its rgb value with "#" prepended, e.g.
		// "FF0000" becomes "#FF0000". Color.parseColor throws IllegalArgumentException if the
		// result is not a valid color, which aborts the whole conversion.
		List<MyGoodsLabelView.ViewBean> goodsViewLabelList = new ArrayList<MyGoodsLabelView.ViewBean>();
		for (int i = 0; i < listElementO.getGoodsTag().size(); i++) {
			MyGoodsLabelView.ViewBean viewBean = new MyGoodsLabelView.ViewBean();
			viewBean.setText(((MvcAppSearchGoodsTagElementO) listElementO.getGoodsTag().get(i)).getTag());
			viewBean.setColor(Color.parseColor("#"
					+ ((MvcAppSearchGoodsTagElementO) listElementO.getGoodsTag().get(i)).getRgb()));
			goodsViewLabelList.add(viewBean);
		}
		 goodsListViewBean.setGoodsViewLabelList(goodsViewLabelList);

		// Promotion tags are converted the same way into the price label list, kept separate from
		// the goods tags.
		List<MyGoodsLabelView.ViewBean> goodsPriceLabelList = new ArrayList<MyGoodsLabelView.ViewBean>();
		for (int i = 0; i < listElementO.getPromotionTag().size(); i++) {
			MyGoodsLabelView.ViewBean viewBean = new MyGoodsLabelView.ViewBean();
			viewBean.setText(((MvcAppSearchPromotionTagElementO) listElementO.getPromotionTag().get(i)).getTag());
			viewBean.setColor(Color.parseColor("#"
					+ ((MvcAppSearchPromotionTagElementO) listElementO.getPromotionTag().get(i)).getRgb()));
			goodsPriceLabelList.add(viewBean);
		}
		goodsListViewBean.setGoodsPriceLabelList(goodsPriceLabelList);
		
		// Keeps the raw element so callers can reach fields that are not copied into the bean,
		// such as SKU and substation data.
		goodsListViewBean.setGoosInfo(listElementO);
		return goodsListViewBean;
	}
	public MvcAppSearchGoodsListElementO getGoosInfo() {
		return goosInfo;
	}

	public void setGoosInfo(MvcAppSearchGoodsListElementO goosInfo) {
		this.goosInfo = goosInfo;
	}

	/**
	 * Returns the bean's own list, not a copy, so changes made through it change the bean.
	 */
	public List<MyGoodsLabelView.ViewBean> getGoodsViewLabelList() {
		return goodsViewLabelList;
	}

	/**
	 * Copies the entries into the existing list rather than storing the argument. Later changes to
	 * the argument do not affect the bean, and lists already handed out by the getter see the new
	 * contents.
	 */
	public void setGoodsViewLabelList(
			List<MyGoodsLabelView.ViewBean> goodsViewLabelList) {
		this.goodsViewLabelList.clear();
		this.goodsViewLabelList.addAll(goodsViewLabelList);
	}

	public List<MyGoodsLabelView.ViewBean> getGoodsPriceLabelList() {
		return goodsPriceLabelList;
	}

	public void setGoodsPriceLabelList(
			List<MyGoodsLabelView.ViewBean> goodsPriceLabelList) {
		this.goodsPriceLabelList.clear();
		this.goodsPriceLabelList.addAll(goodsPriceLabelList);
	}

	public int getGoodsTitleColor() {
		return goodsTitleColor;
	}

	public void setGoodsTitleColor(int goodsTitleColor) {
		this.goodsTitleColor = goodsTitleColor;
	}

	public String getGoodsTitle() {
		return goodsTitle;
	}

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getReviewTotal() {
		return reviewTotal;
	}

	public void setReviewTotal(String reviewTotal) {
		this.reviewTotal = reviewTotal;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}
	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	/**
	 * False when the buy flag or the shipping flag was rejected in changToBean.
	 */
	public boolean isCanShopping() {
		return isCanShopping;
	}

	public void setIsCanShopping(boolean isCanShopping) {
		this.isCanShopping = isCanShopping;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}
	 
}
