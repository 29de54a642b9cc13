/*
 * Serializable goods entry that Gson maps from the JSON keys gid and num.
 */
package com.jalvonex.apps.valnodex.order.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JoinGoodsInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts at 0, so an instance, or JSON without gid, reads 0 rather than null.
	 */
	@SerializedName("gid")
	private  Long     goodsID    				  = Long.valueOf(0); 				 /**商品ID**/
	
	/**
	 * Stays null when num is absent.
	 */
	@SerializedName("num")
    private  Long     goodsCount                  = null;				/**当前商品数量**/

    public Long getGoodsID() {
		return goodsID;
	}
	public void setGoodsID(Long goodsID) {
		this.goodsID = goodsID;
	}
	public Long getGoodsCount() {
		return goodsCount;
	}
	public void setGoodsCount(Long goodsCount) {
		this.goodsCount = goodsCount;
	}
    
}
