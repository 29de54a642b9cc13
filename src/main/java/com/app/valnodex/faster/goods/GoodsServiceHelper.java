/*
 * Adds a searched goods item to a local shopping-cart database, either inserting a new row or
 * raising the amount of an existing one within the item's maximum buy quantity. On success it
 * shows a prompt, refreshes the activity's options menu and reports the add to BfdAgent analytics.
 * The constructor opens the cart reader and writer and reads the current substation name once, and
 * every later analytics report reuses it.
 */
package com.app.valnodex.faster.goods;

import android.app.Activity;
import android.content.Context;

import cn.valnodex.bean.domain.ShoppingCarItem;
import com.jalvonex.apps.valnodex.goods.goodsList.data.MvcAppSearchGoodsListElementO;

import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.valnodex.faster.db.persistance.SubStationReader;
import com.app.tootoo.faster.db.util.DbHelper;
import com.baifendian.mobile.BfdAgent;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsServiceHelper {
	private Context mContext;
	private ShoppingCarWriter shoppingCarWriter;
	private ShoppingCarReader shoppingCarReader;
	/**
	 * Looked up at construction from the stored station ID and not refreshed if that setting
	 * changes later.
	 */
	String subStationName;
	
	public GoodsServiceHelper(Context context) {
		this.mContext = context;
		initShoppingDB();
	}

	private void initShoppingDB() {
		shoppingCarWriter = new ShoppingCarWriter(DbHelper.getDatabaseWriter(mContext.getContentResolver()));
		shoppingCarReader = new ShoppingCarReader(DbHelper.getDatabaseReader(mContext.getContentResolver()));
		SubStationReader reader = new SubStationReader(new DatabaseReader(AppContext.getInstance().getContentResolver()));
		this.subStationName=reader.getSubStationNameByID(CommonBase.getLocalString("stationLocal", ""));
	}

	
	/**
	 * Only the first matching row's amount is used. Example: with a stored amount of 3, min buy of
	 * 2 and max buy of 5, the new total of 5 is allowed and saved. The next call gives 7, which is
	 * over 5, so the limit message is shown and the method returns before the success prompt and
	 * analytics.
	 */
	public void addShoppingCar(MvcAppSearchGoodsListElementO goodListItem) {
		List<ShoppingCarItem> shopingItem = shoppingCarReader
				.getShoppingCarFromGoodsID(goodListItem.getGoodsID()
						.toString());
		// A new cart row starts at the item's minimum buy quantity.
		if (shopingItem.size() == 0) {
			shoppingCarWriter.saveShoppingCar(new ShoppingCarItem(
					goodListItem.getGoodsID(), goodListItem.getSkuID(),
					goodListItem.getSkuInfo().getMinBuyNum(), 0,
					Long.valueOf(goodListItem.getSubstationID())));
		} else {
			
			if ((shopingItem.get(0).getAmount() + goodListItem.getSkuInfo()
					.getMinBuyNum()) <= goodListItem.getSkuInfo().getMaxBuyNum()) {
				shoppingCarWriter.updateDataToShoppingCarTable(new ShoppingCarItem(
						goodListItem.getGoodsID(), goodListItem.getSkuID(),
						goodListItem.getSkuInfo().getMinBuyNum()
								+ shopingItem.get(0).getAmount(), 0,
						Long.valueOf(goodListItem.getSubstationID())));
			} else {
				PromptUtil.showMessage(mContext, "已达到最大购买数量，不可购买!");
				return;
			}
		}
		showOperationMsg();
		addBfdAgent(goodListItem.getSkuID(),goodListItem.getSkuInfo().getShowPrice().toString(),goodListItem.getSkuInfo()
				.getMinBuyNum());
		
		
	}
	private void addBfdAgent(String skuid,String price,int minBuynum){
		Map<String, String> props = new HashMap<String, String>();
		props.put("loc", this.subStationName);
		props.put("uid", CommonBase.getLocalString("USER_BUYER_ID", ""));
		// Double.valueOf throws NumberFormatException when the price text is not numeric.
		double cost=Double.valueOf(price).doubleValue();
		BfdAgent.onAddCart(mContext, skuid, cost, minBuynum, props);
	}
	/**
	 * mContext must be an Activity, or the cast below fails with ClassCastException after the
	 * prompt has already been shown.
	 */
	private void showOperationMsg() {
		PromptUtil.showMessage(mContext, "加入购物车成功");
		((Activity) mContext).invalidateOptionsMenu();
	}

	
}
