/*
 * Carries one goods row for the settlement list as immutable strings. Price and quantity are kept
 * as text exactly as passed in, alongside an availability state and a message describing why the
 * goods are unavailable.
 */
package com.jalvonex.apps.valnodex.order.settlement.data;

/**
 * 订单商品适配器数据源
 */
public class OrderGoodsModle {
    private final String goodsPrice;//商品单价

    private final String goodsTitle;//商品名称


    private final String goodsNum;//商品数量


    private final String goodsPicpath;//商品图片


    private final String goodsId;//商品ID

    private final String tagText;//商品属性
    private final String goodsState;//可用状态，"0"表示可用
    private final String goodsStateMsg;//不可用信息描述


    /**
     * The parameter order differs from the field order: title, quantity and picture path come
     * first and price is fourth, so callers must not follow the field list.
     */
    public OrderGoodsModle(String goodsTitle, String goodsNum, String goodsPicpath,
                           String goodsPrice, String goodsId, String tagText, String goodsState, String goodsStateMsg) {
        this.goodsTitle = goodsTitle;
        this.goodsNum = goodsNum;
        this.goodsPicpath = goodsPicpath;
        this.goodsPrice = goodsPrice;
        this.goodsId = goodsId;
        this.tagText = tagText;
        this.goodsState = goodsState;
        this.goodsStateMsg = goodsStateMsg;
    }

    /**
     * 获取商品名称
     */
    public String getGoodsTitle() {
        return goodsTitle;
    }


    /**
     * 获取商品数量
     */
    public String getGoodsNum() {
        return goodsNum;
    }


    /**
     * 获取商品图片
     */
    public String getGoodsPicpath() {
        return goodsPicpath;
    }


    /**
     * 获取商品单价
     */
    public String getGoodsPrice() {
        return goodsPrice;
    }


    /**
     * 获取商品ID
     */
    public String getGoodsId() {
        return goodsId;
    }

    /**
     * 获取商品属性
     */
    public String getTagText() {
        return tagText;
    }

    /**
     * 获取商品可用状态
     */
    public String getGoodsState() {
        return goodsState;
    }

    /**
     * Returns the description text; SettlementGoodsListFragment writes it into the row whether or
     * not the goods are available.
     */
    public String getGoodsStateMsg() {
        return goodsStateMsg;
    }
}
