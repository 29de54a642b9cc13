/*
 * Describes one promotion group: its id, name, type and type text, its gift counts, and the
 * Changegooddetail items it offers. MZ_GIFT_NUM and HAS_SELECTED sit side by side so a caller can
 * compare chosen gifts against the allowance. Nothing here keeps HAS_SELECTED at or below
 * MZ_GIFT_NUM.
 */
package cn.valnodex.bean.old;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeGood implements Serializable {
	/**
            * MZ_GIFT_NUM：可选赠品数量
	 */
	private int MZ_GIFT_NUM;
	/**
            * HAS_SELECTED：已选赠品数量
	 */
	private int HAS_SELECTED;

	private String PROMOTION_ID ;
	private String PROMOTION_NAME;	
	
	private String PROMOTION_TYPE;
	
	private String PROMOTION_TYPE_TEXT ;
	
	/**
	 * Public and starts as an empty list, so reading it before any setter call gives no items
	 * rather than null. setChangeDetails replaces the reference and may install null.
	 */
	public List<Changegooddetail> detailList=new ArrayList<Changegooddetail>();
	
	/**
	 * Returns the live list, so a caller's additions or removals change this object.
	 */
	public List<Changegooddetail> getChangeDetails() {
		return detailList;
	}
	public void setChangeDetails(List<Changegooddetail> detailList) {
		this.detailList = detailList;
	}
	public String getPROMOTION_ID() {
		return PROMOTION_ID;
	}
	public void setPROMOTION_ID(String pROMOTION_ID) {
		PROMOTION_ID = pROMOTION_ID;
	}
	public String getPROMOTION_NAME() {
		return PROMOTION_NAME;
	}
	public void setPROMOTION_NAME(String pROMOTION_NAME) {
		PROMOTION_NAME = pROMOTION_NAME;
	}
	public String getPROMOTION_TYPE() {
		return PROMOTION_TYPE;
	}
	public void setPROMOTION_TYPE(String pROMOTION_TYPE) {
		PROMOTION_TYPE = pROMOTION_TYPE;
	}
	public String getPROMOTION_TYPE_TEXT() {
		return PROMOTION_TYPE_TEXT;
	}
	public void setPROMOTION_TYPE_TEXT(String pROMOTION_TYPE_TEXT) {
		PROMOTION_TYPE_TEXT = pROMOTION_TYPE_TEXT;
	}
	public int getMZ_GIFT_NUM() {
		return MZ_GIFT_NUM;
	}

	public void setMZ_GIFT_NUM(int MZ_GIFT_NUM) {
		this.MZ_GIFT_NUM = MZ_GIFT_NUM;
	}

	public int getHAS_SELECTED() {
		return HAS_SELECTED;
	}

	public void setHAS_SELECTED(int HAS_SELECTED) {
		this.HAS_SELECTED = HAS_SELECTED;
	}
}
