/*
 * Holds one favourited goods item, built from a row of the favourites list, and returns its
 * inherited price string with a yuan sign in front of it.
 */
package com.jalvonex.apps.valnodex.goods.collect.data;

import com.jalvonex.apps.valnodex.BaseGoodsInfo;

public class GoodsCollectModel extends BaseGoodsInfo {
    public GoodsCollectModel(String goodsId, String goodsPic, String favPrice, String goodsTitle) {
        super(goodsId, goodsPic, favPrice, goodsTitle);
    }

    @Override
    public String getPrice() {
        return "￥" + super.getPrice();
    }
}
