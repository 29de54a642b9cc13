/*
 * Holds one ordered item: its id, title, picture, an int flag value, quantity, unit name and
 * price, all fixed at construction, plus a click listener that can be attached afterwards.
 * Quantity and price stay Strings, so nothing here computes a line total.
 */
package com.jalvonex.apps.valnodex.order.orderdetail.model;

import android.view.View;

public class GoodsModel {
    private final String goodsId;
    private final String goodsTitle;
    private final String goodsPic;
    private final int    flagPicRes;
    private final String goodsNum;
    private final String goodsUnitName;
    private final String goodsPrice;
    /**
     * The only mutable field and not a constructor argument, so getToDetai returns null until
     * setToDetai is called; a later call replaces the earlier listener.
     */
    private View.OnClickListener toDetai;

    public GoodsModel(String goodsId, String goodsTitle, String goodsPic, int flagPicRes, String goodsNum, String goodsUnitName, String goodsPrice) {
        this.goodsId = goodsId;
        this.goodsTitle = goodsTitle;
        this.goodsPic = goodsPic;
        this.flagPicRes = flagPicRes;
        this.goodsNum = goodsNum;
        this.goodsUnitName = goodsUnitName;
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }


    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public int getFlagPicRes() {
        return flagPicRes;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsUnitName() {
        return goodsUnitName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setToDetai(View.OnClickListener toDetai) {
        this.toDetai = toDetai;
    }

    public View.OnClickListener getToDetai() {
        return toDetai;
    }
}
