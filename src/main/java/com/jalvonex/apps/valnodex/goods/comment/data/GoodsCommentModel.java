/*
 * Holds one goods item as five strings: goods, order and item ids, name and picture. They are set
 * once in the constructor and only read through getters. The class implements Serializable, so
 * instances can go through Java serialization. GoodsCommentRemoteDataSource builds these from each
 * element of the response list.
 */
package com.jalvonex.apps.valnodex.goods.comment.data;

import java.io.Serializable;

public class GoodsCommentModel implements Serializable {

    private final String goodsId;

    private final String orderId;

    private final String itemId;

    private final String goodsName;

    private final String goodsPic;

    public GoodsCommentModel(String goodsId, String orderId, String itemId, String goodsName, String goodsPic) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.itemId = itemId;
        this.goodsName = goodsName;
        this.goodsPic = goodsPic;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

}
