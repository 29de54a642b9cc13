/*
 * Models one favourited product: goods id, title, sale and display flags, creation time, rating
 * image, pictures, and SKUs that each carry a price block. getPicurl and getPromPrice read only
 * the first entry of PIC and of skus, so both expect those lists to be set and non-empty. SkusItem
 * and GoodsPrice are inner classes, so their instances are tied to an enclosing Favourite.
 */
package cn.valnodex.bean.old;

import java.util.ArrayList;

public class Favourite {
	public String GOODS_ID   ;
	public String GOODS_TITLE ; //商品名称 "GOODS_TITLE": "小护士depum片牛全脂成人高钙",  
	
	public String DIS_FLAG ;  // "DIS_FLAG": "ON_SALE",  //ON_SALE 可买 UN_SALE不可买

	public String YOUJI ; 
	public String JINKOU   ;
	public String DISCOUNT_FLAG   ;
	
	
	public String FAVORITE_CREATE_DT  ;
	public String REVIEW_SCOREINFO  ;  //星星图片  
	
	public ArrayList<String> PIC ; //图片	
	public String ZONE_VISIBLE_FLAG_WEB ; 
	public String GOODS_STATUS_SHOW ; 
	
	/**
	 * getPromPrice reads only the first SKU in this list, and its order decides which price is
	 * shown.
	 */
	public ArrayList<SkusItem> skus;

	/**
	 * 图片
	 * 
	 * @return 第一张图片
	 */
	public String getPicurl() {
		// An empty PIC list makes get(0) throw IndexOutOfBoundsException, and a null list throws
		// NullPointerException.
		return getPIC().get(0);

	}

	public String getGOODS_ID() {
		return GOODS_ID;
	}

	public void setGOODS_ID(String gOODS_ID) {
		GOODS_ID = gOODS_ID;
	}

	public String getGOODS_TITLE() {
		return GOODS_TITLE;
	}

	public void setGOODS_TITLE(String gOODS_TITLE) {
		GOODS_TITLE = gOODS_TITLE;
	}

	public String getDIS_FLAG() {
		return DIS_FLAG;
	}

	public void setDIS_FLAG(String dIS_FLAG) {
		DIS_FLAG = dIS_FLAG;
	}

	public ArrayList<SkusItem> getSkus() {
		return skus;
	}

	public void setSkus(ArrayList<SkusItem> skus) {
		this.skus = skus;
	}

	public String getYOUJI() {
		return YOUJI;
	}

	public void setYOUJI(String yOUJI) {
		YOUJI = yOUJI;
	}

	public String getJINKOU() {
		return JINKOU;
	}

	public void setJINKOU(String jINKOU) {
		JINKOU = jINKOU;
	}

	public String getDISCOUNT_FLAG() {
		return DISCOUNT_FLAG;
	}

	public void setDISCOUNT_FLAG(String DISCOUNT_FLAG) {
		this.DISCOUNT_FLAG = DISCOUNT_FLAG;
	}

	public String getFAVORITE_CREATE_DT() {
		return FAVORITE_CREATE_DT;
	}

	public void setFAVORITE_CREATE_DT(String fAVORITE_CREATE_DT) {
		FAVORITE_CREATE_DT = fAVORITE_CREATE_DT;
	}

	public String getREVIEW_SCOREINFO() {
		return REVIEW_SCOREINFO;
	}

	public void setREVIEW_SCOREINFO(String REVIEW_SCOREINFO) {
		this.REVIEW_SCOREINFO = REVIEW_SCOREINFO;
	}

	public ArrayList<String> getPIC() {
		return PIC;
	}

	public void setPIC(ArrayList<String> pIC) {
		PIC = pIC;
	}

	public String getZONE_VISIBLE_FLAG_WEB() {
		return ZONE_VISIBLE_FLAG_WEB;
	}

	public void setZONE_VISIBLE_FLAG_WEB(String ZONE_VISIBLE_FLAG_WEB) {
		this.ZONE_VISIBLE_FLAG_WEB = ZONE_VISIBLE_FLAG_WEB;
	}

	public String getGOODS_STATUS_SHOW() {
		return GOODS_STATUS_SHOW;
	}

	public void setGOODS_STATUS_SHOW(String GOODS_STATUS_SHOW) {
		this.GOODS_STATUS_SHOW = GOODS_STATUS_SHOW;
	}

	/**
	 * 
	 * @return 第一个SKU的当前价格
	 */
	public String getPromPrice() {
		String price = "\uFFE5"
				+ getSkus().get(0).goodsPrice.PRICE;
		return price;
	}

	public class SkusItem {
		public String SKU_ID; // :"60297363",
		public String GOODS_ID; // :"XH00010019",
		public String CART_METHOD; // :"D",
		/**
		 * Price details for this SKU. getPromPrice reads their PRICE field.
		 */
		public GoodsPrice goodsPrice;
		public String IS_PROMOTION; // "IS_PROMOTION": "1" //1 标示有促销价 0 无促销价
		public String MAX_BUY_NUM; // "MAX_BUY_NUM": 68,
		public String MIN_BUY_NUM; // "MIN_BUY_NUM": 1,
		public String PROMOTION_TYPE; // "PROMOTION_TYPE": "1511",
		public String REAL_CANSALE; // "REAL_CANSALE": "可售卖",
		public String REAL_PRICE; // "REAL_PRICE": "\uffe516.50",
		public String SHOP_PRICE; // "SHOP_PRICE": "\uffe524.00",
		public String SHOP_PRICE_MEM; // 会员价
		public String VISITANT_DISCOUNT; // "VISITANT_DISCOUNT": "N",
		public String MARKETING_NAME; // "MARKETING_NAME": "10罐立减62.0/ea"
	}

	/**
	 * The price block for one SKU. PRICE is the value getPromPrice displays, kept alongside the
	 * named base and real prices.
	 */
	public class GoodsPrice {

		public String PRICE_NAME; // "PRICE_NAME": "现价",
		public String BASE_PRICE_NAME; // "BASE_PRICE_NAME": "标准价",
		public String REAL_PRICE; // "REAL_PRICE": "\uffe5178006.50",
		public String IS_DISCOUNT; // "IS_DISCOUNT": "Y",
		public String PRICE;
		public String BASE_PRICE;
	}
}
