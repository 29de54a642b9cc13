/*
 * Adds a goods id to the local cart store, or raises its stored quantity by minBuyNum, and refuses
 * the raise when the result would pass maxBuyNum.
 */
package com.jalvonex.apps.valnodex.shopping.interactor;

import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;

import java.util.List;

/**
 * 用于商品添加到购物车实现
 */
public class AddShoppingCar {

    private CGoodsStore cGoodsStore;


    public AddShoppingCar(CGoodsStore cGoodsStore) {
        this.cGoodsStore = cGoodsStore;
    }



    /**
     * 添加到购物车，超过最大购买数量时返回false
     */
    public boolean addGoods(Long goodsId, int minBuyNum,int maxBuyNum) {

        List<CGoods> shoppingCarItems = cGoodsStore.getGoodsById(goodsId);
        if (shoppingCarItems.size() == 0) {//不存在该商品
            cGoodsStore.addGoods(new CGoods(goodsId, minBuyNum));
        } else {//已存在
            // Only the first stored row is read. For example, stored num 3, minBuyNum 2 and
            // maxBuyNum 4 give 5 > 4, so nothing is written and the method returns false. A new
            // item is stored with minBuyNum without this check.
            if ((shoppingCarItems.get(0).num + minBuyNum) > maxBuyNum) {
                return false;
            } else {
                cGoodsStore.updateGoodsNum(goodsId, shoppingCarItems.get(0).num + minBuyNum);
            }
        }
        return true;
    }
}
