/*
 * Keeps at most one exchange item chosen with a voucher. It holds the item in the eGoods field and
 * mirrors it as JSON in local storage under LOCAL_KEY, so each new instance reloads it in its
 * constructor. handleExGoods sets the record from a voucher goods response, and synExGoodsList
 * updates its selected flag from a cart response or clears it. processCartInput and
 * processOrderInitGoodsByStation copy the record into outgoing cart and order requests. getExNum,
 * getLimitMoney and isCanFillOrder read the same record and return zero or permissive defaults
 * when none is stored.
 */
package com.jalvonex.apps.valnodex.coupon.service;

import com.jalvonex.apps.valnodex.coupon.data.ShoppingGetFillGoodsListInfoGoodsListElementO;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingGetFillGoodsListInfoOutputData;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingGetVolumeGoodsGoodsInfoElementO;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingGetVolumeGoodsOutputData;
import com.jalvonex.apps.valnodex.dataApi.localdata.EGoods;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitExGoodsIDElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitExListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitInputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarInputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarVolumeGoodsIDsElementI;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExGoodsCarService {

    private AddShoppingCar addShoppingCar;

    /**
     * Storage key for the JSON copy of eGoods; clearExGoods overwrites it with an empty string
     * rather than removing it.
     */
    public static final String LOCAL_KEY  = "localKey";
    /**
     * NUM_KEY and IS_SHOW_FILLGOODS_KEY are the two keys of the map that handleExGoods returns.
     */
    public static final String NUM_KEY = "numKey";
    public static final String IS_SHOW_FILLGOODS_KEY = "isShowFillGoodsKey";

    /**
     * Current exchange item, or null when none is stored; several methods replace or change it, so
     * every reader sees the latest value.
     */
    public EGoods eGoods;



    /**
     * Restores any previously saved record from local storage before any other method runs.
     */
    public ExGoodsCarService(AddShoppingCar addShoppingCar) {
        this.addShoppingCar = addShoppingCar;
        eGoods = getEGoods();
    }

    /**
     * Finds the element whose id string equals currentGoodsID and asks addShoppingCar to add it
     * within that element's minimum and maximum buy counts. Returns -1 if the add fails; otherwise
     * returns the stored exchange count, which is also returned when no element matches.
     */
    public int addGoodsToCart(ShoppingGetFillGoodsListInfoOutputData shoppingOutputData, Long currentGoodsID) {
        List<ShoppingGetFillGoodsListInfoGoodsListElementO> goodsList = shoppingOutputData.getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            ShoppingGetFillGoodsListInfoGoodsListElementO goodsListElementO = goodsList.get(i);
            // Both counts are read for every element before the id test, so each element must
            // carry sku info.
            int minBuyNum = goodsListElementO.getSkuInfo().getMinBuyNum().intValue();
            int maxBuyNum = goodsListElementO.getSkuInfo().getMaxBuyNum().intValue();
            if (goodsListElementO.getGoodsID().toString().equals(currentGoodsID.toString())) {
                if (addShoppingCar.addGoods(currentGoodsID, minBuyNum, maxBuyNum)) {
                    return getExNum();
                } else {
                    return -1;
                }
            }
        }
        return getExNum();
    }



    /**
     * Returns null when the response has no goods; otherwise returns the exchange count and a flag
     * telling whether currentGoodsID matched a selectable item.
     */
    public Map<String, String> handleExGoods(ShoppingGetVolumeGoodsOutputData shoppingOutputData,Long currentGoodsID) {
        String isShowFillGoodsKey = "0";
        List<ShoppingGetVolumeGoodsGoodsInfoElementO> exGoodsList = shoppingOutputData.getGoodsInfo();
        if (exGoodsList.size() > 0) {
            String exSn = shoppingOutputData.getVoucherSn();
            String orderMoney = shoppingOutputData.getOrderMoney();
            // A missing or empty order money becomes "0.00", so the Float parse below does not
            // fail.
            if (orderMoney == null || "".equals(orderMoney)) {
                orderMoney = "0.00";
            }
            // Throws NumberFormatException if the free-ship value is not an integer string.
            int isFreeShip = Integer.parseInt(shoppingOutputData.getIsFreeShip());
            for (int i = 0; i < exGoodsList.size(); i++) {
                ShoppingGetVolumeGoodsGoodsInfoElementO currentGoodsInfo = exGoodsList.get(i);
                // Only selectable items are re-marked: the one matching currentGoodsID becomes
                // checked, the others unchecked, and isInCar mirrors that; items that are not
                // selectable keep the isCheck value from the response.
                if (AssertUtil.assertTrue(""+currentGoodsInfo.getIsSelect())) {
                    if (currentGoodsID.toString().equals(currentGoodsInfo.getGoodsID().toString())) {
                        currentGoodsInfo.setIsCheck(Integer.parseInt("1"));
                        isShowFillGoodsKey =  "1";
                    } else {
                        currentGoodsInfo.setIsCheck(Integer.parseInt("0"));
                    }
                    currentGoodsInfo.setIsInCar(currentGoodsInfo.getIsCheck());
                }
                // Checked items overwrite eGoods in turn, so with two checked items the later one
                // stays; if none is checked, the earlier record is left as it was.
                if (currentGoodsInfo.getIsCheck() == 1) {
                    eGoods = new EGoods(currentGoodsInfo.getGoodsID(), currentGoodsInfo.getNumber().intValue(), exSn, new Float(orderMoney), isFreeShip);
                    eGoods.setSelect(Integer.parseInt(currentGoodsInfo.getIsSelect()));
                    // Only the checked item is kept. It replaces the stored one and is written to
                    // local storage.
                    saveExGoods(eGoods);
                }
            }
            // Example: a matching selectable item with number 2 gives numKey "2" and
            // isShowFillGoodsKey "1"; with no match the flag stays "0".
            Map map = new HashMap();
            map.put(NUM_KEY,""+getExNum());
            map.put(IS_SHOW_FILLGOODS_KEY,isShowFillGoodsKey);
            return map;
        }
        return null;
    }

    /**
     * Empties the order's exchange list, then adds one entry with the item id, count and voucher
     * sn only when the stored item is selected. Returns the stored free-ship flag (1 means true)
     * whether or not the item is selected, and false when nothing is stored.
     */
    public boolean processOrderInitGoodsByStation(ShoppingOrderCheckInitInputData shoppingOutputData) {
        boolean isFreeShip = false;
        List<ShoppingOrderCheckInitExListElementI> exList = shoppingOutputData.getExList();
        exList.clear();
        if (eGoods!=null) {
            if (eGoods!=null && eGoods.isSelect() == 1) {
                ShoppingOrderCheckInitExListElementI shoppingOrderCheckInitExListElementI = new  ShoppingOrderCheckInitExListElementI();
                List<ShoppingOrderCheckInitExGoodsIDElementI> goodList = shoppingOrderCheckInitExListElementI.getExGoodsID();
                ShoppingOrderCheckInitExGoodsIDElementI goods = new ShoppingOrderCheckInitExGoodsIDElementI();
                goods.setGoodsID(eGoods.goodsId);
                goods.setCount(new Long(eGoods.num));
                goodList.add(goods);
                shoppingOrderCheckInitExListElementI.setExSn(eGoods.couponSn);
                exList.add(shoppingOrderCheckInitExListElementI);
            }
            isFreeShip = eGoods.isFreeShip == 1 ? true : false;
        } else {
           return false;
        }

        return isFreeShip;
    }

    /**
     * Drops the record from memory and overwrites the stored JSON with an empty string.
     */
    public void clearExGoods() {
        eGoods = null;
        CommonBase.setLocalString(LOCAL_KEY,"");
    }

    private void saveExGoods(EGoods eGoods) {
        Gson gson = new Gson();
        String json = gson.toJson(eGoods);
        CommonBase.setLocalString(LOCAL_KEY,json);
    }

    public float getLimitMoney() {
        if (eGoods != null) {
            return eGoods.limitMoney;
        }
        return 0f;
    }

    /**
     * Returns null when nothing was ever saved under LOCAL_KEY.
     */
    private EGoods getEGoods() {
        EGoods eGoods = null;
        String json = CommonBase.getLocalString(LOCAL_KEY,null);
        if (json != null) {
            Gson gson = new Gson();
            eGoods = gson.fromJson(json,EGoods.class);
        }
        return eGoods;
    }

    public int getExNum() {
       return eGoods==null?0:eGoods.num;
    }

    /**
     * Resets the selected flag, then sets it again only if a checked cart entry's id equals the
     * stored goods id as a string. The flag change is kept in memory and is not saved here. An
     * empty entry list or no stored record clears everything.
     */
    public void synExGoodsList(ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingOutputData) {
        List<ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO> goodsInfoList = shoppingOutputData.getVolumeGoodsInfoList();
        if (eGoods!=null && goodsInfoList.size()!=0) {
            eGoods.setSelect(0);
            for (int i = 0;i < goodsInfoList.size();i++) {
                ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO ls = goodsInfoList.get(i);
                if ( AssertUtil.assertTrue(ls.getChecked()) && ls.getGoodsID().equals(""+eGoods.goodsId)) {
                    eGoods.setSelect(1);
                }
            }
        } else {
            clearExGoods();
        }
    }


    /**
     * Empties the request's voucher goods list. When a record exists, adds one entry (cart method
     * "0", amount num, checked set to the selected flag) and sets the voucher sn; otherwise sets
     * the voucher sn to null.
     */
    public void processCartInput(ShoppingGoodsShoppingCarInputData goodsCarInputData) {
        List<ShoppingGoodsShoppingCarVolumeGoodsIDsElementI> volume = goodsCarInputData.getVolumeGoodsIDs();
        volume.clear();
        if (eGoods!=null) {
            goodsCarInputData.setVoucherSn(eGoods.couponSn);
            ShoppingGoodsShoppingCarVolumeGoodsIDsElementI shoppingelmInfoAdd = new ShoppingGoodsShoppingCarVolumeGoodsIDsElementI();
            shoppingelmInfoAdd.setGoodsID(eGoods.goodsId);
            shoppingelmInfoAdd.setCartMethod("0");
            shoppingelmInfoAdd.setAmount(new BigDecimal(eGoods.num));
            shoppingelmInfoAdd.setChecked(new Long(eGoods.isSelect()));
            volume.add(shoppingelmInfoAdd);
        } else {
            goodsCarInputData.setVoucherSn(null);
        }
    }

    /**
     *
     * @return 是否可以填单
     */
    public boolean isCanFillOrder(ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingOutputData) {
        // Fill is refused only when the goods fee minus the discount fee is below the limit money;
        // with no goods fee it is allowed. Example: fee 100 and discount 20 give 80, and a limit
        // of 90 fails 90 <= 80.
        boolean canFill = true;
        if (shoppingOutputData.getGoodsCallFee() != null) {
            BigDecimal goodsCallFeeAfterExchange = shoppingOutputData.getGoodsCallFee().subtract(shoppingOutputData.getDiscountFee());
            if (!(getLimitMoney()<=goodsCallFeeAfterExchange.floatValue())) {
                canFill = false;
            }
        }
        return canFill;
    }
}
