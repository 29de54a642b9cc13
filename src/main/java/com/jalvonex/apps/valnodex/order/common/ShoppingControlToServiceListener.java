/*
 * Contract only, with no behaviour of its own: implementers work on
 * ShoppingGoodsShoppingCarOutputData, ShoppingGoodsShoppingCarInputData and
 * ShoppingGoodsShoppingCarSubStatinonGoodsElementO. Most output-side methods take a Long key and
 * an output object and return an output object, so edits such as quantity, check state, gifts and
 * deletion can be chained. Input-side methods build, edit or sync an input object, and
 * setInputToRequest passes one to an HttpGroup with a listener. Element methods produce a view
 * bean, order data, promotion lists and the buy checks.
 */
package com.jalvonex.apps.valnodex.order.common;

import com.jalvonex.apps.valnodex.shopping.data.PromotionBean;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarInputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarOutputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.utils.HttpGroup;

import java.util.List;

/**
 * 界面层与业务逻辑层的中间层，负责界面层的修改内容在这里转化成需要发送出去的或者含义更明显的数据
 *
 */
public interface ShoppingControlToServiceListener {
	public ShoppingGoodsShoppingCarOutputData initOutputData(ShoppingGoodsShoppingCarOutputData output);
	public ShoppingGoodsShoppingCarOutputData modifyGoodsNumOutput(Long sub, ShoppingGoodsShoppingCarOutputData output, ShoppingCarGoods goods, int num);
	public ShoppingGoodsShoppingCarOutputData deleteGoodsOutput(Long sub, ShoppingGoodsShoppingCarOutputData output, ShoppingCarGoods goods);
	/**
	 * isShowDialog is a boxed Boolean while isJsonBean and isParseData are primitives, so only the
	 * first can be passed as null.
	 */
	public void setInputToRequest(Boolean isShowDialog, ShoppingGoodsShoppingCarInputData inputData, HttpGroup.OnCommonListener listener, boolean isJsonBean, HttpGroup httpGroup, boolean isParseData);
	public ShoppingGoodsShoppingCarInputData modifyChangeList(ShoppingGoodsShoppingCarInputData editData, List<ShoppingCarGoods> goodsList);
	public ShoppingGoodsShoppingCarInputData getInputDataFromDB(Long strId);
	public ShoppingGoodsShoppingCarOutputData modifyGoodsCheck(Long sub, ShoppingGoodsShoppingCarOutputData output, boolean checkState, ShoppingCarGoods goods);
	/**
	 * Takes the ids as one String and returns nothing, unlike the Long-keyed output methods around
	 * it.
	 */
	public void modifyExchangGoodsCheck(String ids, boolean checkState, ShoppingGoodsShoppingCarInputData input);
	public ShoppingGoodsShoppingCarOutputData modifyGiftList(Long sub, ShoppingGoodsShoppingCarOutputData outputData, List<ShoppingCarGoods> list);
	/**
	 * Two Long ids pick the goods and the gift, and the boolean gives the new check state.
	 */
	public ShoppingGoodsShoppingCarOutputData modifyGiftListCheck(Long suppId, ShoppingGoodsShoppingCarOutputData outputData, Long goodsId, Long giftId, boolean onClickCheck);
	public void synchronousInputExChangeFromDB(ShoppingGoodsShoppingCarInputData input);
	/**
	 * The foodCard String is passed in with the output when input data is derived from it.
	 */
	public ShoppingGoodsShoppingCarInputData getInputDataFormOutput(Long sub, ShoppingGoodsShoppingCarOutputData outputData, String foodCard);
	public void updataInputFromDB(Long sub, ShoppingGoodsShoppingCarInputData input);
	public ShoppingGoodsShoppingCarOutputData deleteGift(Long sub, ShoppingGoodsShoppingCarOutputData outputData, ShoppingCarGoods g);
	public void comparisonDBAndOutput(Long sub, ShoppingGoodsShoppingCarOutputData outputData);
	public ShoppingGoodsShoppingCarOutputData modifyAddressOutput(ShoppingGoodsShoppingCarOutputData outputData);
	public void deleteExChangeGoodsFromCar(Long sub, ShoppingGoodsShoppingCarOutputData outputData, ShoppingCarGoods g);
	public boolean isDelAllInSub(Long sub, ShoppingGoodsShoppingCarOutputData outputData);
	public void synchronousOutputExChangeToDB(ShoppingGoodsShoppingCarSubStatinonGoodsElementO goodsElementO);
	public ShoppingCarViewBean makeOuputToViewBean(ShoppingGoodsShoppingCarSubStatinonGoodsElementO element);
	public ShoppingGoodsShoppingCarSubStatinonGoodsElementO getToOrderData(ShoppingGoodsShoppingCarSubStatinonGoodsElementO goodsElementO);
	/**
	 * isCanToBuy and getReasonForNoBuy take the same element type; the reason method also takes an
	 * address String.
	 */
	public boolean isCanToBuy(ShoppingGoodsShoppingCarSubStatinonGoodsElementO goodsElement);
	public String getReasonForNoBuy(ShoppingGoodsShoppingCarSubStatinonGoodsElementO goodsElementO, String address);
	public List<PromotionBean> getPromotionInfoList(ShoppingGoodsShoppingCarSubStatinonGoodsElementO goodsElementO);
	public String getReasonForExGoodsExp(ShoppingGoodsShoppingCarSubStatinonGoodsElementO goodsElementO);
	public ShoppingGoodsShoppingCarOutputData initGiftFromOutput(Long sub, ShoppingGoodsShoppingCarOutputData output);
	public ShoppingGoodsShoppingCarOutputData synchronousOldAndNew(Long sub, ShoppingGoodsShoppingCarOutputData output, ShoppingGoodsShoppingCarSubStatinonGoodsElementO goodsElementO);
	public int getShopingCarGoodsNum();
	/**
	 * checkSuppId is an int here, while the other methods take their keys as Long.
	 */
	public int getGoodsCountById(ShoppingCarGoods cGoods, int checkSuppId);
}
