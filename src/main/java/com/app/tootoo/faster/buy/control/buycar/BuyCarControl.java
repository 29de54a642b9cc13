/*
 * Drives a shopping-cart screen split into sub-station tabs. The last server reply is kept in a
 * static field. Either that reply or the local cart table (read through ShoppingCarReader) is
 * turned into a GoodsShoppingCar request, and the filtered answer is written back into the shared
 * reply. The constructor builds the tab list. initBuyCarDate or changeSub selects a tab through
 * setSubStationID, then fills the request with getDBDate plus mergeInputFromLastOutput, or with
 * setOutputDataToInputData, and setRequest sends it. Dialog callbacks and the check, delete and
 * add-change methods edit outputData and the cart table, rebuild the request and resend it;
 * replies pass through makeResult and then reach the OnOutputDataListener.
 */
package com.app.tootoo.faster.buy.control.buycar;

import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.domain.Substaion;
import cn.valnodex.bean.extension.buycar.BuyCarBean;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGoodsIDsElementI;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarInputData;
import cn.valnodex.bean.goodsShoppingCar.output.ShoppingCarOutput;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarChangeListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarDetailElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftGoodsListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftboxItemsElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGoodsInfoListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarLockGoodsElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarOutputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarPromoteListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.bean.PromotionBean;
import com.app.tootoo.faster.buy.bean.ShoppingCarGoods;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragmentControl;
import com.app.tootoo.faster.buy.fragment.shoppingcar.ProductDelDialogFragment;
import com.app.tootoo.faster.buy.fragment.shoppingcar.ProductNumDialogFragment;
import com.app.tootoo.faster.buy.utils.PostionFixListener;
import com.app.tootoo.faster.buy.utils.ProductDelDialogListener;
import com.app.tootoo.faster.buy.utils.ProductNumDialogListener;
import com.app.tootoo.faster.buy.widgets.AboutDialogFragment;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.google.gson.Gson;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.listener.CommonErrorListener;
import com.valnodex.app.core.test.RandomProducter;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车中的业务Control
 * 
 */
@Deprecated
public class BuyCarControl implements ProductNumDialogListener,
		ProductDelDialogListener {
	/**
	 * Called by deleteGoods when removing an item leaves the current tab with no goods and no lock
	 * goods and that tab has been dropped from outputData; it receives the shared outputData, and
	 * no request is sent on that path.
	 */
	public interface OnChangeSubStationListener {
		public void onChangeSubStationNum(ShoppingGoodsShoppingCarOutputData out);
	}

	/**
	 * Called with the shared outputData after each finished request, and after deleteGoods removes
	 * a gift item locally without a request.
	 */
	public interface OnOutputDataListener {
		public void onOutputData(ShoppingGoodsShoppingCarOutputData out);
	}

	/**
	 * ID of the selected tab, copied from outputData by setSubStationID; it is null until then,
	 * and the per-tab lookups call equals on it, so they need it set first.
	 */
	public Long currentsubStationID;
	/**
	 * These code strings are compared against cart methods, goods statuses and promotion types;
	 * deleteGoods tests goods types with the literals "0" to "5" instead, so editing a value here
	 * does not change that method.
	 */
	public static final String GIFT = "1";
	public static final String REDEMPTION = "2";
	public static final String NORMAL = "0";
	public static final String NOSAME = "3";
	public static final String LACK = "4";
	public static final String NORECEIVE = "5";
	/**
	 * Compared in makeResult with each gift's getGoodsOStatus and with each gift list's promotion
	 * type.
	 */
	public static final String NM_DISCOUNT = "6";

	/**
	 * Tab position chosen by initBuyCarDate; the constructor moves the station stored under
	 * stationLocal to this position, so the first selection is that station when it exists.
	 */
	public static final int DEFUALT_STATION_INDEX = 0;

	/**
	 * Last server reply, shared by every instance because it is static; a new instance reuses it
	 * and merges its per-station data into the fresh tab list, and makeResult replaces only the
	 * current tab's entry.
	 */
	public static ShoppingGoodsShoppingCarOutputData outputData = null;

	/**
	 * Request being built: getDBDate replaces it, mergeInputFromLastOutput and
	 * setOutputDataToInputData fill it, and setRequest serialises it with Gson.
	 */
	public ShoppingGoodsShoppingCarInputData shoppingGoodsShoppingCarInputData = null;
	private Gson gson = new Gson();
	/**
	 * Goods ID sent with shipping base "1"; 0 means no such item, and it is set by onClickChecked
	 * or getjzGoodsIdFromeGoodsList.
	 */
	private Long jzgoodsId = 0l;
	private BaseActivity baseActivity;
	private ShoppingCarReader shoppingCarReader;
	private ShoppingCarWriter shoppingCarWriter;
	/**
	 * Must be set before any request finishes or a gift is deleted, because both paths call it
	 * without a null check.
	 */
	private OnOutputDataListener onOutputDataListener;
	/**
	 * Must be set before deleteGoods can empty a tab, because that path calls it without a null
	 * check.
	 */
	private OnChangeSubStationListener onChangeSubStationListener;
	

	public BuyCarControl(BaseActivity baseActivity,
			ShoppingCarReader shoppingCarReader,
			ShoppingCarWriter shoppingCarWriter) {
		// The sub-station list is read through a separate reader built on the application context
		// rather than the injected one, so the tabs reflect the table at construction time.
		this.baseActivity = baseActivity;
		this.shoppingCarReader = shoppingCarReader;
		this.shoppingCarWriter = shoppingCarWriter;

		// Created only by the first instance; later instances keep the previous reply so its
		// per-station goods carry over.
		if (outputData == null) {
			outputData = new ShoppingGoodsShoppingCarOutputData();
		}
		
		List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> subStatinonGoods = new ArrayList<ShoppingGoodsShoppingCarSubStatinonGoodsElementO>();
		List<Substaion> substaionList = new ShoppingCarReader(
				DbHelper.getDatabaseReader(AppContext.getInstance()
						.getContentResolver())).getSubstation(AppContext
				.getInstance().getContentResolver());

		// 进行子站点排列
		processSubStationsOrderByStationID(Long.valueOf(baseActivity
				.getLocalString("stationLocal", "1")), substaionList);

		// One element per database station, holding only its ID and name; goods, gifts and
		// promotions come from the previous reply in subStationFromLastOuput.
		for (int i = 0; i < substaionList.size(); i++) {
			ShoppingGoodsShoppingCarSubStatinonGoodsElementO statinonGoodsElementO = new ShoppingGoodsShoppingCarSubStatinonGoodsElementO();
			statinonGoodsElementO.setSubStationID(substaionList.get(i)
					.getSubstationID());
			statinonGoodsElementO.setSubStationName(substaionList.get(i)
					.getSubstationName());
			subStatinonGoods.add(statinonGoodsElementO);
		}
		
		//将上次请求的数据和默认的数据进行组装。
		subStationFromLastOuput(subStatinonGoods);
	}

	/**
	 * The position indexes outputData's station list, the same order as getSubStationIDList and
	 * getSubStationNameList; an out-of-range position throws.
	 */
	public void setSubStationID(int position) {
		currentsubStationID = getShoppingGoodsShoppingCarOutputData()
				.getSubStatinonGoods().get(position).getSubStationID();

	}

	/**
	 * 
	 * <p>
	 * 获得组装好的子站点Id和TabName数据
	 * </p>
	 * 
	 * @param subStatinonGoods
	 * @see
	 *
	 */
	private void subStationFromLastOuput(
			List<ShoppingGoodsShoppingCarSubStatinonGoodsElementO> subStatinonGoods) {
		// For each fresh station, a previous-reply element with the same ID replaces it at the
		// same index, so its goods and gifts carry over; stations no longer in the database drop
		// out. Example: fresh [A,B] and old [B*,C*] give [A,B*].
		for (int i = 0; i < subStatinonGoods.size(); i++) {
			for (int j = 0; j < outputData.getSubStatinonGoods().size(); j++) {

				if (subStatinonGoods
						.get(i)
						.getSubStationID()
						.equals(outputData.getSubStatinonGoods().get(j)
								.getSubStationID()))

				{
					subStatinonGoods.remove(i);
					subStatinonGoods.add(i, outputData.getSubStatinonGoods()
							.get(j));
				}

			}
		}
		// The fresh list was built separately, so clearing the old list before installing it does
		// not remove the elements just copied into it.
		outputData.getSubStatinonGoods().clear();
		outputData.setSubStatinonGoods(subStatinonGoods);

	}

	/**
	 * 
	 * <p>
	 * Descrizione：获得排序好的站点数组。
	 * </p>
	 * 
	 * @param substationID
	 * @param substaionList
	 * @see
	 *
	 */
	private void processSubStationsOrderByStationID(Long substationID,
			List<Substaion> substaionList) {
		// -1 means the station from stationLocal is not in the list, which then keeps its database
		// order; if IDs repeat, the last match wins.
		int currentStationIndex = -1;
		// 获得大地址对应站点的index
		for (int i = 0; i < substaionList.size(); i++) {
			if (substaionList.get(i).getSubstationID().equals(substationID)) {
				currentStationIndex = i;
			}
		}

		// Moves the element instead of swapping it: adding at 0 shifts the original one place
		// right, which is why index +1 is removed. Example: [A,B,C] with C matching becomes
		// [C,A,B,C] and then [C,A,B], so A stays before B.
		if (currentStationIndex != -1 && currentStationIndex != 0) {
			// 把当前用户的所在站点交换到0的位置
			substaionList.add(0, substaionList.get(currentStationIndex));
			substaionList.remove(currentStationIndex + 1);
		}
	}

	/**
	 * 
	 * <p>
	 * Descrizione：ShoppingCar初始化
	 * </p>
	 * @see
	 */
	public void initBuyCarDate() {
		// Order matters: the tab must be selected before getDBDate reads that station's rows, and
		// getDBDate must create the request before mergeInputFromLastOutput appends to it.
		shoppingGoodsShoppingCarInputData = null;
		setSubStationID(DEFUALT_STATION_INDEX);
		getDBDate(currentsubStationID);
		mergeInputFromLastOutput();
		setRequest();

	}

	/**
	 * @param position
	 *            更换station以后的处理
	 */
	public void changeSub(int position) {

		// Selects the tab, then chooses the request source; the station element always exists here
		// because its ID was just read from the same list.
		setSubStationID(position);
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		// && binds tighter than ||, so this reads (goods list non-empty) or (lock goods
		// non-empty). A tab holding either from an earlier reply is rebuilt from that reply,
		// keeping the user's edits; an empty tab is rebuilt from the cart table.
		if (subStatinonGoodsElementO.getGoodsInfoList() != null
				&& (subStatinonGoodsElementO.getGoodsInfoList().size() != 0)
				|| subStatinonGoodsElementO.getLockGoods() != null
				&& subStatinonGoodsElementO.getLockGoods().size() != 0) {
			// 获取shippingbase为1的goodid,保证和后台数据同步.
			getjzGoodsIdFromeGoodsList();
			// A null change list keeps the redemption rows already present in the reply.
			setOutputDataToInputData(null);
			setRequest();
		} else {

			// 获得由本地数据组装的中间数据.
			getDBDate(currentsubStationID);
			// 进行小地址上次数据合并.
			mergeInputFromLastOutput();

			setRequest();
		}

	}

	/**
	 * 
	 * <p>
	 * Descrizione：得到子站的id
	 * </p>
	 * @see
	 */
	public long[] getSubStationIDList() {
		// Entry i matches the tab position i passed to setSubStationID and changeSub.
		long[] subStationIDList = new long[outputData.getSubStatinonGoods()
				.size()];
		for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
			subStationIDList[i] = outputData.getSubStatinonGoods().get(i)
					.getSubStationID();
		}
		return subStationIDList;
	}

	/**
	 * 
	 * <p>
	 * Descrizione：获取子站点名字
	 * </p>
	 * @return
	 * @see
	 */
	public String[] getSubStationNameList() {
		// Returns an empty array when no reply exists; a null station name becomes the text "null"
		// through String.valueOf.
		String[] subStationNameList={};
		if (outputData != null) {
			  subStationNameList = new String[outputData
					.getSubStatinonGoods().size()];
			for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
				subStationNameList[i] = String.valueOf(outputData
						.getSubStatinonGoods().get(i).getSubStationName());
			}
		}

		return subStationNameList;
	}

	/**
	 * 
	 * <p>
	 * Descrizione：显示修改商品的更改购买数量的dialog
	 * </p>
	 * 
	 * @param position
	 * @see
	 *
	 */
	public void showGoodsNumDialog(int position) {
		// Maps the list position to a BuyCarBean through ShoppingViewRule and uses the first
		// cart-table row for that goods ID as the starting amount. That row must exist or get(0)
		// throws. The dialog reports back through onPositiveButtonClicked.
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(
				subStatinonGoodsElementO);
		BuyCarBean buyCarBean = shoppingViewRule
				.getBuyCarBeanFromPosition(position);

		// 从数据库中得到的购物车数据。
		List<ShoppingCarItem> shoppingCarItems = shoppingCarReader
				.getShoppingCarFromGoodsID(buyCarBean.getGoodsID().toString());

		ShoppingCarItem shoppingCarItem = shoppingCarItems.get(0);

		// 进入
		ProductNumDialogFragment.show((BaseActivity) baseActivity,
				buyCarBean.getMaxNum(), buyCarBean.getMinNum(),
				shoppingCarItem.getAmount(), buyCarBean, this,
				subStatinonGoodsElementO.getSubStationName());
	}

	/**
	 * Updates the shown count in the current tab and writes the new amount to the cart table,
	 * keeping the other columns from its first row. It then resends the request built from the
	 * edited reply.
	 */
	@Override
	public void onPositiveButtonClicked(Long goodsId, int value) {

		for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {

			if (currentsubStationID.equals(outputData.getSubStatinonGoods()
					.get(i).getSubStationID())) {

				// Only the first matching goods row changes; break leaves this inner loop only.
				for (int j = 0; j < outputData.getSubStatinonGoods().get(i)
						.getGoodsInfoList().size(); j++) {
					if (goodsId.equals(outputData.getSubStatinonGoods().get(i)
							.getGoodsInfoList().get(j).getGoodsID()))
				
						{
						// 更新界面的Amount;
						outputData.getSubStatinonGoods().get(i)
								.getGoodsInfoList().get(j)
								.setCount(BigDecimal.valueOf(value));
						break;
					}

				}

				// Lock goods are updated only when their status is "0". The outer break below
				// stops the station search once the current tab is handled.
				for (int j = 0; j < outputData.getSubStatinonGoods().get(i)
						.getLockGoods().size(); j++) {
					if (goodsId.equals(outputData.getSubStatinonGoods().get(i)
							.getLockGoods().get(j).getGoodsID())&&"0".equals(outputData.getSubStatinonGoods().get(i)
									.getLockGoods().get(j).getGoodsStatus()))
					{
						outputData.getSubStatinonGoods().get(i).getLockGoods()
								.get(j).setCount(BigDecimal.valueOf(value));
						break;
					}
				}
				break;
			}

		}

		List<ShoppingCarItem> shoppingCarItems = shoppingCarReader
				.getShoppingCarFromGoodsID(goodsId + "");

		ShoppingCarItem shoppingCarItem = shoppingCarItems.get(0);

		// The table row is rewritten with the new amount, so a later getDBDate for this station
		// also sees it.
		shoppingCarWriter
				.updateDataToShoppingCarTable(new ShoppingCarItem(shoppingCarItem
						.getGoodsID(), shoppingCarItem.getSkuID(), value,
						shoppingCarItem.getCartMethod(), shoppingCarItem
								.getSubstationID()));
		setOutputDataToInputData(null);
		setRequest();
	}

	@Override
	public void onNegativeButtonClicked(Long goodsId, int value) {

	}

	/**
	 * Same rebuild as the other edits, but setRequest(true) shows the station message instead of
	 * the plain progress dialog.
	 */
	public void changeAddressLast() {
		setOutputDataToInputData(null);
				setRequest(true);
	}

	/**
	 * 
	 * <p>
	 * Descrizione：删除弹出框
	 * </p>
	 * @param position
	 * @see
	 */
	public void showDelDialog(int position) {
		ProductDelDialogFragment.show((BaseActivity) baseActivity, this,
				position);
	}

	/**
	 * 
	 * <p>
	 * Descrizione：大件商品详情。
	 * </p>
	 * @param goodsId
	 * @see
	 */
	public void showAboutDialog(String goodsId) {
		AboutDialogFragment.show((BaseActivity) baseActivity, goodsId);
	}

	/**
	 * Confirming the delete dialog removes the item at the position that showDelDialog passed to
	 * it.
	 */
	@Override
	public void onDelPositiveButtonClicked(int position) {
		deleteGoods(position);

	}

	@Override
	public void onDelNegativeButtonClicked(int position) {

	}

	/**
	 * The overloads taking a ShoppingCarGoods and a PostionFixListener do nothing, as do the
	 * negative delete callbacks; only the position-only confirm acts.
	 */
	@Override
	public void onDelPositiveButtonClicked(int postion,
			ShoppingCarGoods shoppingCarGoods, PostionFixListener listener) {

	}

	@Override
	public void onDelNegativeButtonClicked(int position,
			ShoppingCarGoods shoppingCarGoods, PostionFixListener listener) {

	}

	public void setOnOutputDataListener(
			OnOutputDataListener onOutputDataListener) {
		this.onOutputDataListener = onOutputDataListener;
	}

	public void setOnChangeSubStationListener(
			OnChangeSubStationListener onChangeSubStationListener) {
		this.onChangeSubStationListener = onChangeSubStationListener;
	}

	/**
	 * Returns null rather than an empty list when the tab has no change entries; getChangListInfo
	 * returns the same data.
	 */
	public List<ShoppingGoodsShoppingCarChangeListElementO> getChangeList() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentSubStation = getCurrentSubStatinonGoodsElementO();
		if (currentSubStation != null
				&& currentSubStation.getChangeList().size() > 0)
			return currentSubStation
					.getChangeList();
		else
		return null;
	}
	
	
	/**
	 * @return获得当前小站点的优惠信息
	 */
	public List<PromotionBean> getPromotes() {
		// Converts the current tab's promote list with PromotionBean.getPromotionBeanFromData; it
		// returns null when that list is empty or no tab matches.
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();

		List<ShoppingGoodsShoppingCarPromoteListElementO> promotions = shoppingGoodsShoppingCarSubStatinonGoodsElementO != null
				? shoppingGoodsShoppingCarSubStatinonGoodsElementO.getPromoteList() : null;

		if (shoppingGoodsShoppingCarSubStatinonGoodsElementO != null
				&& promotions.size() > 0) {
			return PromotionBean.getPromotionBeanFromData(promotions);
		} else
			return null;
	}

	/**
	 * @return获得当前的SubStatinonGoodsElement
	 */
	public ShoppingGoodsShoppingCarSubStatinonGoodsElementO getCurrentSubStatinonGoodsElementO() {
		// Linear search of the shared reply by currentsubStationID. It returns null when the ID is
		// absent, for example after deleteGoods has dropped the tab.
		for (int i = 0; i < getShoppingGoodsShoppingCarOutputData()
				.getSubStatinonGoods().size(); i++) {
			if (currentsubStationID.equals(getShoppingGoodsShoppingCarOutputData()
					.getSubStatinonGoods().get(i).getSubStationID())) {
				return 	getShoppingGoodsShoppingCarOutputData()
						.getSubStatinonGoods().get(i);
			}
		}
		return null;
	}
	
	/**
	 * @param outputData2 从中查找当前站点的数据集合
	 * @return获得当前的SubStatinonGoodsElement
	 */
	public ShoppingGoodsShoppingCarSubStatinonGoodsElementO getCurrentSubStatinonGoodsElementO(
			ShoppingGoodsShoppingCarOutputData outputData2) {
		// Same search over a given reply; makeResult uses it on a fresh response before storing
		// it.
		for (int i = 0; i < outputData2.getSubStatinonGoods().size(); i++) {
			if (currentsubStationID.equals(outputData2.getSubStatinonGoods().get(i).getSubStationID())) {
				return outputData2.getSubStatinonGoods().get(i);
			}
		}
		return null;
	}
	/**
	 * Adds the tab's total number to the amounts of every gift item. Example: a total of 5 with
	 * gifts of 1 and 2 gives 8. It returns 0 when there is no tab or its total is null.
	 */
	public int getGoodsTotalNum() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		int goodsTotalNum =0;
		if (shoppingGoodsShoppingCarSubStatinonGoodsElementO != null && shoppingGoodsShoppingCarSubStatinonGoodsElementO.getTotalNum() != null) {
			int tempnum = 0;
			for (int i = 0; i < shoppingGoodsShoppingCarSubStatinonGoodsElementO
					.getGiftList().size(); i++) {
				for (int j = 0; j < shoppingGoodsShoppingCarSubStatinonGoodsElementO
						.getGiftList().get(i).getGiftGoodsList().size(); j++) {
					tempnum = tempnum
							+ shoppingGoodsShoppingCarSubStatinonGoodsElementO
									.getGiftList().get(i).getGiftGoodsList()
									.get(j).getAmount().intValue();
				}
			}
			goodsTotalNum = shoppingGoodsShoppingCarSubStatinonGoodsElementO
					.getTotalNum().intValue()
					+ tempnum;
		}
		
		return goodsTotalNum;
	}

	/**
	 * Sums the weights of checked goods and of all gifts, divides by 1000 and appends a space, so
	 * 1500 gives "1.5 ". With no tab it returns "0" without the space.
	 */
	public String getGoodAllWeight() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		String goodsAllWeight = "0";
		if (shoppingGoodsShoppingCarSubStatinonGoodsElementO != null) {
			float goodsWeightTotal = 0.0f;

			goodsWeightTotal += getGoodsWeight(shoppingGoodsShoppingCarSubStatinonGoodsElementO
					.getGoodsInfoList());
			goodsWeightTotal += getGiftWeight(shoppingGoodsShoppingCarSubStatinonGoodsElementO
					.getGiftList());

			goodsAllWeight = goodsWeightTotal / 1000 + " ";
		}
		return goodsAllWeight;
	}

	/**
	 * Float value of the tab's goods call fee, or 0 when there is no tab or no fee.
	 */
	public float getGoodsAllFee() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		float GoodsAllFee = 0;
		if (shoppingGoodsShoppingCarSubStatinonGoodsElementO != null
				&& shoppingGoodsShoppingCarSubStatinonGoodsElementO
						.getGoodsCallFee() != null)

			GoodsAllFee = shoppingGoodsShoppingCarSubStatinonGoodsElementO
					.getGoodsCallFee().floatValue();
		return GoodsAllFee;
	}

	public List<ShoppingGoodsShoppingCarGiftListElementO> getGiftListInfo() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		if (shoppingGoodsShoppingCarSubStatinonGoodsElementO != null
				&& shoppingGoodsShoppingCarSubStatinonGoodsElementO
						.getGiftList().size() > 0)
			return shoppingGoodsShoppingCarSubStatinonGoodsElementO
					.getGiftList();
		else
			return null;
	}

	public List<ShoppingGoodsShoppingCarChangeListElementO> getChangListInfo() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		if (shoppingGoodsShoppingCarSubStatinonGoodsElementO != null
				&& shoppingGoodsShoppingCarSubStatinonGoodsElementO
						.getChangeList().size() > 0)
			return shoppingGoodsShoppingCarSubStatinonGoodsElementO
					.getChangeList();
		else
			return null;
	}

	/**
	 * This method and the per-position methods below all build a ShoppingViewRule on the current
	 * tab, so a position means the same row in each of them and in showGoodsNumDialog.
	 */
	public int getGoodsNum() {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		return shoppingViewRule.getGoodsNum();
	}

	public int getGoodsBoxNum(int position) {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		BuyCarBean buyCarBean = shoppingViewRule
				.getBuyCarBeanFromPosition(position);
		return buyCarBean.getBoxBeans().size();
	}

	/**
	 * Branches on the goods type of the row at this position. Types "1" and "2" stay in the cart
	 * table; all others are deleted from it. Types "0", "2", "3", "4" and "5" are removed from the
	 * goods or lock list and the request is resent. Type "1" is removed from the gift lists and
	 * redisplayed without a request. Any other type is only removed from the table.
	 */
	public void deleteGoods(int position) {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		BuyCarBean buyCarBean = shoppingViewRule
				.getBuyCarBeanFromPosition(position);
		if (!buyCarBean.getGoodsType().equals("2")
				&& !buyCarBean.getGoodsType().equals("1")) {
			shoppingCarWriter.deleteDataToShoppingCarTable(buyCarBean
					.getGoodsID().toString());
		}
		/**
		 * 类型0、2、3的商品删除后进行网络刷新
		 */
		if (buyCarBean.getGoodsType().equals("0")
				|| buyCarBean.getGoodsType().equals("2")
				|| buyCarBean.getGoodsType().equals("3")) {
			// Removes the first goods row with this ID from the current tab.
			for (int i = 0; i < currentsub.getGoodsInfoList().size(); i++) {
				if (buyCarBean.getGoodsID().equals(
						currentsub.getGoodsInfoList().get(i).getGoodsID())) {
					currentsub.getGoodsInfoList().remove(i);
					break;
				}

			}
			// When the tab has no goods or lock goods left, it is dropped from outputData and the
			// sub-station listener is told. Returning here skips the request, and
			// currentsubStationID then names a missing tab until setSubStationID runs again.
			if (currentsub.getGoodsInfoList().size() == 0
					&& currentsub.getLockGoods().size() == 0) {
				for (int n = 0; n < outputData.getSubStatinonGoods().size(); n++) {
					if (currentsub.getSubStationID().equals(
							outputData.getSubStatinonGoods().get(n)
									.getSubStationID())) {
						outputData.getSubStatinonGoods().remove(n);
						break;
					}
				}
				onChangeSubStationListener.onChangeSubStationNum(outputData);
				return;
			} else {
				// Otherwise the same tab object is put back at its index in outputData.
				for (int n = 0; n < outputData.getSubStatinonGoods().size(); n++) {
					if (currentsub.getSubStationID().equals(
							outputData.getSubStatinonGoods().get(n)
									.getSubStationID())) {
						outputData.getSubStatinonGoods().remove(n);
						outputData.getSubStatinonGoods().add(n, currentsub);
						break;
					}
				}
			}
			//如果删除的是默认的jzgoodID。
			if (jzgoodsId.equals(buyCarBean.getGoodsID())) {
				// The removed row was the shipping-base item, so another one is chosen from the
				// remaining goods.
				getjzGoodsIdFromeGoodsList();
			}
			setOutputDataToInputData(null);
			setRequest();
		} else if (buyCarBean.getGoodsType().equals("1")) {
			// Removes the gift from each gift list of the current tab; break leaves only the
			// innermost loop, so each list loses at most one match.
			for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
				if (outputData.getSubStatinonGoods().get(i).getSubStationID()
						.equals(currentsubStationID)) {
					for (int j = 0; j < outputData.getSubStatinonGoods().get(i)
							.getGiftList().size(); j++) {
						for (int n = 0; n < outputData.getSubStatinonGoods()
								.get(i).getGiftList().get(j).getGiftGoodsList()
								.size(); n++) {
							if (buyCarBean
									.getGoodsID()
									.equals(outputData.getSubStatinonGoods()
											.get(i).getGiftList().get(j)
											.getGiftGoodsList().get(n)
											.getGoodsID())) {
								outputData.getSubStatinonGoods().get(i)
										.getGiftList().get(j)
										.getGiftGoodsList().remove(n);
								break;
							}

						}
					}
				}
			}
			//刷新界面
			onOutputDataListener.onOutputData(outputData);
		} else if (buyCarBean.getGoodsType().equals("4")
				|| buyCarBean.getGoodsType().equals("5")) {
			// The lock-goods branch mirrors the goods branch but does not choose a new
			// shipping-base item.
			for (int i = 0; i < currentsub.getLockGoods().size(); i++) {
				if (buyCarBean.getGoodsID().equals(
						currentsub.getLockGoods().get(i).getGoodsID())) {
					currentsub.getLockGoods().remove(i);
					break;
				}

			}
			if (currentsub.getGoodsInfoList().size() == 0
					&& currentsub.getLockGoods().size() == 0) {
				for (int n = 0; n < outputData.getSubStatinonGoods().size(); n++) {
					if (currentsub.getSubStationID().equals(
							outputData.getSubStatinonGoods().get(n)
									.getSubStationID())) {
						outputData.getSubStatinonGoods().remove(n);
						break;
					}
				}
				onChangeSubStationListener.onChangeSubStationNum(outputData);
				return;
			} else {
				for (int n = 0; n < outputData.getSubStatinonGoods().size(); n++) {
					if (currentsub.getSubStationID().equals(
							outputData.getSubStatinonGoods().get(n)
									.getSubStationID())) {
						outputData.getSubStatinonGoods().remove(n);
						outputData.getSubStatinonGoods().add(n, currentsub);
						break;
					}
				}
			}
			setOutputDataToInputData(null);
			setRequest();
		}

	}

	/**
	 * Marks the row checked in the current tab and makes it the shipping-base item, so the next
	 * request sends it with shipping base "1".
	 */
	public void onClickChecked(int position) {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		BuyCarBean buyCarBean = shoppingViewRule
				.getBuyCarBeanFromPosition(position);

		for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
			if (currentsubStationID.equals(outputData.getSubStatinonGoods()
					.get(i).getSubStationID())) {

				for (int j = 0; j < outputData.getSubStatinonGoods().get(i)
						.getGoodsInfoList().size(); j++) {
					if (buyCarBean.getGoodsID().equals(
							outputData.getSubStatinonGoods().get(i)
									.getGoodsInfoList().get(j).getGoodsID())) {
						outputData.getSubStatinonGoods().get(i)
								.getGoodsInfoList().get(j).setChecked("1");
						break;
					}
				}
				break;
			}
		}
		jzgoodsId = buyCarBean.getGoodsID();
		// 刷新界面
		setOutputDataToInputData(null);
		setRequest();
	}

	/**
	 * Unchecks the row but leaves jzgoodsId unchanged, so the unchecked row stays the shipping
	 * base until another is chosen.
	 */
	public void onClickNoChecked(int position) {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		BuyCarBean buyCarBean = shoppingViewRule
				.getBuyCarBeanFromPosition(position);

		for (int j = 0; j < currentsub.getGoodsInfoList().size(); j++) {
			if (buyCarBean.getGoodsID().equals(
					currentsub.getGoodsInfoList().get(j).getGoodsID())) {
				currentsub.getGoodsInfoList().get(j).setChecked("0");
				break;
			}
		}
		setOutputDataToInputData(null);
		setRequest();
	}

	public BuyCarBean getBuyCarBean(int position) {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		BuyCarBean buyCarBean = shoppingViewRule
				.getBuyCarBeanFromPosition(position);
		return buyCarBean;

	}

	public String getBuyCarName(int position) {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		return shoppingViewRule.getMune(position);
	}

	/**
	 * j indexes the bean's box list, whose size getGoodsBoxNum returns.
	 */
	public BuyCarBean.BoxBean getBoxBean(int position, int j) {
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO currentsub = getCurrentSubStatinonGoodsElementO();
		ShoppingViewRule shoppingViewRule = new ShoppingViewRule(currentsub);
		BuyCarBean buyCarBean = shoppingViewRule
				.getBuyCarBeanFromPosition(position);
		return buyCarBean.getBoxBeans().get(j);
	}

	/**
	 * 
	 * <p>
	 * Descrizione：添加换购商品。
	 * </p>
	 * 
	 * @param listElementOs
	 * @see
	 * 
	 */
	public void addChangGoods(
			List<ShoppingGoodsShoppingCarChangeListElementO> listElementOs) {
		// Chooses the shipping-base item again, then rebuilds the request with the given change
		// entries, which take the place of the redemption rows already in the reply.
		getjzGoodsIdFromeGoodsList();
		setOutputDataToInputData(listElementOs);
		setRequest();

	}

	public ShoppingGoodsShoppingCarOutputData getShoppingGoodsShoppingCarOutputData() {
		return outputData;
	}

	/**
	 * Filters the current tab of a fresh reply in place and stores it in outputData. Other tabs of
	 * the reply are ignored, and other tabs in outputData keep their old data. If the reply lacks
	 * the current tab nothing is stored, though onEnd still notifies with the old data.
	 */
	private void makeResult(
			ShoppingGoodsShoppingCarOutputData shoppingGoodsShoppingCarOutputData) {
		baseActivity.dismissProgressDialog();
		if (getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData) != null) {
			List<ShoppingGoodsShoppingCarGoodsInfoListElementO> infoListElementOstemp = new ArrayList<ShoppingGoodsShoppingCarGoodsInfoListElementO>();
			// 清理获单站点下的常态商品
			for (int i = 0; i < getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getGoodsInfoList().size(); i++) {
				// Redemption rows are kept only when their status is SHOPPING_NORMAL; rows with
				// any other cart method are always kept.
				if (REDEMPTION
						.equals(getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
								.getGoodsInfoList().get(i).getCartMethod())) {
					if (getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
							.getGoodsInfoList().get(i).getGoodsStatus() == Constant.GoodsStatus.SHOPPING_NORMAL) {
						infoListElementOstemp
								.add(getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
										.getGoodsInfoList().get(i));
					}

				} else {
					infoListElementOstemp
							.add(getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
									.getGoodsInfoList().get(i));
				}
			}
			// clear and addAll change the reply's own list, so the element stored in outputData
			// later carries the filtered rows.
			getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getGoodsInfoList().clear();
			getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getGoodsInfoList().addAll(infoListElementOstemp);

			// 过滤给单站点下的锁定商品
			List<ShoppingGoodsShoppingCarLockGoodsElementO> lockGoodsElementOstemp = new ArrayList<ShoppingGoodsShoppingCarLockGoodsElementO>();
			for (int i = 0; i < getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getLockGoods().size(); i++) {
				ShoppingGoodsShoppingCarLockGoodsElementO e = getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
						.getLockGoods().get(i);
				// 过滤掉所有购物方式为2的商品
				if (!REDEMPTION.equals(e.getCartMethod())) {
					lockGoodsElementOstemp.add(e);
				}

			}

			getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getLockGoods().clear();
			getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getLockGoods().addAll(lockGoodsElementOstemp);

			// 汇总所有单站点下的所有赠品

			for (int j = 0; j < getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getGiftList().size(); j++)

			{
				ShoppingGoodsShoppingCarGiftListElementO shoppingGoodsShoppingCarGiftListElementO = getCurrentSubStatinonGoodsElementO(
						shoppingGoodsShoppingCarOutputData).getGiftList().get(
						j);

				// First pass over each gift list: a gift survives only when its getGoodsOStatus
				// equals NM_DISCOUNT and its status is SHOPPING_NORMAL.
				List<ShoppingGoodsShoppingCarGiftGoodsListElementO> giftGoodsList = new ArrayList<ShoppingGoodsShoppingCarGiftGoodsListElementO>();

				for (int n = 0; n < shoppingGoodsShoppingCarGiftListElementO
						.getGiftGoodsList().size(); n++) {

					ShoppingGoodsShoppingCarGiftGoodsListElementO giftGoodsListElementO = shoppingGoodsShoppingCarGiftListElementO
							.getGiftGoodsList().get(n);

					// 只保留状态正常的赠品。
					if ((NM_DISCOUNT.equals(giftGoodsListElementO
							.getGoodsOStatus()))
							&& (Constant.GoodsStatus.SHOPPING_NORMAL == giftGoodsListElementO
									.getGoodsStatus()))

					{
						giftGoodsList.add(giftGoodsListElementO);
					}
				}

				getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
						.getGiftList().get(j).getGiftGoodsList().clear();
				getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
						.getGiftList().get(j).getGiftGoodsList()
						.addAll(giftGoodsList);

			}

			// Second pass limits each gift list. For promotion type NM_DISCOUNT only the first
			// gift survives; otherwise the first getMzGiftNum gifts do. Example: four gifts with a
			// count of 2 keep the first two, a count of 0 keeps none, and an empty list stays
			// empty.
			for (int i = 0; i < getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
					.getGiftList().size(); i++)

			{
				ShoppingGoodsShoppingCarGiftListElementO shoppingGoodsShoppingCarGiftListElementO = getCurrentSubStatinonGoodsElementO(
						shoppingGoodsShoppingCarOutputData).getGiftList().get(
						i);

				// 根据单站ID 组装单站下所有赠品的列表。
				Long num = shoppingGoodsShoppingCarGiftListElementO
						.getMzGiftNum();
				String promotionType = shoppingGoodsShoppingCarGiftListElementO
						.getPromotionType();
				List<ShoppingGoodsShoppingCarGiftGoodsListElementO> giftGoodsList = new ArrayList<ShoppingGoodsShoppingCarGiftGoodsListElementO>();
				if (NM_DISCOUNT.equals(promotionType)

						&& shoppingGoodsShoppingCarGiftListElementO
								.getGiftGoodsList().size() > 0) {
					ShoppingGoodsShoppingCarGiftGoodsListElementO giftGoodsListElementO = shoppingGoodsShoppingCarGiftListElementO
							.getGiftGoodsList().get(0);
					giftGoodsList.add(giftGoodsListElementO);

				} else if (shoppingGoodsShoppingCarGiftListElementO
						.getGiftGoodsList().size() > 0){
					for (int j = 0; j < shoppingGoodsShoppingCarGiftListElementO
							.getGiftGoodsList().size()
							&& j < num; j++) {

						ShoppingGoodsShoppingCarGiftGoodsListElementO giftGoodsListElementO = shoppingGoodsShoppingCarGiftListElementO
								.getGiftGoodsList().get(j);

						giftGoodsList.add(giftGoodsListElementO);
					}
				}
				getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
						.getGiftList().get(i).getGiftGoodsList().clear();
				getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData)
						.getGiftList().get(i).getGiftGoodsList()
						.addAll(giftGoodsList);
			}

			// Replaces the stored element whose ID matches the current tab with the filtered one
			// from the reply.
			for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
				if (outputData.getSubStatinonGoods().get(i).getSubStationID()
						.equals(currentsubStationID)) {
					outputData.getSubStatinonGoods().remove(i);
					outputData.getSubStatinonGoods().add(i,
							getCurrentSubStatinonGoodsElementO(shoppingGoodsShoppingCarOutputData));
				}
			}
		}
	}

	/**
	 * Only checked rows count. A gift-box row adds row count × box item weight × box item amount
	 * for each box item: count 2, weight 100 and amount 3 add 600. A plain row adds weight ×
	 * count, with the count truncated to an int.
	 */
	private float getGoodsWeight(
			List<ShoppingGoodsShoppingCarGoodsInfoListElementO> infoListElementOs) {
		float goodsWeight = 0;
		for (int i = 0; i < infoListElementOs.size(); i++) {
			ShoppingGoodsShoppingCarGoodsInfoListElementO infoListElementO = infoListElementOs
					.get(i);
			if (AssertUtil.assertTrue(infoListElementO.getChecked())) {

				if (infoListElementO.getGiftboxItems().size() > 0) {
					for (int j = 0; j < infoListElementO.getGiftboxItems()
							.size(); j++) {
						float floatValue = infoListElementO.getGiftboxItems()
								.get(j).getGoodsWeight().floatValue();

						float f = infoListElementO.getCount().floatValue()
								* floatValue;

						goodsWeight = goodsWeight
								+ (infoListElementO.getGiftboxItems().get(j)
										.getAmount().floatValue() * f);

					}
				} else {
					goodsWeight = goodsWeight
							+ infoListElementO.getGoodsWeight().floatValue()
							* infoListElementO.getCount().intValue();
				}
			}
		}
		return goodsWeight;
	}

	/**
	 * Uses the same formulas as getGoodsWeight but takes each gift's amount, and every gift counts
	 * whether checked or not; the plain case truncates the amount with longValue.
	 */
	private float getGiftWeight(
			List<ShoppingGoodsShoppingCarGiftListElementO> shoppingCarGiftListElementOs) {
		float giftWeigth = 0;
		for (int i = 0; i < shoppingCarGiftListElementOs.size(); i++) {
			for (int j = 0; j < shoppingCarGiftListElementOs.get(i)
					.getGiftGoodsList().size(); j++) {

				ShoppingGoodsShoppingCarGiftGoodsListElementO listElementO = shoppingCarGiftListElementOs
						.get(i).getGiftGoodsList().get(j);

				if (listElementO.getGiftboxItems().size() > 0) {
					for (int n = 0; n < listElementO.getGiftboxItems().size(); n++) {
						float floatValue = listElementO.getGiftboxItems()
								.get(n).getGoodsWeight().floatValue();

						float f = listElementO.getAmount().floatValue()
								* floatValue;

						giftWeigth = giftWeigth
								+ (listElementO.getGiftboxItems().get(n)
										.getAmount().floatValue() * f);

					}
				} else {
					giftWeigth = giftWeigth
							+ listElementO.getGoodsWeight().floatValue()
							* listElementO.getAmount().longValue();
				}
			}
		}
		return giftWeigth;
	}

	/**
	 * 
	 * @param currentsubStationID
	 *            通过本地数据库组装网络请求数据。
	 */
	private void getDBDate(Long currentsubStationID) {

		// Builds a new request from the cart-table rows of the given station. Every row is sent
		// checked, with its stored amount, its cart method and shipping base "0", so earlier
		// selection state comes back only through mergeInputFromLastOutput.
		shoppingGoodsShoppingCarInputData = new ShoppingGoodsShoppingCarInputData();

		shoppingGoodsShoppingCarInputData.setSubStationID(currentsubStationID);
		// 网络请求都是方面当前是固定的
		shoppingGoodsShoppingCarInputData.setScope("11202");
		shoppingGoodsShoppingCarInputData.setOrderFrom("b");
		// The address set here from the stored geo ID is replaced in setRequest by the raw stored
		// value before sending.
		String gId = baseActivity.getLocalString("currentLastGeoId_b", "");
		shoppingGoodsShoppingCarInputData
				.setShippingAddress(new CityService()
						.getBuyCarInputAddressByLastId(gId,
								baseActivity.getContentResolver()));
		shoppingGoodsShoppingCarInputData.setIsReduction("1");
		List<ShoppingCarItem> shoppingCarItems = shoppingCarReader
				.getShoppingCarFromSubstationID(currentsubStationID + "");

		List<ShoppingGoodsShoppingCarGoodsIDsElementI> goodsIDs = new ArrayList<ShoppingGoodsShoppingCarGoodsIDsElementI>();

		for (int i = 0; i < shoppingCarItems.size(); i++) {
			ShoppingGoodsShoppingCarGoodsIDsElementI shoppingGoodsShoppingCarGoodsIDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();
			shoppingGoodsShoppingCarGoodsIDsElementI.setGoodsID(Long
					.valueOf(shoppingCarItems.get(i).getGoodsID()));
			shoppingGoodsShoppingCarGoodsIDsElementI.setChecked(Long
					.valueOf("1"));
			shoppingGoodsShoppingCarGoodsIDsElementI.setAmount(BigDecimal
					.valueOf(shoppingCarItems.get(i).getAmount()));
			shoppingGoodsShoppingCarGoodsIDsElementI
					.setCartMethod(String.valueOf(shoppingCarItems.get(i)
							.getCartMethod()));
			shoppingGoodsShoppingCarGoodsIDsElementI.setShippingBase("0");
			goodsIDs.add(shoppingGoodsShoppingCarGoodsIDsElementI);
		}
		shoppingGoodsShoppingCarInputData.setGoodsIDs(goodsIDs);
	}

	/**
	 * 
	 * 把上次的Output的数据整合到InputData当中.
	 */
	private void mergeInputFromLastOutput() {
		// Reads the previous reply's current tab. Redemption rows are appended with their last
		// count and checked flag, and normal rows copy their checked flag onto table entries with
		// the same goods ID; other cart methods are ignored. The checked text must parse as a
		// long.
		if (outputData != null)

		{
			ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
			if (subStatinonGoodsElementO != null) {
				for (int i = 0; i < subStatinonGoodsElementO
						.getGoodsInfoList().size(); i++)

				{
					// 处理换购商品的情况,在intpuData加入所有D的商品
					if (REDEMPTION.equals(subStatinonGoodsElementO
							.getGoodsInfoList().get(i).getCartMethod())

					) {
						ShoppingGoodsShoppingCarGoodsIDsElementI goodsIDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();
						goodsIDsElementI.setCartMethod(REDEMPTION);
						goodsIDsElementI.setGoodsID(subStatinonGoodsElementO
								.getGoodsInfoList().get(i).getGoodsID());
						goodsIDsElementI.setAmount(subStatinonGoodsElementO
								.getGoodsInfoList().get(i).getCount());
						goodsIDsElementI.setChecked(Long
								.parseLong(subStatinonGoodsElementO
										.getGoodsInfoList().get(i)
										.getChecked()));
						goodsIDsElementI.setShippingBase("0");
						shoppingGoodsShoppingCarInputData.getGoodsIDs().add(
								goodsIDsElementI);
					} else if (NORMAL.equals(subStatinonGoodsElementO
							.getGoodsInfoList().get(i).getCartMethod())) {

						// The checked flag is copied onto every matching table entry, not only the
						// first.
						for (int j = 0; j < shoppingGoodsShoppingCarInputData
								.getGoodsIDs().size(); j++) {

							if (subStatinonGoodsElementO.getGoodsInfoList()
									.get(i)
									.getGoodsID()
									.equals(shoppingGoodsShoppingCarInputData
											.getGoodsIDs().get(j).getGoodsID()))

							{
								shoppingGoodsShoppingCarInputData.getGoodsIDs()
										.get(j)
										.setChecked(
												Long.parseLong(subStatinonGoodsElementO
														.getGoodsInfoList()
														.get(i).getChecked()));

							}

						}
					}

				}
			}
		}
	}

	/**
	 * 网络及数据处理，UI刷新操作。
	 */
	private void setRequest() {
		setRequest(false);
	}
	/**
	 * Shows either the progress dialog or the station message, then posts the request as
	 * GoodsShoppingCar with its Gson JSON under req_str; LinkedHashMap keeps the parameters in
	 * insertion order. onParse wraps the raw reply and onEnd applies it on the main listener.
	 */
	private void setRequest(boolean isChangeAddress) {
		if(!isChangeAddress)
		{
			baseActivity.showProgressDialog(true);	
		}else
		{
		baseActivity.showMsgProgress(R.string.buycar_station_msg);
		}
		// 准备网络请求。
		Map<String, Object> carlistParam = new LinkedHashMap<String, Object>();
		carlistParam.put("method", "GoodsShoppingCar");
	
		// Overwrites any address set earlier with the stored geo ID, defaulting to "2" when none
		// is stored.
		shoppingGoodsShoppingCarInputData.setShippingAddress(baseActivity.getLocalString("currentLastGeoId_b", "2"));
		carlistParam.put("req_str",
				gson.toJson(shoppingGoodsShoppingCarInputData));
		RandomProducter.randomTimeOut();
		baseActivity.execute(Constant.SHOPPING_URL, true, carlistParam, false,
				new HttpGroup.OnMainListener() {

					// makeResult stores the filtered tab before the listener reads the static
					// outputData.
					@Override
					public void onEnd(HttpResponse data) {
						// 加载数据。
						makeResult(((ShoppingCarOutput)data.getResultObject()).getShoppingGoodsShoppingCarOutputData());

						onOutputDataListener.onOutputData(BuyCarControl.outputData);

					}

					@Override
					public Entity onParse(String data) {
						// Sets code 1 when JsonParserUtil.isSuccess accepts the text and 0
						// otherwise; the raw text is kept as the content.
						ShoppingCarOutput shoppingCarOutput = new ShoppingCarOutput();
						if (JsonParserUtil.isSuccess(data)) {
							shoppingCarOutput.setCode(Integer.valueOf("1"));
						} else {
							shoppingCarOutput.setCode(Integer.valueOf("0"));
						}
						shoppingCarOutput.setContent(data);
						return shoppingCarOutput;
					}

					// Resets the timeout that was set before execute and reopens the cart fragment
					// in content_frame.
					@Override
					public void onRefresh() {
						RandomProducter.resetTimeOut();
						ApplicationManager.simpleGo(new BuyCarFragmentControl.BuyCarFragmentConTM(
								R.id.content_frame));
					}

				}, new CommonErrorListener());
	}

	/**
	 * 
	 * <p>
	 * Descrizione：返回shippingBase为1的GoodId
	 * </p>
	 * @see
	 */
	private void getjzGoodsIdFromeGoodsList() {
		// Starts from the first goods row, then takes each checked row whose send day is earlier
		// than the first row's. originalDate is never updated, so the last qualifying row wins,
		// not the earliest. Example: first row 10:00, checked B 09:00 and then C 09:30 give C. An
		// empty list gives 0; the current tab must exist.
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();
		if (subStatinonGoodsElementO.getGoodsInfoList().size() > 0) {
			String originalDate = subStatinonGoodsElementO.getGoodsInfoList()
					.get(0).getCanSendDay();
			jzgoodsId = subStatinonGoodsElementO.getGoodsInfoList().get(0)
					.getGoodsID();
			for (int j = 0; j < subStatinonGoodsElementO.getGoodsInfoList()
					.size(); j++) {
				// 当前选中的商品的交货日期
				if (AssertUtil.assertTrue(subStatinonGoodsElementO
						.getGoodsInfoList().get(j).getChecked())
						&& comparisonDate(originalDate, subStatinonGoodsElementO
								.getGoodsInfoList().get(j).getCanSendDay())) {
					jzgoodsId = subStatinonGoodsElementO.getGoodsInfoList()
							.get(j).getGoodsID();

				}
			}
		} else {
			jzgoodsId = 0l;
		}
	}

	// 比较时间是否大于新的时间。
	private boolean comparisonDate(String originalDate, String newDate) {
		// Returns true when originalDate is strictly later than newDate in yyyy-MM-dd HH:mm; equal
		// times give false. On a parse failure, including a null date, it prints the trace and
		// returns true.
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
	 * 
	 * <p>
	 * Descrizione：把outPutput的数据合并 到inputdata当中去。
	 * </p>
	 * @see
	 */
	private void setOutputDataToInputData(
			List<ShoppingGoodsShoppingCarChangeListElementO> changeList) {
		// Rebuilds the goods list from the current tab of the reply: first goods rows, then added
		// change entries, then lock goods. The station ID, reduction flag and scope are reset;
		// other request fields are kept.
		ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO = getCurrentSubStatinonGoodsElementO();

		shoppingGoodsShoppingCarInputData
				.setSubStationID(currentsubStationID);
		// 设置是否减欠库存量。
		shoppingGoodsShoppingCarInputData.setIsReduction("1");
		// 网络请求都是方面当前是固定的
		shoppingGoodsShoppingCarInputData.setScope("11202");
		// The stored geo ID must parse as a long; the empty-string default would throw
		// NumberFormatException.
		String gId = baseActivity
				.getLocalString("currentLastGeoId_b", "");
		Long lastId = new CityService().getLastIdByGeoId(
				Long.parseLong(gId), baseActivity.getContentResolver());
		shoppingGoodsShoppingCarInputData.setShippingAddress(String
				.valueOf(lastId));

		List<ShoppingGoodsShoppingCarGoodsIDsElementI> goodsIDss = new ArrayList<ShoppingGoodsShoppingCarGoodsIDsElementI>();

		ShoppingGoodsShoppingCarGoodsIDsElementI goodsIDsElementI;
		for (int i = 0; i < subStatinonGoodsElementO
				.getGoodsInfoList().size(); i++) {
			// 开始往里面添加数据
			goodsIDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();

			// 有换购列表时排除已有的换购商品；排除MnMaster为0且促销类型为d的商品。
			if ((subStatinonGoodsElementO.getGoodsInfoList().get(i)
					.getCartMethod().equals(REDEMPTION) && changeList != null) || ((NORMAL.equals(subStatinonGoodsElementO.getGoodsInfoList().get(i).getMnMaster())&&subStatinonGoodsElementO.getGoodsInfoList().get(i).getPromoteType().equals("d")))) {
				// Redemption rows are skipped only when a change list is supplied, because its
				// added entries take their place; rows with mnMaster "0" and promote type "d" are
				// always skipped.
				continue;
			}
			goodsIDsElementI.setCartMethod(subStatinonGoodsElementO
					.getGoodsInfoList().get(i).getCartMethod());
			goodsIDsElementI.setGoodsID(subStatinonGoodsElementO
					.getGoodsInfoList().get(i).getGoodsID());
			/** 设置数量 **/
			// 当前是成衣且并不是成衣的默认商品的时候，需要购物车中的数量
			if ((subStatinonGoodsElementO.getGoodsInfoList().get(i)
					.getMnMaster()==null||"1".equals(subStatinonGoodsElementO.getGoodsInfoList().get(i)
							.getMnMaster()))&&subStatinonGoodsElementO.getGoodsInfoList().get(i).getPromoteType().equals("d")) {

				// For promote type "d" with mnMaster null or "1", the amount comes from the first
				// cart-table row for the goods, which must exist.
				List<ShoppingCarItem> shoppingCarItems = shoppingCarReader
						.getShoppingCarFromGoodsID(subStatinonGoodsElementO
								.getGoodsInfoList().get(i).getGoodsID()
								.toString());
				goodsIDsElementI.setAmount(BigDecimal.valueOf(shoppingCarItems
						.get(0).getAmount()));

			}else
			{
				// All other rows send the count held in the reply.
				goodsIDsElementI.setAmount(subStatinonGoodsElementO
						.getGoodsInfoList().get(i).getCount());
			}

			/** 设置是否选中 **/
			goodsIDsElementI.setChecked(Long
					.valueOf(subStatinonGoodsElementO.getGoodsInfoList().get(i)
							.getChecked()));
			/** 设置现况的ShippingBase **/
			if (goodsIDsElementI.getGoodsID().equals(jzgoodsId)) {
				// Only the row matching jzgoodsId is sent with shipping base "1"; when jzgoodsId
				// is 0, no row is.
				goodsIDsElementI.setShippingBase("1");
			} else {
				goodsIDsElementI.setShippingBase("0");
			}
			goodsIDss.add(goodsIDsElementI);
		}

		// Only detail entries whose isAdd passes AssertUtil.assertTrue are added, each as a
		// checked redemption row carrying its goods number as the amount.
		if (changeList != null) {
			// 添加换购商品goodsId和Count
			for (int i = 0; i < changeList.size(); i++) {
				for (int j = 0; j < changeList.get(i).getDetail().size(); j++) {
					if (AssertUtil.assertTrue(changeList.get(i).getDetail()
							.get(j).getIsAdd())) {
						ShoppingGoodsShoppingCarGoodsIDsElementI goodsIDsElementIc = new ShoppingGoodsShoppingCarGoodsIDsElementI();
						goodsIDsElementIc.setCartMethod(BuyCarControl.REDEMPTION);
						goodsIDsElementIc.setGoodsID(changeList.get(i)
								.getDetail().get(j).getGoodsId());
						goodsIDsElementIc.setAmount(BigDecimal.valueOf(changeList
								.get(i).getDetail().get(j).getGoodsNum()
								.longValue()));
						goodsIDsElementIc.setChecked(Long.valueOf("1"));
						goodsIDsElementIc.setShippingBase("0");
						goodsIDss.add(goodsIDsElementIc);

					}

				}
			}
		}

		/**
		 * 锁定商品
		 */
		for (int i = 0; i < subStatinonGoodsElementO.getLockGoods().size(); i++) {
			// Lock goods are always sent unchecked with shipping base "0", keeping their cart
			// method and count from the reply.
			ShoppingGoodsShoppingCarGoodsIDsElementI shoppingGoodsShoppingCarGoodsIDsElementI = new ShoppingGoodsShoppingCarGoodsIDsElementI();
			shoppingGoodsShoppingCarGoodsIDsElementI
					.setCartMethod(subStatinonGoodsElementO.getLockGoods()
							.get(i).getCartMethod());
			shoppingGoodsShoppingCarGoodsIDsElementI
					.setGoodsID(subStatinonGoodsElementO.getLockGoods().get(i)
							.getGoodsID());
			shoppingGoodsShoppingCarGoodsIDsElementI
					.setAmount(subStatinonGoodsElementO.getLockGoods().get(i)
							.getCount());
			shoppingGoodsShoppingCarGoodsIDsElementI.setChecked(Long
					.valueOf("0"));
			shoppingGoodsShoppingCarGoodsIDsElementI.setShippingBase("0");
			goodsIDss.add(shoppingGoodsShoppingCarGoodsIDsElementI);
		}
		shoppingGoodsShoppingCarInputData.setGoodsIDs(goodsIDss);
	}
}
