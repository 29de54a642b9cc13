/*
 * Holds a list of CouponItem entries and an integer allScore, read and written through getters and
 * setters, and can be carried by Java serialization.
 */
package com.jalvonex.apps.valnodex.coupon.data;

import com.jalvonex.apps.valnodex.dataApi.BaseOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * @Description: 可兑换的优惠券
 *     
 */
public class ExchangeCouponOutput extends Entity implements BaseOutputData,Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 优惠券集合
	 */
	private List<CouponItem> list;
	
	/**
	 * Stays 0 until setAllScore is called.
	 */
	private int allScore;
	
	public int getAllScore() {
		return allScore;
	}

	public void setAllScore(int allScore) {
		this.allScore = allScore;
	}

	public List<CouponItem> getList() {
		return list;
	}

	public void setList(List<CouponItem> list) {
		this.list = list;
	}

	@Override
	public Map<String, Object> toMap() {
		return null;
	}

	@Override
	public String fromMap(Map<String, Object> map) {
		return null;
	}

	@Override
	public String toJson() throws JSONException {
		return null;
	}

	@Override
	public void fromJson(String json) throws JSONException {
		
	}

	@Override
	public JSONObject toJsonObject() throws JSONException {
		return null;
	}

	@Override
	public void fromJsonObject(JSONObject jsonObject) throws JSONException {
		
	}

}
