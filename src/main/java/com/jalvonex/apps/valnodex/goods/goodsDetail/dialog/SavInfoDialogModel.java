/*
 * Immutable Serializable holder that carries the goods id, title, price, picture URL and attribute
 * data into SavInfoDialog's argument Bundle; every field is final and set once by the constructor.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail.dialog;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavInfoElementO;

import java.io.Serializable;

public class SavInfoDialogModel implements Serializable {
    private final String goodsId;
    private final String goodsTitle;
    private final String price;
    private final String picUrl;
    private final GoodsServiceApisGoodsDetailInfoSavInfoElementO infoElementO;

    /**
     * The argument order is goodsId, picUrl, goodsTitle, price, which differs from the field
     * order, so callers must pass the picture URL second.
     */
    public SavInfoDialogModel(String goodsId, String picUrl, String goodsTitle, String price, GoodsServiceApisGoodsDetailInfoSavInfoElementO elementO) {
        this.goodsId = goodsId;
        this.picUrl = picUrl;
        this.goodsTitle = goodsTitle;
        this.price = price;
        this.infoElementO = elementO;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getPrice() {
        return price;
    }

    public GoodsServiceApisGoodsDetailInfoSavInfoElementO getInfoElementO() {
        return infoElementO;
    }
}
