/*
 * Keeps a local cart through one lazily created shared instance backed by CGoodsStore. Each add is
 * checked against a per-item cap and the outcome is reported through a success or error callback.
 */
package com.jalvonex.apps.valnodex.goods;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;

import java.util.List;

/**
 * 添加到购物车(本地)
 */
public class AddShoppingCarStore {
    private static AddShoppingCarStore carStore;
    private CGoodsStore cGoodsStore;

    /**
     * Creates the single instance on the first call, without locking.
     */
    public static AddShoppingCarStore newIntance() {
        if (carStore == null) {
            carStore = new AddShoppingCarStore();
        }
        return carStore;
    }

    private AddShoppingCarStore() {
        cGoodsStore = new CGoodsStore(AppContext.getInstance().getApplicationContext());
    }

    public interface AddShoppingCarListener {
        void onSuccess(String msg);

        void onError(String msg);
    }

    public void addCar(Long goodsId, int limitMax, int limitMin, AddShoppingCarListener carListener) {
        // Adds the minimum purchase amount as the quantity.
        addCar(goodsId, limitMax, limitMin, limitMin, carListener);
    }

    public void addCar(Long goodsId, int limitMax, int limitMin, int num, AddShoppingCarListener carListener) {
        if (limitMax == 0) {
            // A cap of 0 is treated as 999.
            limitMax = 999;
        }
        List<CGoods> cGoodsList = cGoodsStore.getGoodsById(goodsId);
        int inNumber = 0;
        // The cap is checked on every add. A first add stores num when it does not exceed the
        // cap.
        if (cGoodsList.size() == 0) {
            inNumber = num;
            if (inNumber > limitMax) {
                carListener.onError("已达到最大购买数量，不可购买");
            } else {
                cGoodsStore.addGoods(new CGoods(goodsId, inNumber));
                carListener.onSuccess("加入购物车成功");
            }
        } else {
            // Only the first stored row for this goods id is used. Example: 3 already in the cart,
            // num 2 and a cap of 4 gives 5 > 4, an error; with a cap of 5 the row becomes 5.
            inNumber = cGoodsList.get(0).num;
            if (inNumber + num > limitMax) {
                carListener.onError("已达到最大购买数量，不可购买");
            } else {
                int resultnumber = inNumber + num;
                cGoodsStore.updateGoodsNum(goodsId, resultnumber);
                carListener.onSuccess("加入购物车成功");
            }
        }
    }
}
