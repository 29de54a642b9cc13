/*
 * Carries one promotional product line: identifiers, promotion and cart fields, title, picture and
 * price strings, an amount, a list of picture sources and a selection flag. Two extra getters
 * build display text from the current price and the marketing name. The other accessors pass
 * fields straight through. All values stay as strings exactly as stored, with no parsing or
 * checks.
 */
package cn.valnodex.bean.old;

import java.io.Serializable;
import java.util.ArrayList;

public class Changegooddetail implements Serializable{
	
	
	private String GOODS_ID ;
	private String MARKETING_NAME ;//": "满101元加$$元购精美礼品一份[", 
	private String SKU_ID;//商品ID
	private String PROMOTION_TYPE;//促销类型
	private String CART_METHOD;
	private String IS_ADD ;    
	private String PIC;    //图片
	private String GOODS_TITLE ; //商品标题    
	private String PRICE_NAME ; //门市价    
	private String SHOP_PRICE_SALES ;//促销价：   
	private String CUR_PRICE_SALES ; //当前价   
	private String AMOUNT;
	private ArrayList<String> PICSOURCE ;
	/**
	 * Selection state for the item. It is false until setChecked is called and is read through
	 * isChecked.
	 */
	private boolean isChecked ;
	
	 
	/**
	 * Returns CUR_PRICE_SALES unchanged, the same value that getCUR_PRICE_SALES gives.
	 */
	public String gettvPromPrice() {

		return CUR_PRICE_SALES  ;
	}
	/**
	 * Joins the current price and the marketing name with a slash, so "9.90" and "Gift" give
	 * "9.90/Gift". A null part appears as the text "null".
	 */
	public String getCur_prices() {
		

		return CUR_PRICE_SALES+"/"+MARKETING_NAME;
	}
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}


	
	
	
	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it affect this object.
	 */
	public ArrayList<String> getPICSOURCE() {
		return PICSOURCE;
	}



	public void setPICSOURCE(ArrayList<String> pICSOURCE) {
		PICSOURCE = pICSOURCE;
	}



	public String getGOODS_ID() {
		return GOODS_ID;
	}



	public void setGOODS_ID(String gOODS_ID) {
		GOODS_ID = gOODS_ID;
	}



	public String getSKU_ID() {
		return SKU_ID;
	}



	public void setSKU_ID(String sKU_ID) {
		SKU_ID = sKU_ID;
	}



	public String getPROMOTION_TYPE() {
		return PROMOTION_TYPE;
	}



	public void setPROMOTION_TYPE(String pROMOTION_TYPE) {
		PROMOTION_TYPE = pROMOTION_TYPE;
	}



	public String getCART_METHOD() {
		return CART_METHOD;
	}



	public void setCART_METHOD(String cART_METHOD) {
		CART_METHOD = cART_METHOD;
	}



	public String getIS_ADD() {
		return IS_ADD;
	}



	public void setIS_ADD(String iS_ADD) {
		IS_ADD = iS_ADD;
	}



	public String getPIC() {
		return PIC;
	}



	public void setPIC(String pIC) {
		PIC = pIC;
	}



	public String getGOODS_TITLE() {
		return GOODS_TITLE;
	}



	public void setGOODS_TITLE(String gOODS_TITLE) {
		GOODS_TITLE = gOODS_TITLE;
	}



	public String getPRICE_NAME() {
		return PRICE_NAME;
	}



	public void setPRICE_NAME(String pRICE_NAME) {
		PRICE_NAME = pRICE_NAME;
	}



	public String getSHOP_PRICE_SALES() {
		return SHOP_PRICE_SALES;
	}



	public void setSHOP_PRICE_SALES(String sHOP_PRICE_SALES) {
		SHOP_PRICE_SALES = sHOP_PRICE_SALES;
	}



	public String getCUR_PRICE_SALES() {
		return CUR_PRICE_SALES;
	}



	public void setCUR_PRICE_SALES(String cUR_PRICE_SALES) {
		CUR_PRICE_SALES = cUR_PRICE_SALES;
	}



	public String getMARKETING_NAME() {
		return MARKETING_NAME;
	}



	public void setMARKETING_NAME(String mARKETING_NAME) {
		MARKETING_NAME = mARKETING_NAME;
	}
	 
	
	

	
	

}
