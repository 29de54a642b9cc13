/*
 * Connects the shopping-cart screen to the local cart store and to the server cart request: it
 * builds request input from either the local store or an earlier server response, posts it through
 * HttpGroup, and turns the response for one sub-station into view and order data. The server
 * response (output data) holds a list of sub-stations, each with ordinary goods, locked goods,
 * gift groups, exchange (volume) goods and a change list. Most listener methods find the station
 * by comparing ID strings, change the output object in place and return that same object. Local
 * quantities live in cGoodsStore, exchange-goods work goes to exGoodsCarService, and resolved
 * shipping addresses are cached in a static map that all instances share.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.coupon.service.ExGoodsCarService;
import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.order.common.ShoppingControlToServiceListener;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method that takes a sub-station ID matches it by toString() equality against each
 * station's ID, so Long values and other ID types compare by their text.
 */
public class ShoppingCarService implements ShoppingControlToServiceListener {
    /**
     * Serializes the request input into the req_str form parameter in setInputToRequest.
     */
    private Gson gson = new Gson();
    /**
     * Handles everything about exchange goods: syncing them into the request and back into
     * storage, their count, the spending limit and the can-buy check.
     */
    private ExGoodsCarService exGoodsCarService;
    /**
     * Inner helper that converts server output into view items, weights, fees, counts and gift
     * eligibility; it keeps no state of its own.
     */
    ShoppingCarServiceUtils shoppingCarServiceUtils;
    /**
     * Local cart storage, read for quantities and goods IDs and written by modifyGoodsNumOutput
     * and deleteGoodsOutput.
     */
    private CGoodsStore cGoodsStore;

    public ShoppingCarService(CGoodsStore cGoodsStore) {
        this.cGoodsStore = cGoodsStore;
        // The exchange-goods service is built over an AddShoppingCar that wraps the same store, so
        // both work on one local cart.
        exGoodsCarService = new ExGoodsCarService(new AddShoppingCar(cGoodsStore));
        shoppingCarServiceUtils = new ShoppingCarServiceUtils();
    }

    /**
     * Ignores its argument and returns a fresh output holding a single sub-station with ID 1 and a
     * fixed name; no goods, gift or lock lists are set on it here.
     */
    @Override
    public ShoppingGoodsShoppingCarOutputData initOutputData(ShoppingGoodsShoppingCarOutputData outputData) {
       ShoppingGoodsShoppingCarOutputData outputData1 = new ShoppingGoodsShoppingCarOutputData();
       List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> subStatinonGoods = new ArrayList<>();
        ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO = new ShoppingGoodsShoppingCarSubStatinonGoodsElementO();
        statinonGoodsElementO.setSubStationID(1l);
        statinonGoodsElementO.setSubStationName("北京站");
        subStatinonGoods.add(statinonGoodsElementO);
        outputData1.setSubStatinonGoods(subStatinonGoods);
        return outputData1;
    }

    @Override
    public ShoppingCarViewBean makeOuputToViewBean(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
        ShoppingCarViewBean shoppingCarViewBean = new ShoppingCarViewBean();
        try {
            // Any exception, for example a null discount fee, falls back to the text "0";
            // otherwise the value is shown as float text, such as 12.5.
            shoppingCarViewBean.setGoodsDiscountSpice("" + statinonGoodsElementO.getDiscountFee().floatValue());
        } catch (Exception e) {
            shoppingCarViewBean.setGoodsDiscountSpice("0");
        }
        // Goods fee minus discount: for example, a fee of 100 and a discount of 15.5 gives "84.5";
        // a missing discount gives the full fee.
        shoppingCarViewBean.setGoodsAllSpice("" + shoppingCarServiceUtils.getGoodsAllFee(statinonGoodsElementO));
        // Weight of checked goods, added and checked gifts, and checked exchange goods, divided by
        // 1000.
        shoppingCarViewBean.setGoodsAllWeight("" + getGoodAllWeight(statinonGoodsElementO));
        shoppingCarViewBean.setPromotionInfos(shoppingCarServiceUtils.getPromotionFromOutput(statinonGoodsElementO));
        shoppingCarViewBean.setShoppingCarGoodses(shoppingCarServiceUtils.getShoppingCarGoodsFromOutput(statinonGoodsElementO));
        // Exchange goods are converted by the static helper; the goods count below also uses
        // exGoodsCarService.getExNum(), not this list.
        shoppingCarViewBean.setExChangeGoodsList(ShoppingCarExchangeGoodsUtils.getExChangeGoodsViewList(statinonGoodsElementO.getVolumeGoodsInfoList()));
        // Total count is the station's totalNum plus added and checked gift amounts plus the
        // exchange-goods count.
        shoppingCarViewBean.setGoodsAllNum("" + getGoodsCount(statinonGoodsElementO));
        shoppingCarViewBean.setChangeGoodsList(shoppingCarServiceUtils.getChangeGoodsFromOutput(statinonGoodsElementO));
        shoppingCarViewBean.setGiftGoodsList(shoppingCarServiceUtils.getGiftGoodsFromOutput(statinonGoodsElementO));
        // Reads the three lists set above to hide the bottom line of each last row, so it must run
        // after they are populated.
        shoppingCarViewBean =ShoppingCarViewServiceUtils.handleListViewItemBottomLine(shoppingCarViewBean);
        shoppingCarViewBean.addViewShoppingCarGoods();
        return shoppingCarViewBean;
    }

    /**
     * Rebuilds the request from an earlier server response for one station: it takes goods and
     * locked goods from that station, picks which goods ID is sent as the shipping base, and
     * resolves the shipping address through the cached area lookup.
     */
    @Override
    public ShoppingGoodsShoppingCarInputData getInputDataFormOutput(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, String jzgoodsId) {
        ShoppingGoodsShoppingCarInputData shoppingGoodsShoppingCarInputData = new ShoppingGoodsShoppingCarInputData();
        ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoods = null;
        // There is no break, so if several stations share the ID the last one wins; the ID must be
        // present, because subStatinonGoods is dereferenced below without a null check.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                subStatinonGoods = outputData.getSubStatinonGoods().get(i);
            }
        }
        // When the caller gives no base goods ID, one is derived from the station's goods and
        // dates; the result is a string, and "0" means the list was empty.
        if (jzgoodsId == null) {
            jzgoodsId = shoppingCarServiceUtils.getjzGoodsIdFromeGoodsList(subStatinonGoods.getGoodsInfoList());
        }
        shoppingGoodsShoppingCarInputData.setSubStationID(currentsubStationID);
        shoppingGoodsShoppingCarInputData.setIsReduction("1");
        shoppingGoodsShoppingCarInputData.setScope("11202");
        shoppingGoodsShoppingCarInputData.setOrderFrom("b");
        // The area key comes from the local "currentLastGeoId" setting, defaulting to "3"; it must
        // be an integer string, or Integer.parseInt throws.
        String gId = CommonBase.getLocalString("currentLastGeoId", "3");
        // Looks the area up once per key and keeps it in the static cache; if the lookup returns
        // null, get stays null and the lookup runs again on the next call.
        if(addressMap.get(gId)==null){
            AreaStore areaStore = new AreaStore(AppContext.getInstance());
            addressMap.put(gId,areaStore.getAreaIdsById(Integer.parseInt(gId)));
        }
        shoppingGoodsShoppingCarInputData.setShippingAddress(addressMap.get(gId));
        List<ShoppingGoodsShoppingCarGoodsIDsElementI> goodsIDs = new ArrayList<>();
        for (int i = 0; i < subStatinonGoods.getGoodsInfoList().size(); i++) {
            ShoppingGoodsShoppingCarGoodsIDsElementI goodsIDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();
            // An item is skipped only when mnMaster is "0" and promoteType is "d" together; any
            // other combination is sent.
            if (!"0".equals(subStatinonGoods.getGoodsInfoList().get(i).getMnMaster()) || !subStatinonGoods.getGoodsInfoList().get(i).
                    getPromoteType().equals("d")) {
                goodsIDsElementI.setCartMethod(subStatinonGoods.getGoodsInfoList().get(i).getCartMethod());
                goodsIDsElementI.setGoodsID(subStatinonGoods.getGoodsInfoList().get(i).getGoodsID());
                // Because && binds tighter than ||, the server count is used when promoteType is
                // not "d", or when mnMaster is non-null and not "1". For example, mnMaster "1"
                // with promoteType "d" takes the quantity from the first local store row with that
                // goods ID instead.
                if (subStatinonGoods.getGoodsInfoList().get(i).getMnMaster() != null && !"1".equals(subStatinonGoods.getGoodsInfoList().get(i).
                        getMnMaster()) || !subStatinonGoods.getGoodsInfoList().get(i).getPromoteType().
                        equals("d")) {
                    goodsIDsElementI.setAmount(subStatinonGoods.getGoodsInfoList().get(i).getCount());
                } else {
                    goodsIDsElementI.setAmount(BigDecimal.valueOf(cGoodsStore.getGoodsById(subStatinonGoods.getGoodsInfoList().get(i).getGoodsID()).get(0).num));
                }
                goodsIDsElementI.setChecked(Long.valueOf(subStatinonGoods.getGoodsInfoList().get(i).getChecked()));
                // The IDs are compared as strings, so every sent entry whose ID matches jzgoodsId
                // is flagged "1", even if the same ID appears with different cart methods.
                if (goodsIDsElementI.getGoodsID().toString().equals(jzgoodsId)) {
                    goodsIDsElementI.setShippingBase("1");
                } else {
                    goodsIDsElementI.setShippingBase("0");
                }
                goodsIDs.add(goodsIDsElementI);
            }
        }
        // Locked goods are always sent, unchecked and never as the shipping base, whatever their
        // mnMaster or promote type.
        for (int i = 0; i < subStatinonGoods.getLockGoods().size(); i++) {
            ShoppingGoodsShoppingCarGoodsIDsElementI goodsIDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();
            goodsIDsElementI.setCartMethod(subStatinonGoods.getLockGoods().get(i).getCartMethod());
            goodsIDsElementI.setGoodsID(subStatinonGoods.getLockGoods().get(i).getGoodsID());
            goodsIDsElementI.setAmount(subStatinonGoods.getLockGoods().get(i).getCount());
            goodsIDsElementI.setChecked(0l);
            goodsIDsElementI.setShippingBase("0");
            goodsIDs.add(goodsIDsElementI);
        }
        shoppingGoodsShoppingCarInputData.setGoodsIDs(goodsIDs);
        return shoppingGoodsShoppingCarInputData;
    }

    /**
     * 地区编号到收货地址的缓存
     */
    private static Map<String,String> addressMap = new HashMap<>();

    /**
     * Returns the IDs of all local cart rows as strings, in the order the store returns them.
     */
    public List<String> getGoodsIdList() {
        List<String> strings = new ArrayList<>();
        List<CGoods> shoppingCarItems = cGoodsStore.getGoodsList();
        for (int i = 0; i < shoppingCarItems.size(); i++) {
            strings.add(shoppingCarItems.get(i).goodsId + "");
        }
        return strings;
    }

    /**
     * Builds a first request purely from the local store: each row becomes a checked entry (1)
     * with cart method "0", shipping base "0" and the stored num as amount.
     */
    @Override
    public ShoppingGoodsShoppingCarInputData getInputDataFromDB(Long currentsubStationID) {
        ShoppingGoodsShoppingCarInputData shoppingGoodsShoppingCarInputData = new ShoppingGoodsShoppingCarInputData();
        shoppingGoodsShoppingCarInputData.setSubStationID(currentsubStationID);
        shoppingGoodsShoppingCarInputData.setScope("11202");
        shoppingGoodsShoppingCarInputData.setOrderFrom("b");
        String gId = CommonBase.getLocalString("currentLastGeoId","3");
        if(addressMap.get(gId)==null){
            AreaStore areaStore = new AreaStore(AppContext.getInstance());
            addressMap.put(gId,areaStore.getAreaIdsById(Integer.parseInt(gId)));
        }
        shoppingGoodsShoppingCarInputData.setShippingAddress(addressMap.get(gId));
        shoppingGoodsShoppingCarInputData.setIsReduction("1");
        // Only the local rows are used; nothing about gifts, locked goods or exchange goods comes
        // from here, because the server works those out from this list.
        List<CGoods> shoppingCarItems = cGoodsStore.getGoodsList();
        List<ShoppingGoodsShoppingCarGoodsIDsElementI> goodsIDs = new ArrayList<>();
        for (int i = 0; i < shoppingCarItems.size(); i++) {
            ShoppingGoodsShoppingCarGoodsIDsElementI shoppingGoodsShoppingCarGoodsIDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();
            shoppingGoodsShoppingCarGoodsIDsElementI.setGoodsID(shoppingCarItems.get(i).goodsId);
            shoppingGoodsShoppingCarGoodsIDsElementI.setChecked(1L);
            shoppingGoodsShoppingCarGoodsIDsElementI.setAmount(BigDecimal.valueOf(shoppingCarItems.get(i).num));
            shoppingGoodsShoppingCarGoodsIDsElementI.setCartMethod(String.valueOf(0));
            shoppingGoodsShoppingCarGoodsIDsElementI.setShippingBase("0");
            goodsIDs.add(shoppingGoodsShoppingCarGoodsIDsElementI);
        }
        shoppingGoodsShoppingCarInputData.setGoodsIDs(goodsIDs);
        return shoppingGoodsShoppingCarInputData;
    }

    /**
     * Prepares and queues the cart request. When isNeedExGoods is set, exchange goods are merged
     * into carInputData first; the shipping address is then set and the whole object is serialized
     * as JSON into req_str.
     */
    @Override
    public void setInputToRequest(Boolean isChangeAddress, ShoppingGoodsShoppingCarInputData carInputData, HttpGroup.OnCommonListener onCommonListener, boolean isNeedExGoods, HttpGroup httpGroup, boolean isEffect) {
        // This must run before serialization below, or the exchange goods would be missing from
        // req_str.
        if (isNeedExGoods) {
            /**
             * 同步兑换商品 到下单请求数据
             */
            synchronousInputExChangeFromDB(carInputData);
        }
        // 收货地址取本地保存的当前地区编号，默认为 3
        carInputData.setShippingAddress(CommonBase.getLocalString("currentLastGeoId", "3"));

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();

        // The request goes to Constant.SHOPPING_URL with method "GoodsShoppingCar"; the response
        // is delivered to onCommonListener.
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.putMapParams("method", "GoodsShoppingCar");
        httpSetting.putMapParams("req_str", gson.toJson(carInputData));
        httpSetting.setListener(onCommonListener);
        // The effect flag is 1 when isEffect is true and 0 otherwise.
        if (isEffect) {
            httpSetting.setEffect(1);
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }
        // With a null httpGroup the setting is built but never queued, so no request is sent and
        // the listener is not called.
        if (httpGroup != null) {
            httpGroup.add(httpSetting);
        }

    }

    /**
     * 用新的子站点数据替换旧数据中的同一子站点
     *
     * @param currentsubStationID
     * @param ouputData
     * @param statinonGoodsElementO
     * @return
     */
    @Deprecated
    @Override
    public ShoppingGoodsShoppingCarOutputData synchronousOldAndNew(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData ouputData, ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
        // Replaces the matching station at the same index, keeping list order; there is no break,
        // so every station with that ID is replaced by the same object.
        for (int i = 0; i < ouputData.getSubStatinonGoods().size(); i++) {
            if (ouputData.getSubStatinonGoods().get(i).getSubStationID().toString().equals(currentsubStationID.toString())) {
                ouputData.getSubStatinonGoods().remove(i);
                ouputData.getSubStatinonGoods().add(i, statinonGoodsElementO);
            }
        }
        return ouputData;
    }

    /**
     * 自动勾选可用的赠品
     *
     * @param currentsubStationID
     * @param outputData
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarOutputData initGiftFromOutput(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData) {
        // Pre-selects gifts of the current station by setting both checked and added, which are
        // the two flags that the counts, weights and getToOrderData need. It does not clear flags
        // already set.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getGiftList().size(); j++) {
                    Long mzGiftNum = outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getMzGiftNum();
                    // For promotion type "6", only the first eligible gift in the group is
                    // selected.
                    if ("6".equals(outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getPromotionType())) {
                        for (int m = 0; m < outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().size(); m++) {
                            if (shoppingCarServiceUtils.isOkGiftGoods(outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(m))) {
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(m).setChecked(true);
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(m).setAdd(true);
                                break;
                            }
                        }

                    } else {
                        // For other types, eligible gifts are selected in order until mzGiftNum
                        // reaches zero: with mzGiftNum 2 and three eligible gifts, the first two
                        // are selected. A null mzGiftNum throws when unboxed.
                        for (int m = 0; m < outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().size(); m++) {
                            if (shoppingCarServiceUtils.isOkGiftGoods(outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(m))) {
                                mzGiftNum--;
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(m).setChecked(true);
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(m).setAdd(true);
                                if (mzGiftNum == 0) {
                                    break;
                                }
                            }
                        }
                    }
                }

            }

        }
        return outputData;
    }

    @Deprecated
    @Override
    public ShoppingGoodsShoppingCarOutputData modifyAddressOutput(ShoppingGoodsShoppingCarOutputData output) {
        return null;
    }

    /**
     * 修改商品数量，并同步到本地数据库
     *
     * @param currentsubStationID
     * @param outputData
     * @param shoppingCarGoods
     * @param num
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarOutputData modifyGoodsNumOutput(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, ShoppingCarGoods shoppingCarGoods, int num) {
        // Sets the quantity on the first matching ordinary item and the first matching locked item
        // of the station, then writes the same quantity to the local store.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getGoodsInfoList().size(); j++) {
                    // An item matches when its goods ID string is equal and its cart method equals
                    // the view item's goods type, so the same ID in the change list (cart method
                    // "2") is left alone when the view type is "0".
                    if (shoppingCarGoods.getGoodsID().toString().equals(outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getGoodsID().toString()) &&
                            shoppingCarGoods.getGoodsType().equals(outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getCartMethod()))

                    {
                        outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).setCount(BigDecimal.valueOf(num));
                        break;
                    }
                }
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getLockGoods().size(); j++) {
                    if (shoppingCarGoods.getGoodsID().toString().equals(outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).getGoodsID().toString()) &&
                            shoppingCarGoods.getGoodsType().equals(outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).getCartMethod())) {
                        outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).setCount(BigDecimal.valueOf(num));
                        break;
                    }
                }

                // Stops after the first station with a matching ID.
                break;
            }

        }
        // The local update runs whether or not the station or item was found, matching by goods ID
        // only and writing the first stored row's ID.
        List<CGoods> shoppingCarItems = cGoodsStore.getGoodsById(shoppingCarGoods.getGoodsID());
        if (shoppingCarItems.size() > 0) {
            CGoods shoppingCarItem = shoppingCarItems.get(0);
            cGoodsStore.updateGoodsNum(shoppingCarItem.goodsId, num);
        }
        return outputData;
    }

    @Override
    public ShoppingGoodsShoppingCarOutputData deleteGoodsOutput(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, ShoppingCarGoods shoppingCarGoods) {
        // Removes the first matching ordinary and locked item from the station. Both lists are
        // searched because a view item of type "0" can come from either.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {

                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getGoodsInfoList().size(); j++) {
                    if (shoppingCarGoods.getGoodsID().toString().equals(outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getGoodsID().toString()) &&
                            shoppingCarGoods.getGoodsType().equals(outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getCartMethod()))
                    {
                        outputData.getSubStatinonGoods().get(i).getGoodsInfoList().remove(j);
                        break;
                    }
                }
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getLockGoods().size(); j++) {
                    if (shoppingCarGoods.getGoodsID().toString().equals(outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).getGoodsID().toString()) &&
                            shoppingCarGoods.getGoodsType().equals(outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).getCartMethod())) {
                        outputData.getSubStatinonGoods().get(i).getLockGoods().remove(j);
                        break;
                    }
                }
                // Only type "0" items (ordinary or locked goods in the view) are removed from the
                // local store; change items (type "2") exist only on the server side.
                if(shoppingCarGoods.getGoodsType().equals("0")){
                    cGoodsStore.delGoodsById(shoppingCarGoods.getGoodsID());
                }
                break;
            }
        }
        return outputData;
    }

    /**
     * 修改服务端提交的单个商品选中
     *
     * @param currentsubStationID
     * @param outputData
     * @param ischecked
     * @param shoppingCarGoods
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarOutputData modifyGoodsCheck(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, boolean ischecked, ShoppingCarGoods shoppingCarGoods) {
        // Only the ordinary goods list is searched, so locked goods keep their checked value; the
        // boolean is converted with AssertUtil.b2S into the form the output's checked field holds.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getGoodsInfoList().size(); j++) {
                    if (shoppingCarGoods.getGoodsID().toString().equals(outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getGoodsID().toString()) &&
                            shoppingCarGoods.getGoodsType().equals(outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getCartMethod())) {
                        outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).setChecked(AssertUtil.b2S(ischecked));
                        break;
                    }
                }
                break;
            }
        }

        return outputData;
    }

    /**
     * 修改指定赠品的选中状态
     *
     * @param currentsubStationID
     * @param outputData
     * @param promotionId
     * @param goodsId
     * @param isChecked
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarOutputData modifyGiftListCheck(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, Long promotionId, Long goodsId, boolean isChecked) {
        // Changes only the checked flag of one gift, found by promotion ID and then goods ID; the
        // added flag is left as it is.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {

                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getGiftList().size(); j++) {
                    if (promotionId.toString().equals(outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getPromotionId().toString())) {
                        for (int n = 0; n < outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().size(); n++) {
                            if (goodsId.toString().equals(outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(n).getGoodsID().toString())) {
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(n).setChecked(isChecked);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return outputData;
    }

    /**
     * 用给定的赠品选择重新设置赠品的添加和选中状态
     *
     * @param currentsubStationID
     * @param outputData
     * @param objects
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarOutputData modifyGiftList(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, List<ShoppingCarGoods> objects) {
        // First clears both flags on every gift in the station, so gifts absent from objects end
        // up deselected.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getGiftList().size(); j++) {              //初始化赠品信息
                    for (int n = 0; n < outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().size(); n++) {
                        outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(n).setAdd(false);
                        outputData.getSubStatinonGoods().get(i).getGiftList().get(j).getGiftGoodsList().get(n).setChecked(false);
                    }
                }
                for (int j = 0; j < objects.size(); j++) {    //遍历给定的赠品

                    for (int m = 0; m < outputData.getSubStatinonGoods().get(i).getGiftList().size(); m++) {  //遍历服务器数据查找赠品适配
                        // Only given items that are checked and whose promotion ID matches a group
                        // take part; unchecked entries in objects change nothing.
                        if (objects.get(j).getPromotionId().toString().equals(outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getPromotionId().toString())
                                && objects.get(j).getChecked()) {
                            for (int n = 0; n < outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getGiftGoodsList().size(); n++) {
                                if (objects.get(j).getGoodsID().toString().equals(outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getGiftGoodsList().get(n).getGoodsID().toString())) {
                                    outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getGiftGoodsList().get(n).setAdd(true);
                                }
                                // Inside a matching group every gift is marked checked, but only
                                // the one with the same goods ID is marked added; the counts,
                                // weights and getToOrderData require both flags, so only that gift
                                // takes effect.
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getGiftGoodsList().get(n).setChecked(true);
                            }
                        }
                    }
                }

                break;
            }
        }
        return outputData;
    }

    /**
     * 取消指定赠品的添加和选中状态
     *
     * @param currentsubStationID
     * @param outputData
     * @param shoppingCarGoods
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarOutputData deleteGift(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, ShoppingCarGoods shoppingCarGoods) {
        // Clears both the added and the checked flag of the one gift that matches the promotion ID
        // and then the goods ID, which removes it from the view list, counts, weights and order
        // data.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) { //发现子站点
                for (int m = 0; m < outputData.getSubStatinonGoods().get(i).getGiftList().size(); m++) {
                    if (shoppingCarGoods.getPromotionId().toString().equals(outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getPromotionId().toString())) { //找到指定的礼品组
                        for (int n = 0; n < outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getGiftGoodsList().size(); n++) {
                            if (shoppingCarGoods.getGoodsID().toString().equals(outputData.getSubStatinonGoods().get(i).getGiftList().get(m)
                                    .getGiftGoodsList().get(n).getGoodsID().toString())) {
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getGiftGoodsList().get(n).setAdd(false);
                                outputData.getSubStatinonGoods().get(i).getGiftList().get(m).getGiftGoodsList().get(n).setChecked(false);
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return outputData;
    }

    /**
     * 更新提交到服务端的换购商品
     *
     * @param inputData
     * @param objects
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarInputData modifyChangeList(ShoppingGoodsShoppingCarInputData inputData, List<ShoppingCarGoods> objects) {
        // Keeps every request entry whose cart method is not "2", then appends one checked entry
        // with cart method "2" and shipping base "0" for each checked item in objects. For
        // example, with two such entries and one new checked item, the old two are replaced by
        // one.
        List<ShoppingGoodsShoppingCarGoodsIDsElementI> iDsElementIs = new ArrayList<>();
        //移除换购商品
        for (int i = 0; i < inputData.getGoodsIDs().size(); i++) {
            if (!inputData.getGoodsIDs().get(i).getCartMethod().equals("2")) {
                iDsElementIs.add(inputData.getGoodsIDs().get(i));
            }
        }
        //添加换购商品
        for (int i = 0; i < objects.size(); i++) {
            // getChecked() is compared with true, so for a Boolean getter a null value would throw
            // when unboxed.
            if(objects.get(i).getChecked() == true){
                ShoppingGoodsShoppingCarGoodsIDsElementI iDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();
                iDsElementI.setAmount(BigDecimal.valueOf(objects.get(i).getCount()));
                iDsElementI.setCartMethod("2");
                iDsElementI.setChecked(1l);
                iDsElementI.setGoodsID(objects.get(i).getGoodsID());
                iDsElementI.setShippingBase("0");
                iDsElementIs.add(iDsElementI);
            }
        }

        // The filtered entries are written back into the same list object, so anyone holding
        // inputData.getGoodsIDs() sees the new contents.
        inputData.getGoodsIDs().clear();
        inputData.getGoodsIDs().addAll(iDsElementIs);
        return inputData;
    }

    /**
     * 各个地点的促销信息
     *
     * @param subStatinonGoodsElementO
     * @return
     */
    @Override
    public List<PromotionBean> getPromotionInfoList(ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO) {
        // Delegates the conversion of the station's promote list to PromotionBean.
        List<ShoppingGoodsShoppingCarPromoteListElementO> promotions = subStatinonGoodsElementO.getPromoteList();
        return PromotionBean.getPromotionBeanFromData(promotions);
    }

    @Override
    public int getShopingCarGoodsNum() {
        // Counts rows in the local store, not items in the server response.
        return cGoodsStore.getGoodsCount();
    }

    /**
     * 拼接当前子站点中非换购商品的ID列表（结果未被使用）
     *
     * @param currentsubStationID
     * @param outputData
     */
    @Override
    public void comparisonDBAndOutput(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData) {
        StringBuilder goodsList = new StringBuilder();
        int k = 0;
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getGoodsInfoList().size(); j++) {
                    if ("2".equals(outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getCartMethod())) {
                        continue;
                    }
                    if (k == 0) {
                        goodsList.append("('" + outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getGoodsID() + "'");
                    } else {
                        goodsList.append(",'" + outputData.getSubStatinonGoods().get(i).getGoodsInfoList().get(j).getGoodsID() + "'");
                    }
                    k++;
                }
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getLockGoods().size(); j++) {

                    if ("2".equals(outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).getCartMethod())) {
                        continue;
                    }
                    if (k == 0) {
                        goodsList.append("('" + outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).getGoodsID() + "'");
                    } else {
                        goodsList.append(",'" + outputData.getSubStatinonGoods().get(i).getLockGoods().get(j).getGoodsID() + "'");
                    }
                    k++;
                }

                break;
            }
        }
    }

    /**
     * Returns true when the station is missing, or when its ordinary, locked and exchange goods
     * lists are all null or empty; gifts and the change list are not considered.
     */
    @Override
    public boolean isDelAllInSub(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData) {
        boolean isOk = true;
        ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO = null;
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                // Only the clone is inspected, so the check never touches the caller's station.
                statinonGoodsElementO = outputData.getSubStatinonGoods().get(i).clone();
                break;
            }
        }
        if (statinonGoodsElementO != null) {
            if ((statinonGoodsElementO.getGoodsInfoList() != null && statinonGoodsElementO.getGoodsInfoList().size() != 0) ||
                    (statinonGoodsElementO.getLockGoods() != null && statinonGoodsElementO.getLockGoods().size() != 0) || (statinonGoodsElementO.getVolumeGoodsInfoList() != null && statinonGoodsElementO.getVolumeGoodsInfoList().size() != 0)) {
                isOk = false;
            }
        }

        return isOk;
    }

    /**
     * 得到需要提交的订单信息
     *
     * @param statinonGoodsElementO
     * @return
     */
    @Override
    public ShoppingGoodsShoppingCarSubStatinonGoodsElementO getToOrderData(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
        // Builds a station holding the fields needed to place an order. Gift groups are rebuilt to
        // keep only gifts that are both added and checked; exchange goods and the change list are
        // not set on the result.
        ShoppingGoodsShoppingCarSubStatinonGoodsElementO tempGoods = new ShoppingGoodsShoppingCarSubStatinonGoodsElementO();
        tempGoods.setLockGoods(statinonGoodsElementO.getLockGoods());
        tempGoods.setGoodsInfoList(statinonGoodsElementO.getGoodsInfoList());
        tempGoods.setDiscountFee(statinonGoodsElementO.getDiscountFee());
        tempGoods.setGoodsCallFee(statinonGoodsElementO.getGoodsCallFee());
        tempGoods.setLocalData(statinonGoodsElementO.getLocalData());
        tempGoods.setOrderCallFee(statinonGoodsElementO.getOrderCallFee());
        tempGoods.setPromoteList(statinonGoodsElementO.getPromoteList());
        tempGoods.setSubStationID(statinonGoodsElementO.getSubStationID());
        tempGoods.setSubStationName(statinonGoodsElementO.getSubStationName());
        tempGoods.setTotalNum(statinonGoodsElementO.getTotalNum());
        List<ShoppingGoodsShoppingCarGiftListElementO> giftGroupList = statinonGoodsElementO.getGiftList();
        List<ShoppingGoodsShoppingCarGiftListElementO> giftTempList = new ArrayList<>();
        for (int i = 0; i < giftGroupList.size(); i++) {
            ShoppingGoodsShoppingCarGiftListElementO giftGroup = giftGroupList.get(i);
            ShoppingGoodsShoppingCarGiftListElementO giftTemp = new ShoppingGoodsShoppingCarGiftListElementO();
            List<ShoppingGoodsShoppingCarGiftGoodsListElementO> goodsList = giftGroup.getGiftGoodsList();
            List<ShoppingGoodsShoppingCarGiftGoodsListElementO> goodsListtemp = new ArrayList<>();
            // A gift that is only checked or only added is left out: for example, a group of three
            // gifts where only one has both flags goes out with one gift.
            for (int j = 0; j < goodsList.size(); j++) {
                ShoppingGoodsShoppingCarGiftGoodsListElementO goodsItem = goodsList.get(j);
                if (goodsItem.isAdd() && goodsItem.isChecked()) {
                    goodsListtemp.add(goodsItem);
                }
            }
            // Groups left with no gifts are dropped entirely, so the result can have fewer groups
            // than the input.
            if (goodsListtemp.size() != 0) {
                giftTemp.setLocalData(giftGroup.getLocalData());
                giftTemp.setMzGiftNum(giftGroup.getMzGiftNum());
                giftTemp.setPromotionId(giftGroup.getPromotionId());
                giftTemp.setPromotionName(giftGroup.getPromotionName());
                giftTemp.setPromotionType(giftGroup.getPromotionType());
                giftTemp.setSubstationId(giftGroup.getSubstationId());
                giftTemp.setGiftGoodsList(goodsListtemp);
                giftTempList.add(giftTemp);
            }
        }
        tempGoods.setGiftList(giftTempList);
        return tempGoods;
    }

    @Override
    public int getGoodsCountById(ShoppingCarGoods shoppingCarGoods, int defaultCount) {
        // Returns the first local row's num for that goods ID, or defaultCount when the store has
        // no row.
        List<CGoods> goodsList = cGoodsStore.getGoodsById(shoppingCarGoods.getGoodsID());
        return goodsList.size() != 0 ? goodsList.get(0).num : defaultCount;
    }

    /**
     * 把数据库中的商品合并到请求数据：已有的商品以数据库数量为准，没有的追加
     *
     * @param currentsubStationID
     * @param inputData
     */
    @Override
    public void updataInputFromDB(Long currentsubStationID, ShoppingGoodsShoppingCarInputData inputData) {
        // The entries from the store all have cart method "0" (see getInputDataFromDB), so only
        // request entries with cart method "0" can match and take the stored amount.
        ShoppingGoodsShoppingCarInputData inputDataDB = getInputDataFromDB(currentsubStationID);
        List<ShoppingGoodsShoppingCarGoodsIDsElementI> goodsIDsTemp = new ArrayList<>();
        for (int i = 0; i < inputDataDB.getGoodsIDs().size(); i++) {
            boolean isHasGoodsInDB = false;
            ShoppingGoodsShoppingCarGoodsIDsElementI dbGoods = inputDataDB.getGoodsIDs().get(i);
            for (int j = 0; j < inputData.getGoodsIDs().size(); j++) {
                ShoppingGoodsShoppingCarGoodsIDsElementI inputGoods = inputData.getGoodsIDs().get(j);
                // Matching needs the same goods ID string and the same cart method; for example, a
                // stored ID with amount 3 overrides an existing "0" entry with amount 1, while a
                // "2" entry with that ID is left alone.
                if ((dbGoods.getGoodsID().toString().equals(inputGoods.getGoodsID().toString())) &&(dbGoods.getCartMethod().equals(inputGoods.getCartMethod()))){
                    isHasGoodsInDB = true;
                    inputGoods.setAmount(dbGoods.getAmount());
                    break;
                }

            }
            if (!isHasGoodsInDB) {
                goodsIDsTemp.add(dbGoods);
            }

        }
        // New entries are added after the loop, so the inner search never compares against rows
        // that came from the store in this call.
        inputData.getGoodsIDs().addAll(goodsIDsTemp);
    }

    @Override
    public void synchronousInputExChangeFromDB(ShoppingGoodsShoppingCarInputData inputData) {
        // Lets the exchange-goods service add or update its goods in the request input;
        // setInputToRequest calls this when isNeedExGoods is set.
        exGoodsCarService.processCartInput(inputData);
    }

    @Override
    public void modifyExchangGoodsCheck(String goodsId, boolean isCheck, ShoppingGoodsShoppingCarInputData inputData) {
        // Looks only at the volume goods IDs; the first entry whose goods ID string equals goodsId
        // has its checked value set to 1 or 0.
        for (int i = 0; i < inputData.getVolumeGoodsIDs().size(); i++) {
            if (goodsId.equals(inputData.getVolumeGoodsIDs().get(i).getGoodsID().toString())) {
                inputData.getVolumeGoodsIDs().get(i).setChecked(isCheck ? 1l : 0l);
                // Checking also makes the item the shipping base ("1"); unchecking leaves the
                // shipping base value as it was.
                if (isCheck) {
                    inputData.getVolumeGoodsIDs().get(i).setShippingBase("1");
                }
                break;
            }
        }
    }

    @Override
    public void synchronousOutputExChangeToDB(ShoppingGoodsShoppingCarSubStatinonGoodsElementO stationGoods) {
        // Passes the station's exchange goods from the response back to the exchange-goods service
        // for storage.
        exGoodsCarService.synExGoodsList(stationGoods);
    }

    @Override
    public boolean isCanToBuy(ShoppingGoodsShoppingCarSubStatinonGoodsElementO stationGoods) {
        // Whether an order may be placed is decided entirely by the exchange-goods service.
        return exGoodsCarService.isCanFillOrder(stationGoods);
    }

    @Override
    public String getReasonForNoBuy(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO, String currentsubStationID) {
        // The shortfall is the exchange limit minus the order fee, worked out in float: for
        // example, a limit of 99 and an order fee of 80 gives 19.
        float limitMoney = exGoodsCarService.getLimitMoney();
        float difFee = limitMoney - statinonGoodsElementO.getOrderCallFee().floatValue();
        // When the shortfall is above zero, the message states both amounts; a question about
        // giving up exchange goods is added only when totalNum is non-null and non-zero. When the
        // fee already meets the limit, the fixed message that the exchange activity has ended is
        // returned.
        return difFee > 0 ? statinonGoodsElementO.getTotalNum() != null && statinonGoodsElementO.getTotalNum().longValue() != 0l ?
                "兑换商品需要购物满" + PriceUtil.getPrice(limitMoney + "") + "元才可使用，您还需要选购" + PriceUtil.getPrice(difFee + "")
                        + "元的商品才能兑换。您要放弃兑换商品？" : "兑换商品需要购物满" + PriceUtil.getPrice(limitMoney + "") + "元才可使用，您还需要选购" + PriceUtil.getPrice(difFee + "") + "元的商品才能兑换。"
                : "很抱歉，兑换商品活动已经结束了!";
    }

    @Override
    public String getReasonForExGoodsExp(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
        // Only the first exchange item is examined; an empty list, or a status other than "0", "1"
        // or "2", returns null, which means there is no problem to report.
        if (statinonGoodsElementO.getVolumeGoodsInfoList().size() > 0) {
            ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO volumeGoodsInfoListElementO = statinonGoodsElementO.
                    getVolumeGoodsInfoList().get(0);
            String statusMsg = null;
            if ("2".equals(volumeGoodsInfoListElementO.getGoodsStatus())) {
                statusMsg = "不可同天送";
            } else if ("0".equals(volumeGoodsInfoListElementO.getGoodsStatus())) {
                statusMsg = "库存不足";
            } else if ("1".equals(volumeGoodsInfoListElementO.getGoodsStatus())) {
                statusMsg = "不可送达";
            }
            if (statusMsg != null) {
                return "您兑换的商品" + statusMsg + ",要放弃兑换的商品结算吗?";
            }

        }
        return null;
    }

    /**
     * 删除兑换商品
     *
     * @param currentsubStationID
     * @param outputData
     * @param shoppingCarGoods
     */
    @Override
    public void deleteExChangeGoodsFromCar(Long currentsubStationID, ShoppingGoodsShoppingCarOutputData outputData, ShoppingCarGoods shoppingCarGoods) {
        // Removes the first exchange item of the station whose goods ID equals the view item's ID
        // as a string.
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.toString().equals(outputData.getSubStatinonGoods().get(i).getSubStationID().toString())) {
                for (int j = 0; j < outputData.getSubStatinonGoods().get(i).getVolumeGoodsInfoList().size(); j++) {
                    ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO infoListElementO = outputData.getSubStatinonGoods().get(i).getVolumeGoodsInfoList().get(j);
                    if (shoppingCarGoods.getGoodsID().toString().equals(infoListElementO.getGoodsID())) {
                        outputData.getSubStatinonGoods().get(i).getVolumeGoodsInfoList().remove(j);
                        break;
                    }
                }
                // Type "3" is the goods type getExChangeGoodsViewList gives to exchange items, so
                // deleting one of them also clears the stored exchange goods through the service.
                if(shoppingCarGoods.getGoodsType().equals("3")){
                    exGoodsCarService.clearExGoods();
                }
                break;
            }
        }
    }


    /**
     * 总件数获取
     *
     * @param subStatinonGoodsElementO
     * @return
     */
    private int getGoodsCount(ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO) {
        // A null station gives 0; a null totalNum adds nothing, but the gift and exchange counts
        // are still added.
        int count = 0;
        if (subStatinonGoodsElementO != null) {
            if (subStatinonGoodsElementO.getTotalNum() == null) {
                count = 0;
            } else {
                count += subStatinonGoodsElementO.getTotalNum().intValue();
            }
            count += shoppingCarServiceUtils.getGoodsCountFromgift(subStatinonGoodsElementO);
            count += exGoodsCarService.getExNum();
        }
        return count;
    }

    /**
     * 商品总重量的获取
     *
     * @param shoppingGoodsShoppingCarSubStatinonGoodsElementO
     * @return
     */
    private String getGoodAllWeight(ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO) {
        // Sums the weights of goods, gifts and exchange goods, then divides by 1000 and appends a
        // space: 2500 becomes "2.5 ". A null station gives "0".
        float weight = 0f;
        if (shoppingGoodsShoppingCarSubStatinonGoodsElementO != null) {
            weight += shoppingCarServiceUtils.getGoodsWeight(shoppingGoodsShoppingCarSubStatinonGoodsElementO.getGoodsInfoList());
            weight += shoppingCarServiceUtils.getGiftWeight(shoppingGoodsShoppingCarSubStatinonGoodsElementO.getGiftList());
            weight += ShoppingCarExchangeGoodsUtils.getExChangeGoodsWeight(shoppingGoodsShoppingCarSubStatinonGoodsElementO.getVolumeGoodsInfoList());
            return weight / 1000f + " ";
        }
        return "0";
    }

    /**
     * 当赠品列表重新获取的时候，需要用之前本地的数据作为参考，重新生成
     *
     * @param oldOutput
     * @param statinonGoodsElementO
     */
    private void synchronousOldAndNewFromGift(ShoppingGoodsShoppingCarOutputData oldOutput, ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
        for (int i = 0; i < oldOutput.getSubStatinonGoods().size(); i++) {
            if (oldOutput.getSubStatinonGoods().get(i).getSubStationID().equals(statinonGoodsElementO.getSubStationID())) {
                List<ShoppingGoodsShoppingCarGiftListElementO> giftListElementOsOld = oldOutput.getSubStatinonGoods().get(i).getGiftList();
                List<ShoppingGoodsShoppingCarGiftListElementO> giftListElementOsnew = statinonGoodsElementO.getGiftList();
                for (int j = 0; j < giftListElementOsnew.size(); j++) // 遍历所有的赠品促销组
                {
                    for (int m = 0; m < giftListElementOsnew.get(j).getGiftGoodsList().size(); m++) { //遍历所有赠品组下的商品列表
                        if (shoppingCarServiceUtils.isOkGiftGoods(giftListElementOsnew.get(j).getGiftGoodsList().get(m))) {
                            for (int n = 0; n < giftListElementOsOld.size(); n++) {  //遍历本地之前的 促销组商品列表
                                if (giftListElementOsnew.get(j).getPromotionId().toString().equals(giftListElementOsOld.get(n).getPromotionId().toString())) {//挑选相同促销组
                                    for (int s = 0; s < giftListElementOsOld.get(n).getGiftGoodsList().size(); s++) {
                                        if (giftListElementOsnew.get(j).getGiftGoodsList().get(m).getGoodsID().toString().equals(giftListElementOsOld.get(n).getGiftGoodsList().get(s).
                                                getGoodsID().toString())) {
                                            giftListElementOsnew.get(j).getGiftGoodsList().get(m).setAdd(giftListElementOsOld.get(n).getGiftGoodsList().get(s).isAdd());
                                            giftListElementOsnew.get(j).getGiftGoodsList().get(m).setChecked(giftListElementOsOld.get(n).getGiftGoodsList().get(s).isChecked());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }

                //  覆盖数据

                statinonGoodsElementO.setGiftList(giftListElementOsnew);
                oldOutput.getSubStatinonGoods().remove(i);
                oldOutput.getSubStatinonGoods().add(i, statinonGoodsElementO);
                break;
            }
        }
    }

    /**
     * 兑换商品的工具类
     */
    static class ShoppingCarExchangeGoodsUtils {

        /**
         * 兑换商品总重量
         *
         * @param listElementOList
         * @return
         */
        public static float getExChangeGoodsWeight(List<ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO> listElementOList) {
            // Only checked exchange items count; a gift-box item adds each component's weight
            // times that component's amount, while a plain item adds its own weight once, without
            // any quantity.
            float giftWeight = 0f;
            for (int j = 0; j < listElementOList.size(); j++) {
                ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO listElementO =
                        listElementOList.get(j);
                if (AssertUtil.assertTrue(listElementO.getChecked())) {
                    // For example, a box holding components of weight 200 × 2 and 50 × 1 adds 450.
                    if (listElementO.getGiftboxItems().size() > 0) {
                        for (int n = 0; n < listElementO.getGiftboxItems().size(); n++) { //遍历所有的组成商品
                            float floatValue =
                                    listElementO.getGiftboxItems().get(n).getGoodsWeight().floatValue();
                            floatValue *= listElementO.getGiftboxItems().get(n).getAmount().floatValue();
                            giftWeight += floatValue;
                        }
                    } else {
                        float floatValue = listElementO.getGoodsWeight().floatValue();
                        giftWeight += floatValue;
                    }
                }
            }
            return giftWeight;
        }

        /**
         * 兑换商品转换为购物车显示数据
         *
         * @param listElementOList
         * @return
         */
        public static List<ShoppingCarGoods> getExChangeGoodsViewList(List<ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO> listElementOList) {
            // Converts each exchange item into a view row with goods type "3": the price is
            // hidden, the quantity cannot be changed, and the row is not checkable but can be
            // deleted and opened.
            List<ShoppingCarGoods> shoppingCarGoodsList = new ArrayList<>();
            for (int i = 0; i < listElementOList.size(); i++) {
                ShoppingCarGoods shoppingCarGoods = new ShoppingCarGoods();
                ShoppingGoodsShoppingCarVolumeGoodsInfoListElementO volumeGoodsInfoListElementO = listElementOList.get(i);
                // EntityCastUtil copies the matching fields first; the flags set afterwards
                // override whatever the copy produced.
                EntityCastUtil.castObj(volumeGoodsInfoListElementO, shoppingCarGoods);
                List<ShoppingCarGoods.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(volumeGoodsInfoListElementO.getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
                shoppingCarGoods.setBoxBeanList(giftboxItems);
                shoppingCarGoods.setCanChecked(false);
                shoppingCarGoods.setCanGoDetail(true);
                shoppingCarGoods.setCanDelete(true);
                shoppingCarGoods.setShowChangIcon(false);
                shoppingCarGoods.setGray(false);
                shoppingCarGoods.setModifyNum(false);
                shoppingCarGoods.setShowTwoLinesOfGoodsName(true);

                // Rows with box components get the gift-box flag and the expandable box list;
                // other rows get an empty flag.
                if (shoppingCarGoods.getBoxBeanList().size() > 0) {
                    shoppingCarGoods.setShowGoodsFlag1(true);
                    shoppingCarGoods.setGoodsFlag1("礼盒");
                    shoppingCarGoods.setShowGIFTMore(true);

                } else {
                    shoppingCarGoods.setShowGoodsFlag1(false);
                    shoppingCarGoods.setGoodsFlag1("");
                    shoppingCarGoods.setShowGIFTMore(false);
                }

                shoppingCarGoods.setShowGoodsPrice(false); // 兑换商品不显示价格

                shoppingCarGoods.setShowGoodsFlag2(true);
                shoppingCarGoods.setGoodsFlag2("兑换");

                shoppingCarGoods.setGoodsType("3");


                // Status "2" keeps the row ungrayed but unchecked, with a send-time note; "0" and
                // "1" gray it out and uncheck it; any other status counts as normal: checked,
                // state "3", no remark.
                if ("2".equals(volumeGoodsInfoListElementO.getGoodsStatus())) {
                    shoppingCarGoods.setRemarksStr("不可同天送");
                    shoppingCarGoods.setShowSendTime(true);
                    shoppingCarGoods.setGoodsState("2");
                    shoppingCarGoods.setChecked(false);
                } else if ("0".equals(volumeGoodsInfoListElementO.getGoodsStatus())) {
                    shoppingCarGoods.setGray(true);
                    shoppingCarGoods.setRemarksStr("库存不足");
                    shoppingCarGoods.setChecked(false);
                    shoppingCarGoods.setGoodsState("0");
                } else if ("1".equals(volumeGoodsInfoListElementO.getGoodsStatus())) {
                    shoppingCarGoods.setGray(true);
                    shoppingCarGoods.setRemarksStr("不可送达");
                    shoppingCarGoods.setChecked(false);
                    shoppingCarGoods.setGoodsState("1");
                } else {
                    shoppingCarGoods.setChecked(true);
                    shoppingCarGoods.setRemarksStr("");
                    shoppingCarGoods.setGoodsState("3");
                }

                // Items that can be reserved are marked as scheduled and show the send time, on
                // top of what the status set.
                if (AssertUtil.assertTrue(volumeGoodsInfoListElementO.getCanResrve())) {
                    shoppingCarGoods.setSchedule(true);
                    shoppingCarGoods.setShowSendTime(true);
                }

                shoppingCarGoodsList.add(shoppingCarGoods);
            }
            return shoppingCarGoodsList;
        }
    }

    /**
     * Non-static inner helper; none of its methods uses the outer instance's fields.
     */
    class ShoppingCarServiceUtils {
        /**
         * 根据商品状态 判定当前商品是否可用
         *
         * @param goodsListElementO
         * @return
         */
        private boolean isOkGiftGoods(ShoppingGoodsShoppingCarGiftGoodsListElementO goodsListElementO) {
            // A gift is eligible only when its goodsOStatus is "6" and its goodsStatus equals
            // Constant.GoodsStatus.SHOPPING_NORMAL.
            return "6".equals(goodsListElementO.getGoodsOStatus()) && Constant.GoodsStatus.SHOPPING_NORMAL.equals(goodsListElementO.getGoodsStatus());
        }

        /**
         * 日期的比较
         *
         * @param originalDate
         * @param newDate
         * @return 前大 返回 true 后大 返回false；
         */
        private boolean comparisonDate(String originalDate, String newDate) {
            // Parses both texts with the pattern "yyyy-MM-dd HH:mm" and returns true only when the
            // first is strictly later; equal times give false. If either text fails to parse, the
            // exception is printed and the initial true is returned.
            boolean isOrBigNew = true;
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date dt1 = df.parse(originalDate);
                Date dt2 = df.parse(newDate);
                if (dt1.getTime() > dt2.getTime()) {
                    isOrBigNew = true;
                } else {
                    isOrBigNew = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return isOrBigNew;
        }

        /**
         * 冗余一个 选择的基本商品id
         *
         * @param infoListElementOList
         * @return
         */
        private String getjzGoodsIdFromeGoodsList(List<ShoppingGoodsShoppingCarGoodsInfoListElementO> infoListElementOList) {
            // Starts with the first item's ID, then takes the last checked item whose send day is
            // earlier than the first item's. The reference date stays the first item's and is
            // never moved to a newer pick.
            Long jzgoodsId = 0l;
            if (infoListElementOList.size() > 0) {
                String originalDate = infoListElementOList.get(0).getCanSendDay();
                jzgoodsId = infoListElementOList.get(0).getGoodsID();
                for (int j = 0; j < infoListElementOList.size(); j++) {
                    if (AssertUtil.assertTrue(infoListElementOList.get(j).getChecked())) {
                        // The first item, if checked, compares equal to itself, which gives false,
                        // so it never replaces itself. An item with an unparsable date compares as
                        // true and is picked.
                        if (comparisonDate(originalDate, infoListElementOList.get(j).getCanSendDay())) {
                            jzgoodsId = infoListElementOList.get(j).getGoodsID();
                        }
                    }
                }
            }
            // An empty list yields "0", since the Long starts at 0.
            return jzgoodsId + "";
        }

        private int getGoodsCountFromgift(ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO) {
            // Adds the amounts of gifts that are both added and checked, truncating each to int,
            // across all gift groups.
            int count = 0;
            for (int i = 0; i < subStatinonGoodsElementO.getGiftList().size(); i++) {
                for (int j = 0; j < subStatinonGoodsElementO.getGiftList().get(i).getGiftGoodsList().size(); j++) {
                    ShoppingGoodsShoppingCarGiftGoodsListElementO elementO = subStatinonGoodsElementO.getGiftList().get(i).getGiftGoodsList().get(j);
                    if (elementO.isAdd() && elementO.isChecked()) {
                        count += elementO.getAmount().intValue();
                    }
                }
            }
            return count;
        }

        /**
         * 商品的总价格
         *
         * @param statinonGoodsElementO
         * @return
         */
        public float getGoodsAllFee(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
            // A null station or null goods fee gives 0; a missing discount is caught and the full
            // goods fee is used.
            float f = 0f;
            if (statinonGoodsElementO != null && statinonGoodsElementO.getGoodsCallFee() != null) {
                try {
                    f = statinonGoodsElementO.getGoodsCallFee().floatValue() - statinonGoodsElementO.getDiscountFee().floatValue();
                } catch (Exception e) {
                    f = statinonGoodsElementO.getGoodsCallFee().floatValue();
                }
            }
            return f;
        }

        /**
         * 商品的总重量
         *
         * @param infoListElementOs
         * @return
         */
        private float getGoodsWeight(List<ShoppingGoodsShoppingCarGoodsInfoListElementO> infoListElementOs) {
            // Only checked items are weighed: for a gift box, each component adds its weight ×
            // item count × component amount, so a box count of 2 with one component of 100 × 3
            // adds 600.
            float goodsWeight = 0f;
            for (int i = 0; i < infoListElementOs.size(); i++) {
                ShoppingGoodsShoppingCarGoodsInfoListElementO infoListElementO = infoListElementOs.get(i);
                if (AssertUtil.assertTrue(infoListElementO.getChecked())) {
                    if (infoListElementO.getGiftboxItems().size() > 0) {
                        for (int j = 0; j < infoListElementO.getGiftboxItems().size(); j++) { //遍历所有的组成商品
                            float giftWeight = infoListElementO.getGiftboxItems().get(j).getGoodsWeight().floatValue();
                            giftWeight *= infoListElementO.getCount().floatValue(); //乘于组合商品的数量
                            giftWeight *= infoListElementO.getGiftboxItems().get(j).getAmount().floatValue(); //乘于组成商品的数量
                            goodsWeight += giftWeight;
                        }
                    } else {
                        // A plain item adds its weight times its count, with the count truncated
                        // to int.
                        float floatValue = infoListElementO.getGoodsWeight().floatValue();
                        floatValue *= infoListElementO.getCount().intValue();
                        goodsWeight += floatValue;
                    }
                }
            }
            return goodsWeight;

        }

        /**
         * 已添加并选中的赠品总重量
         *
         * @param shoppingCarGiftListElementOs
         * @return
         */
        private float getGiftWeight(List<ShoppingGoodsShoppingCarGiftListElementO> shoppingCarGiftListElementOs) {
            // Only gifts that are both added and checked are weighed, using the gift's amount as
            // the multiplier, and for gift boxes also each component's amount.
            float giftWeight = 0f;
            for (int i = 0; i < shoppingCarGiftListElementOs.size(); i++) { // 遍历所有的赠品组
                for (int j = 0; j < shoppingCarGiftListElementOs.get(i).getGiftGoodsList().size(); j++) {
                    ShoppingGoodsShoppingCarGiftGoodsListElementO listElementO = shoppingCarGiftListElementOs.get(i).getGiftGoodsList().get(j);
                    if (listElementO.isAdd() && listElementO.isChecked()) {
                        if (listElementO.getGiftboxItems().size() > 0) {
                            for (int n = 0; n < listElementO.getGiftboxItems().size(); n++) { //遍历所有的组成商品
                                float floatValue = listElementO.getGiftboxItems().get(n).getGoodsWeight().floatValue();
                                floatValue *= listElementO.getAmount().floatValue();
                                floatValue *= listElementO.getGiftboxItems().get(n).getAmount().floatValue();
                                giftWeight += floatValue;
                            }
                        } else {
                            float floatValue = listElementO.getGoodsWeight().floatValue();
                            floatValue *= listElementO.getAmount().floatValue();
                            giftWeight += floatValue;
                        }
                    }
                }

            }
            return giftWeight;
        }

        /**
         * 从服务端返回的数据传输到购物车显示界面的格式
         *
         * @param statinonGoodsElementO
         * @return
         */
        private List<ShoppingCarGoods> getShoppingCarGoodsFromOutput(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
            // Builds the main goods rows: first ordinary goods, then locked goods, skipping cart
            // method "2" in both lists because those rows belong to the change list.
            List<ShoppingCarGoods> shoppingCarGoodsList = new ArrayList<>();
            for (int i = 0; i < statinonGoodsElementO.getGoodsInfoList().size(); i++) {
                ShoppingCarGoods shoppingCarGoods = new ShoppingCarGoods();
                if (!"2".equals(statinonGoodsElementO.getGoodsInfoList().get(i).getCartMethod())) {
                    EntityCastUtil.castObj(statinonGoodsElementO.getGoodsInfoList().get(i), shoppingCarGoods);
                    List<ShoppingCarGoods.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(statinonGoodsElementO.getGoodsInfoList().get(i).getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
                    shoppingCarGoods.setBoxBeanList(giftboxItems);
                    // mnMaster "0" items become read-only rows of type "4" (see getMNMaster); all
                    // other ordinary items become editable rows of type "0".
                    if ("0".equals(statinonGoodsElementO.getGoodsInfoList().get(i).getMnMaster())) {
                        shoppingCarGoods = getMNMaster(shoppingCarGoods, false);
                    } else {
                        shoppingCarGoods.setGoodsType("0");
                        shoppingCarGoods.setCanChecked(true);
                        shoppingCarGoods.setCanGoDetail(true);
                        shoppingCarGoods.setCanDelete(true);
                        shoppingCarGoods.setShowChangIcon(true);
                        shoppingCarGoods.setGray(false);
                        shoppingCarGoods.setModifyNum(true);
                        shoppingCarGoods.setShowGoodsFlag2(false);

                        if (shoppingCarGoods.getBoxBeanList().size() > 0) {
                            shoppingCarGoods.setShowGoodsFlag1(true);
                            shoppingCarGoods.setShowTwoLinesOfGoodsName(false);
                            shoppingCarGoods.setGoodsFlag1("礼盒");
                            shoppingCarGoods.setShowGIFTMore(true);
                        } else {
                            shoppingCarGoods.setShowGoodsFlag1(false);
                            shoppingCarGoods.setGoodsFlag1("0");
                            shoppingCarGoods.setShowTwoLinesOfGoodsName(true);
                            shoppingCarGoods.setShowGIFTMore(false);
                        }
                        shoppingCarGoods.setShowGoodsPrice(true);
                        // Only status "2" gets a remark and send time here; every other status is
                        // shown as normal state "3".
                        if ("2".equals(statinonGoodsElementO.getGoodsInfoList().get(i).getGoodsStatus())) {
                            shoppingCarGoods.setGoodsState("2");
                            shoppingCarGoods.setRemarksStr("不可同天送");
                            shoppingCarGoods.setShowSendTime(true);
                        } else {
                            shoppingCarGoods.setGoodsState("3");
                            shoppingCarGoods.setRemarksStr("");
                        }
                    }

                    if (AssertUtil.assertTrue(statinonGoodsElementO.getGoodsInfoList().get(i).getCanResrve())) {
                        shoppingCarGoods.setSchedule(true);
                        shoppingCarGoods.setShowSendTime(true);
                    }


                    shoppingCarGoodsList.add(shoppingCarGoods);
                }
            }
            // Locked goods become type "0" rows that cannot be checked, so they are never sent as
            // checked.
            for (int i = 0; i < statinonGoodsElementO.getLockGoods().size(); i++) {
                ShoppingCarGoods shoppingCarGoods = new ShoppingCarGoods();
                if (!"2".equals(statinonGoodsElementO.getLockGoods().get(i).getCartMethod())) {
                    EntityCastUtil.castObj(statinonGoodsElementO.getLockGoods().get(i), shoppingCarGoods);
                    List<ShoppingCarGoods.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(statinonGoodsElementO.getLockGoods().get(i).getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
                    shoppingCarGoods.setBoxBeanList(giftboxItems);
                    shoppingCarGoods.setGoodsType("0");
                    shoppingCarGoods.setCanChecked(false);
                    shoppingCarGoods.setCanGoDetail(true);
                    shoppingCarGoods.setCanDelete(true);
                    shoppingCarGoods.setShowChangIcon(true);
                    shoppingCarGoods.setShowGoodsFlag2(false);
                    if (shoppingCarGoods.getBoxBeanList().size() > 0) {
                        shoppingCarGoods.setShowGoodsFlag1(true);
                        shoppingCarGoods.setShowTwoLinesOfGoodsName(false);
                        shoppingCarGoods.setGoodsFlag1("礼盒");
                        shoppingCarGoods.setShowGIFTMore(true);
                    } else {
                        shoppingCarGoods.setShowGoodsFlag1(false);
                        shoppingCarGoods.setGoodsFlag1("0");
                        shoppingCarGoods.setShowTwoLinesOfGoodsName(true);
                        shoppingCarGoods.setShowGIFTMore(false);
                    }
                    shoppingCarGoods.setShowGoodsPrice(true);
                    // Status "0" is grayed but still allows changing the quantity; status "1" is
                    // grayed, blocks quantity changes, hides the number and gets state "2". Other
                    // statuses keep their copied values with no state set here.
                    if ("0".equals(statinonGoodsElementO.getLockGoods().get(i).getGoodsStatus())) {
                        shoppingCarGoods.setGray(true);
                        shoppingCarGoods.setRemarksStr("库存不足");
                        shoppingCarGoods.setModifyNum(true);
                        shoppingCarGoods.setGoodsState("0");
                    } else if ("1".equals(statinonGoodsElementO.getLockGoods().get(i).getGoodsStatus())) {
                        shoppingCarGoods.setGray(true);
                        shoppingCarGoods.setRemarksStr("不可送达");
                        shoppingCarGoods.setModifyNum(false);
                        shoppingCarGoods.setShowNumViewNO(true);
                        shoppingCarGoods.setGoodsState("2");
                    }

                    if (AssertUtil.assertTrue(statinonGoodsElementO.getLockGoods().get(i).getCanResrve())) {
                        shoppingCarGoods.setSchedule(true);
                        shoppingCarGoods.setShowSendTime(true);
                    }

                    shoppingCarGoodsList.add(shoppingCarGoods);
                }
            }
            return shoppingCarGoodsList;
        }

        /**
         * 从服务端返回的数据传输到购物车显示界面的格式
         *
         * @param statinonGoodsElementO
         * @return
         */
        private List<ShoppingCarGoods> getChangeGoodsFromOutput(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
            // Produces nothing unless the station's change list is non-empty; in that case a type
            // "2" header row comes first, followed by cart method "2" rows from the ordinary and
            // then the locked goods.
            List<ShoppingCarGoods> changeGoodsList = new ArrayList<>();
            if (statinonGoodsElementO.getChangeList().size() != 0) {
                ShoppingCarGoods shoppingCarGoods = new ShoppingCarGoods();
                shoppingCarGoods.setPromotionText("换购选择");
                shoppingCarGoods.setGoodsType("2");
                shoppingCarGoods.setShowPromotionItem(true);
                changeGoodsList.add(shoppingCarGoods);

                // Each change row carries its promote ID as the promotion ID, and can be checked
                // only when its status is not "2".
                for (int i = 0; i < statinonGoodsElementO.getGoodsInfoList().size(); i++) {
                    ShoppingCarGoods shoppingCarGoods1 = new ShoppingCarGoods();
                    if ("2".equals(statinonGoodsElementO.getGoodsInfoList().get(i).getCartMethod())) {
                        EntityCastUtil.castObj(statinonGoodsElementO.getGoodsInfoList().get(i), shoppingCarGoods1);
                        List<ShoppingCarGoods.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(statinonGoodsElementO.getGoodsInfoList().get(i).getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
                        shoppingCarGoods1.setBoxBeanList(giftboxItems);
                        shoppingCarGoods1.setGoodsType("2");
                        shoppingCarGoods1.setCanGoDetail(true);
                        shoppingCarGoods1.setCanDelete(true);
                        shoppingCarGoods1.setShowChangIcon(false);
                        shoppingCarGoods1.setGray(false);
                        shoppingCarGoods1.setModifyNum(false);
                        shoppingCarGoods1.setShowGoodsFlag2(false);
                        shoppingCarGoods1.setShowTwoLinesOfGoodsName(true);

                        if (shoppingCarGoods1.getBoxBeanList().size() > 0) {
                            shoppingCarGoods1.setShowGoodsFlag1(true);
                            shoppingCarGoods1.setGoodsFlag1("礼盒");
                            shoppingCarGoods1.setShowGIFTMore(true);
                        } else {
                            shoppingCarGoods1.setShowGoodsFlag1(false);
                            shoppingCarGoods1.setGoodsFlag1("");
                            shoppingCarGoods1.setShowGIFTMore(false);
                        }
                        shoppingCarGoods1.setShowGoodsPrice(true);
                        shoppingCarGoods1.setPromotionId(statinonGoodsElementO.getGoodsInfoList().get(i).getPromoteID()); //促销ID
                        if ("2".equals(statinonGoodsElementO.getGoodsInfoList().get(i).getGoodsStatus())) {
                            shoppingCarGoods1.setGoodsState("2");
                            shoppingCarGoods1.setRemarksStr("不可同天送");
                            shoppingCarGoods1.setCanChecked(false);
                        } else {
                            shoppingCarGoods1.setGoodsState("3");
                            shoppingCarGoods1.setRemarksStr("");
                            shoppingCarGoods1.setCanChecked(true);
                        }

                        if (AssertUtil.assertTrue(statinonGoodsElementO.getGoodsInfoList().get(i).getCanResrve())) {
                            shoppingCarGoods1.setSchedule(true);
                            shoppingCarGoods1.setShowSendTime(true);
                        }

                        changeGoodsList.add(shoppingCarGoods1);
                    }

                }
                // Locked change rows can never be checked; status "0" and "1" gray them out and
                // block quantity changes.
                for (int i = 0; i < statinonGoodsElementO.getLockGoods().size(); i++) {
                    ShoppingCarGoods shoppingCarGoods1 = new ShoppingCarGoods();
                    if ("2".equals(statinonGoodsElementO.getLockGoods().get(i).getCartMethod())) {
                        EntityCastUtil.castObj(statinonGoodsElementO.getLockGoods().get(i), shoppingCarGoods1);
                        List<ShoppingCarGoods.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(statinonGoodsElementO.getLockGoods().get(i).getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
                        shoppingCarGoods1.setBoxBeanList(giftboxItems);
                        shoppingCarGoods1.setGoodsType("2");
                        shoppingCarGoods1.setCanChecked(false);
                        shoppingCarGoods1.setCanGoDetail(true);
                        shoppingCarGoods1.setCanDelete(true);
                        shoppingCarGoods1.setShowChangIcon(false);
                        shoppingCarGoods1.setShowTwoLinesOfGoodsName(true);
                        shoppingCarGoods1.setShowGoodsFlag2(false);

                        if (shoppingCarGoods1.getBoxBeanList().size() > 0) {
                            shoppingCarGoods1.setShowGoodsFlag1(true);
                            shoppingCarGoods1.setGoodsFlag1("礼盒");
                            shoppingCarGoods1.setShowGIFTMore(true);
                        } else {
                            shoppingCarGoods1.setShowGoodsFlag1(false);
                            shoppingCarGoods1.setGoodsFlag1("");
                            shoppingCarGoods1.setShowGIFTMore(false);
                        }
                        shoppingCarGoods1.setShowGoodsPrice(true);
                        if ("0".equals(statinonGoodsElementO.getLockGoods().get(i).getGoodsStatus())) {
                            shoppingCarGoods1.setGray(true);
                            shoppingCarGoods1.setRemarksStr("库存不足");
                            shoppingCarGoods1.setModifyNum(false);
                            shoppingCarGoods1.setGoodsState("0");
                        } else if ("1".equals(statinonGoodsElementO.getLockGoods().get(i).getGoodsStatus())) {
                            shoppingCarGoods1.setGray(true);
                            shoppingCarGoods1.setRemarksStr("不可送达");
                            shoppingCarGoods1.setModifyNum(false);
                            shoppingCarGoods1.setGoodsState("1");
                        }

                        if (AssertUtil.assertTrue(statinonGoodsElementO.getLockGoods().get(i).getCanResrve())) {
                            shoppingCarGoods1.setSchedule(true);
                            shoppingCarGoods1.setShowSendTime(true);
                        }

                        changeGoodsList.add(shoppingCarGoods1);
                    }
                }
            }
            return changeGoodsList;
        }

        /**
         * 从服务端返回的数据传输到购物车显示界面的格式
         *
         * @param statinonGoodsElementO
         * @return
         */
        private List<ShoppingCarGoods> getGiftGoodsFromOutput(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
            // When the station has gift groups, a type "1" header row is added first, then one row
            // per gift with the added flag set, whether or not it is checked; its checked flag is
            // carried over.
            List<ShoppingCarGoods> giftGoodsList = new ArrayList<>();
            if (statinonGoodsElementO.getGiftList().size() != 0) {
                ShoppingCarGoods shoppingCarGoods = new ShoppingCarGoods();
                shoppingCarGoods.setGoodsType("1");
                shoppingCarGoods.setPromotionText("赠品选择");
                shoppingCarGoods.setShowPromotionItem(true);
                giftGoodsList.add(shoppingCarGoods);
                for (int i = 0; i < statinonGoodsElementO.getGiftList().size(); i++) {
                    for (int j = 0; j < statinonGoodsElementO.getGiftList().get(i).getGiftGoodsList().size(); j++) {

                        if (statinonGoodsElementO.getGiftList().get(i).getGiftGoodsList().get(j).isAdd()) {
                            ShoppingCarGoods shoppingCarGoods1 = new ShoppingCarGoods();
                            HashMap<String, String> hashMap = new HashMap<>();
                            // Registers the field-name mapping from amount to count before the
                            // copy, so the gift's amount fills the view row's count.
                            hashMap.put("amount", "count");
                            EntityCastUtil.setFieldNameDiff(hashMap);
                            EntityCastUtil.castObj(statinonGoodsElementO.getGiftList().get(i).getGiftGoodsList().get(j), shoppingCarGoods1);
                            List<ShoppingCarGoods.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(statinonGoodsElementO.getGiftList().get(i).getGiftGoodsList()
                                    .get(j).getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
                            shoppingCarGoods1.setBoxBeanList(giftboxItems);
                            shoppingCarGoods1.setChecked(statinonGoodsElementO.getGiftList().get(i).getGiftGoodsList().get(j).isChecked());
                            shoppingCarGoods1.setCanChecked(true);
                            shoppingCarGoods1.setCanGoDetail(true);
                            shoppingCarGoods1.setCanDelete(true);
                            shoppingCarGoods1.setShowChangIcon(false);
                            shoppingCarGoods1.setGray(false);
                            shoppingCarGoods1.setModifyNum(false);
                            shoppingCarGoods1.setShowGoodsFlag2(false);
                            shoppingCarGoods1.setShowTwoLinesOfGoodsName(true);

                            if (shoppingCarGoods1.getBoxBeanList().size() > 0) {
                                shoppingCarGoods1.setShowGoodsFlag1(true);
                                shoppingCarGoods1.setGoodsFlag1("礼盒");
                                shoppingCarGoods1.setShowGIFTMore(true);
                            } else {
                                shoppingCarGoods1.setShowGoodsFlag1(false);
                                shoppingCarGoods1.setGoodsFlag1("");
                                shoppingCarGoods1.setShowGIFTMore(false);
                            }

                            shoppingCarGoods1.setShowGoodsPrice(false);
                            shoppingCarGoods1.setGoodsType("1");
                            shoppingCarGoods1.setGoodsState("3");
                            shoppingCarGoods1.setRemarksStr("");
                            // Each gift row records its group's promotion ID, which deleteGift and
                            // modifyGiftList later use to find the group.
                            shoppingCarGoods1.setPromotionId(statinonGoodsElementO.getGiftList().get(i).getPromotionId());
                            giftGoodsList.add(shoppingCarGoods1);
                        }

                    }
                }
            }
            return giftGoodsList;
        }

        /**
         * Makes a read-only row of type "4": it cannot be checked, deleted, opened or have its
         * quantity changed, the price is shown, and it is grayed only if isgray is set.
         */
        private ShoppingCarGoods getMNMaster(ShoppingCarGoods shoppingCarGoods, boolean isgray) {
            shoppingCarGoods.setRemarksStr("");
            shoppingCarGoods.setGray(isgray);
            shoppingCarGoods.setCanGoDetail(false);
            shoppingCarGoods.setCanDelete(false);
            shoppingCarGoods.setShowChangIcon(false);
            shoppingCarGoods.setCanChecked(false);
            shoppingCarGoods.setModifyNum(false);
            shoppingCarGoods.setShowGoodsFlag2(false);
            shoppingCarGoods.setShowGoodsFlag1(false);
            shoppingCarGoods.setShowTwoLinesOfGoodsName(true);
            shoppingCarGoods.setShowGIFTMore(false);
            shoppingCarGoods.setShowGoodsPrice(true);
            shoppingCarGoods.setGoodsType("4");
            shoppingCarGoods.setGoodsState("3");
            return shoppingCarGoods;
        }

        /**
         * Copies the station's promote list into PromotionInfo objects field by field through
         * EntityCastUtil.
         */
        private List<PromotionInfo> getPromotionFromOutput(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
            return EntityCastUtil.castBatchObj(statinonGoodsElementO.getPromoteList(), PromotionInfo.class);
        }
    }

    /**
     * 换购数据
     */
    class ShoppingCarExChangeServiceUtils {
        List<ShoppingGoodsShoppingCarGoodsInfoListElementO> infoListElementOs = new ArrayList<>();
        List<ShoppingGoodsShoppingCarChangeListElementO> changeListElementOs = new ArrayList<>();

        /**
         * 保存给定的商品列表和换购列表
         *
         * @param infoListElementOs
         * @param changeListElementOs
         */
        public void initChangeData(List<ShoppingGoodsShoppingCarGoodsInfoListElementO> infoListElementOs, List<ShoppingGoodsShoppingCarChangeListElementO> changeListElementOs) {
            this.changeListElementOs.addAll(changeListElementOs);
            this.infoListElementOs.addAll(infoListElementOs);
        }

    }

    static class ShoppingCarGiftServiceUtils {

        /**
         * 目前直接返回传入的数据
         *
         * @param statinonGoodsElementO
         * @return
         */
        private static ShoppingGoodsShoppingCarSubStatinonGoodsElementO getGiftGoodsListFromFilter(ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO) {
            return statinonGoodsElementO;
        }
    }

    static class ShoppingCarViewServiceUtils {

        /**
         * Hides the bottom line of the last row in each list. Goods lists need at least one row,
         * but the gift and change lists need more than one, because their first row is always the
         * header added by the builders.
         */
        public static ShoppingCarViewBean handleListViewItemBottomLine(ShoppingCarViewBean shoppingCarViewBean) {
            if (shoppingCarViewBean.getShoppingCarGoodses().size() >= 1) {
                shoppingCarViewBean.getShoppingCarGoodses().get(shoppingCarViewBean.getShoppingCarGoodses().size() - 1).setShowBottomLine(false);
            }
            if (shoppingCarViewBean.getGiftGoodsList().size() > 1) {
                shoppingCarViewBean.getGiftGoodsList().get(shoppingCarViewBean.getGiftGoodsList().size() - 1).setShowBottomLine(false);
            }

            if (shoppingCarViewBean.getChangeGoodsList().size() > 1) {
                shoppingCarViewBean.getChangeGoodsList().get(shoppingCarViewBean.getChangeGoodsList().size() - 1).setShowBottomLine(false);
            }
            return shoppingCarViewBean;
        }
    }
}
