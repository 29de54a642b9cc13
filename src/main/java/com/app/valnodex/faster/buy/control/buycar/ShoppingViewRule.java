/*
 * Turns one sub-station cart element into a single indexed list of display rows, split into six
 * sections keyed "0" to "5". Each public method first rebuilds the section order, header texts,
 * per-section lists and per-section counts from the element, so results always reflect the
 * element's current contents. A row position is mapped to a section by adding up counts in section
 * order, then to an index inside that section's list, and that item is converted into a
 * BuyCarBean. getMune supplies a section header only where it differs from the previous row's
 * header.
 */
package com.app.valnodex.faster.buy.control.buycar;

import cn.valnodex.bean.extension.buycar.BuyCarBean;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftGoodsListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGoodsInfoListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarLockGoodsElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingViewRule {
	/**
	 * Header for the first three sections in display order ("0", "2", "1"), so no header appears
	 * between them.
	 */
	public static final String menu1 = "";
	public static final String menu2 = "以下商品不可同天送";
	public static final String menu3 = "以下商品库存不足";
	public static final String menu4 = "以下商品不可送达";
	/**
	 * Section keys in display order; the order also decides how row positions map to sections.
	 */
	private List<String> viewRule;
	/**
	 * Header text for each section, matched by index to viewRule: "3" gets menu2, "4" menu3 and
	 * "5" menu4.
	 */
	private List<String> menuRule;
	/**
	 * Row count per section key; setGoodsNum fills all six keys.
	 */
	private Map<String, Integer> goodsNum ;
	
	/**
	 * Goods whose cart method is "0" and whose status is not "2".
	 */
	private List<ShoppingGoodsShoppingCarGoodsInfoListElementO> normalGoodsInfoList;
	private List<ShoppingGoodsShoppingCarGoodsInfoListElementO> redemptionGoodsInfoList;
	/**
	 * Goods with status "2", whatever their cart method.
	 */
	private List<ShoppingGoodsShoppingCarGoodsInfoListElementO> nosameGoodsInfoList;
	
	/**
	 * Gift goods from every gift group, joined in group order.
	 */
	private List<ShoppingGoodsShoppingCarGiftGoodsListElementO> giftGoodsList;
	private List<ShoppingGoodsShoppingCarLockGoodsElementO> lackLockGoods;
	private List<ShoppingGoodsShoppingCarLockGoodsElementO> noreceiveLockGoods;
	
	private ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO;
	
	/**
	 * The element may be null, in which case every section count is zero.
	 */
	public ShoppingViewRule(ShoppingGoodsShoppingCarSubStatinonGoodsElementO subStatinonGoodsElementO) {
		super();
		viewRule = new ArrayList<>();
		menuRule = new ArrayList<>();
		goodsNum = new HashMap<>();
		normalGoodsInfoList = new ArrayList<>();
		redemptionGoodsInfoList = new ArrayList<>();
		nosameGoodsInfoList = new ArrayList<>();
		giftGoodsList = new ArrayList<>();
		lackLockGoods = new ArrayList<>();
		noreceiveLockGoods = new ArrayList<>();
		this.subStatinonGoodsElementO = subStatinonGoodsElementO;
	}
	/**
	 * Both lists are cleared first because every public method calls this again, and without the
	 * clear entries would pile up.
	 */
	private void setViewRule() {
		viewRule.clear();
		menuRule.clear();
		viewRule.add("0");
		viewRule.add("2");
		viewRule.add("1");
		viewRule.add("3");
		viewRule.add("4");
		viewRule.add("5");
		
		menuRule.add(menu1);
		menuRule.add(menu1);
		menuRule.add(menu1);
		menuRule.add(menu2);
		menuRule.add(menu3);
		menuRule.add(menu4);
	}
	private void setGoodsNum() {
		int goodsInfoNum = 0;
		int nogoodsInfoNum = 0;
		int lockGoodsNum = 0;
		int nolockGoodsNum = 0;
		int isAddPromotionNum = 0;
		int iaAddRedemptionNum = 0;
		normalGoodsInfoList.clear();
		redemptionGoodsInfoList.clear();
		nosameGoodsInfoList.clear();
		giftGoodsList.clear();
		lackLockGoods.clear();
		noreceiveLockGoods.clear();
		// With no element, every count is zero and all lists stay empty, so no row exists.
		if (subStatinonGoodsElementO == null) {
			goodsNum.put("0", goodsInfoNum);
			goodsNum.put("1", isAddPromotionNum);
			goodsNum.put("3", nogoodsInfoNum);
			goodsNum.put("2", iaAddRedemptionNum);
			goodsNum.put("4", lockGoodsNum);
			goodsNum.put("5", nolockGoodsNum);
			return;
		}
		if (subStatinonGoodsElementO.getGiftList() == null) {
			isAddPromotionNum = 0;
		} else {
			for (int i = 0 ; i < subStatinonGoodsElementO.getGiftList().size(); i ++) {
				// Each gift group's gift goods list is added whole, and its size is added to the
				// promotion count.
				isAddPromotionNum +=subStatinonGoodsElementO.getGiftList().get(i).getGiftGoodsList().size();
				giftGoodsList.addAll(subStatinonGoodsElementO.getGiftList().get(i).getGiftGoodsList());
			}
		}
		if (subStatinonGoodsElementO.getGoodsInfoList() == null) {
			goodsInfoNum = 0;
			nogoodsInfoNum = 0;
			iaAddRedemptionNum = 0;
		} else {
			for (int i = 0 ; i < subStatinonGoodsElementO.getGoodsInfoList().size(); i ++) {
				// Status "2" is checked before cart method, so such goods land only in section
				// "3".
				if ("2".equals(subStatinonGoodsElementO.getGoodsInfoList().get(i).getGoodsStatus())) {
					nogoodsInfoNum++;
					nosameGoodsInfoList.add(subStatinonGoodsElementO.getGoodsInfoList().get(i));
					continue;
				}
				// Goods with a cart method other than "0" or "2" fall into no section and are not
				// counted.
				if ("0".equals(subStatinonGoodsElementO.getGoodsInfoList().get(i).getCartMethod())) {
					goodsInfoNum ++;
					normalGoodsInfoList.add(subStatinonGoodsElementO.getGoodsInfoList().get(i));
				} else if ("2".equals(subStatinonGoodsElementO.getGoodsInfoList().get(i).getCartMethod())) {
					iaAddRedemptionNum++;
					redemptionGoodsInfoList.add(subStatinonGoodsElementO.getGoodsInfoList().get(i));
				}
			}
			
		}
		if (subStatinonGoodsElementO.getLockGoods() == null) {
			lockGoodsNum= 0;
			nolockGoodsNum= 0;
		} else {
			for (int i = 0 ; i < subStatinonGoodsElementO.getLockGoods().size(); i ++) {
				// Lock goods with a status other than "0" or "1" are skipped.
				if ("0".equals(subStatinonGoodsElementO.getLockGoods().get(i).getGoodsStatus())) {
					lackLockGoods.add(subStatinonGoodsElementO.getLockGoods().get(i));
					lockGoodsNum ++;
				} else if ("1".equals(subStatinonGoodsElementO.getLockGoods().get(i).getGoodsStatus()))  {
					nolockGoodsNum++;
					noreceiveLockGoods.add(subStatinonGoodsElementO.getLockGoods().get(i));
				}
			}
		}
		
		
		goodsNum.put("0", goodsInfoNum);
		goodsNum.put("1", isAddPromotionNum);
		goodsNum.put("3", nogoodsInfoNum);
		goodsNum.put("2", iaAddRedemptionNum);
		goodsNum.put("4", lockGoodsNum);
		goodsNum.put("5", nolockGoodsNum);
		
	}
	
	/**
	 * Returns the first section whose running total exceeds position. Example: counts "0"=2,
	 * "2"=1, "1"=3, "3"=0, "4"=1, "5"=0 give totals 2, 3, 6, 6, 7, 7, so position 4 yields "1". A
	 * position of 7 or more yields "".
	 */
	private String getTypeFromPostion(int position) {
		int goodsnumber = 0;
		String type = "";
		for (int i = 0; i < viewRule.size(); i ++) {
			goodsnumber += goodsNum.get(viewRule.get(i));
			if (position < goodsnumber) {
				type = viewRule.get(i);
				break;
			}
		}
		return type;
	}
	//从view到goods的映射
	private int getGoodsPostionFromViewPosition(int position) {
		int goodsposition = 0;
		int goodsnumber = 0;
		for (int i = 0; i < viewRule.size(); i ++) {
			goodsnumber += goodsNum.get(viewRule.get(i));
			if (position < goodsnumber) {
				// Subtracts the rows of the earlier sections. With the counts above, position 4
				// gives 4 - (6 - 3) = 1, the second gift item. Out-of-range positions give 0.
				goodsposition = position - (goodsnumber - goodsNum.get(viewRule.get(i)));
				break;
			}
		}
		return goodsposition;
	}
	
	
	/**
	 * The empty type from an out-of-range position hits the default branch, so null is returned.
	 */
	private BuyCarBean getBuyCarBeanFromGoodsPositionAndType(int goodsPositon,String type) {
		BuyCarBean buyCarBean = null;
		switch (type) {
		case "0":
			buyCarBean = getBuyCarBeanFromGoodsList(normalGoodsInfoList, goodsPositon,type);
			break;
		case "2":
			buyCarBean = getBuyCarBeanFromGoodsList(redemptionGoodsInfoList, goodsPositon,type);
			break;
		case "3":
			buyCarBean = getBuyCarBeanFromGoodsList(nosameGoodsInfoList, goodsPositon,type);
			break;
		case "4":
			buyCarBean = getBuyCarBeanFromLockList(lackLockGoods, goodsPositon,type);
			break;
		case "5":
			buyCarBean = getBuyCarBeanFromLockList(noreceiveLockGoods, goodsPositon,type);
			break;
		case "1":
			buyCarBean = getBuyCarBeanFromGiftList(giftGoodsList, goodsPositon,type);
			break;

		default:
			break;
		}
		return buyCarBean;
	}
	
	
	private BuyCarBean getBuyCarBeanFromGoodsList(List<ShoppingGoodsShoppingCarGoodsInfoListElementO> goodsInfoList, int goodsPositon,String type) {
		
		BuyCarBean buyCarBean = new BuyCarBean();
		EntityCastUtil.castObj(goodsInfoList.get(goodsPositon), buyCarBean);
		List<BuyCarBean.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(goodsInfoList.get(goodsPositon).getGiftboxItems(), BuyCarBean.BoxBean.class);
		buyCarBean.setBoxBeans(giftboxItems);
		// Goods whose mnMaster is "0" get goods type "6" instead of their section key.
		if ("0".equals(goodsInfoList.get(goodsPositon).getMnMaster())) {
			buyCarBean.setGoodsType("6");
		} else {
			buyCarBean.setGoodsType(type);
		}
		
		return buyCarBean;
	}
	
	
	private BuyCarBean getBuyCarBeanFromLockList(List<ShoppingGoodsShoppingCarLockGoodsElementO> lockGoods, int goodsPositon,String type) {
		
		BuyCarBean buyCarBean = new BuyCarBean();
		EntityCastUtil.castObj(lockGoods.get(goodsPositon), buyCarBean);
		List<BuyCarBean.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(lockGoods.get(goodsPositon).getGiftboxItems(), BuyCarBean.BoxBean.class);
		buyCarBean.setBoxBeans(giftboxItems);
		buyCarBean.setGoodsType(type);
		return buyCarBean;
	}
	
	
	private BuyCarBean getBuyCarBeanFromGiftList(List<ShoppingGoodsShoppingCarGiftGoodsListElementO> giftGoodsList, int goodsPositon,String type) {
		
		BuyCarBean buyCarBean = new BuyCarBean();
		EntityCastUtil.castObj(giftGoodsList.get(goodsPositon), buyCarBean);
		List<BuyCarBean.BoxBean> giftboxItems = EntityCastUtil.castBatchObj(giftGoodsList.get(goodsPositon).getGiftboxItems(), BuyCarBean.BoxBean.class);
		buyCarBean.setBoxBeans(giftboxItems);
		buyCarBean.setGoodsType(type);
		// The count comes from the gift's amount, taken as a whole number through longValue.
		buyCarBean.setCount(BigDecimal.valueOf(giftGoodsList.get(goodsPositon).getAmount().longValue()));
		return buyCarBean;
	}
	
	/**
	 * Position must not be negative: a negative value reaches list.get with a negative index and
	 * throws. Positions at or past the total return null.
	 */
	public BuyCarBean getBuyCarBeanFromPosition(int position) {
		setViewRule();
		setGoodsNum();
		return getBuyCarBeanFromGoodsPositionAndType(this.getGoodsPostionFromViewPosition(position), getTypeFromPostion(position));
	}
	/**
	 * Total row count; goods skipped while sorting are excluded.
	 */
	public int getGoodsNum() {
		setViewRule();
		setGoodsNum();
		int goodsnumber = 0;
		for (int i = 0; i < viewRule.size(); i ++) {
			goodsnumber += goodsNum.get(viewRule.get(i));
		}
		return goodsnumber;
	}
	
	/**
	 * Finds the header of this row and of the previous row, and returns the header only when the
	 * two differ. With the counts above, position 6 is the single "4" row, so "以下商品库存不足" is
	 * compared with the empty header of row 5 and returned. Position 5 gets "" because rows 4 and
	 * 5 share the empty header.
	 */
	public String getMune(int position) {
		setViewRule();
		setGoodsNum();
		String menuAtPosition = "";
		String menuBeforePosition = "";
		int goodsnumber = 0;
		for (int i = 0; i < viewRule.size(); i ++) {
			goodsnumber += goodsNum.get(viewRule.get(i));
			menuAtPosition = menuRule.get(i);
			if (goodsnumber > position) {
				break;
			}
		}
		// Row 0 has no previous row, so it is compared with "". It therefore shows a header only
		// when its section's text is not empty.
		if (position-1 >= 0) {
			goodsnumber = 0;
			for (int i = 0; i < viewRule.size(); i ++) {
				goodsnumber += goodsNum.get(viewRule.get(i));
				menuBeforePosition = menuRule.get(i);
				if (goodsnumber > (position -1)) {
					break;
				}
			}
		} else {
			menuBeforePosition = "";
		}
		if (menuAtPosition.equals(menuBeforePosition)) {
			menuAtPosition = "";
		}
		return menuAtPosition;
	}
	/**
	 * Number of gift rows, the sum of all gift groups' list sizes.
	 */
	public int getPromotionNum() {
		setViewRule();
		setGoodsNum();
		return goodsNum.get("1");
	}
	
}
