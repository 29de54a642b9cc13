package com.app.tootoo.faster.buy.control.buycar;

import android.content.ContentResolver;

import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.domain.Substaion;

import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.service.ExGoodsCarService;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarGoods;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingCarViewBean;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftGoodsListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGoodsIDsElementI;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGoodsInfoListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarInputData;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarLockGoodsElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.valnodex.app.core.frame.AppContext;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The older cart's data side: the goods kept in the provider's shoppingCar table (goods id,
 * amount, cart method and substation of each row), the GoodsShoppingCar request built from them,
 * and the rows and totals the cart screen shows for one substation of the reply.
 */
public class ShoppingCarService {
	/** Row type of gifts. */
	static final String GIFT = "1";
	/** Cart method (and row type) of goods bought at a promotion's change price. */
	static final String CHANGE = "2";

	private final ShoppingCarReader shoppingCarReader;
	private final ShoppingCarWriter shoppingCarWriter;
	private final ExGoodsCarService exGoodsCarService;

	public ShoppingCarService(ShoppingCarReader shoppingCarReader, ShoppingCarWriter shoppingCarWriter,
			ExGoodsCarService exGoodsCarService) {
		this.shoppingCarReader = shoppingCarReader;
		this.shoppingCarWriter = shoppingCarWriter;
		this.exGoodsCarService = exGoodsCarService;
	}

	private static ContentResolver resolver() {
		return AppContext.getInstance().getContentResolver();
	}

	/** The substations that have goods in the table. */
	public List<Substaion> getSubStations() {
		return shoppingCarReader.getSubstation(resolver());
	}

	/** The pieces in the cart (table rows and exchange goods); 0 for an empty cart. */
	public int getGoodsNum() {
		return exGoodsCarService.getBuyGoodsNum();
	}

	/** The goods ids of every row, in table order. */
	public List<String> getGoodsIdList() {
		List<String> ids = new ArrayList<String>();
		for (ShoppingCarItem item : shoppingCarReader.getShppingCarFrom()) {
			ids.add(item.getGoodsID());
		}
		return ids;
	}

	/**
	 * The request for one substation: its rows with their amounts and cart methods, each checked
	 * unless its goods id is in unchecked, plus the chosen change goods; shipped to the stored
	 * address.
	 */
	public ShoppingGoodsShoppingCarInputData getInputData(Long subStationID, Set<Long> unchecked,
			List<ShoppingCarGoods> changeGoods) {
		ShoppingGoodsShoppingCarInputData input = new ShoppingGoodsShoppingCarInputData();
		input.setSubStationID(subStationID);
		input.setScope("11202");
		input.setOrderFrom("b");
		input.setIsReduction("1");
		String lastGeoId = AppContext.getInstance().getLocalString("currentLastGeoId_b", "");
		input.setShippingAddress(new CityService().getBuyCarInputAddressByLastId(lastGeoId, resolver()));
		for (ShoppingCarItem item : shoppingCarReader.getShoppingCarFromSubstationID(subStationID.toString())) {
			Long goodsID = Long.valueOf(item.getGoodsID());
			ShoppingGoodsShoppingCarGoodsIDsElementI element = new ShoppingGoodsShoppingCarGoodsIDsElementI();
			element.setGoodsID(goodsID);
			element.setAmount(BigDecimal.valueOf(item.getAmount()));
			element.setCartMethod(String.valueOf(item.getCartMethod()));
			element.setChecked(unchecked.contains(goodsID) ? 0L : 1L);
			element.setShippingBase("0");
			input.getGoodsIDs().add(element);
		}
		for (ShoppingCarGoods goods : changeGoods) {
			ShoppingGoodsShoppingCarGoodsIDsElementI element = new ShoppingGoodsShoppingCarGoodsIDsElementI();
			element.setGoodsID(goods.getGoodsID());
			element.setAmount(BigDecimal.valueOf(goods.getCount()));
			element.setCartMethod(CHANGE);
			element.setChecked(1L);
			element.setShippingBase("0");
			input.getGoodsIDs().add(element);
		}
		return input;
	}

	/** Stores a new amount for the goods' row. */
	public void modifyNum(ShoppingCarGoods goods, int num) {
		for (ShoppingCarItem item : shoppingCarReader.getShoppingCarFromGoodsID(goods.getGoodsID().toString())) {
			shoppingCarWriter.updateDataToShoppingCarTable(new ShoppingCarItem(item.getGoodsID(), item.getSkuID(), num,
					item.getCartMethod(), item.getSubstationID()));
		}
	}

	/** Takes the goods' row out of the table. */
	public void delete(ShoppingCarGoods goods) {
		shoppingCarWriter.deleteDataToShoppingCarTable(goods.getGoodsID().toString());
	}

	/**
	 * What the cart shows for one substation of the reply: its goods (those that cannot be
	 * delivered or are short of stock greyed and not checkable), a row that opens the gift choice
	 * and the gifts chosen, a row that opens the change choice; and the totals of the checked
	 * goods.
	 */
	public ShoppingCarViewBean makeViewBean(ShoppingGoodsShoppingCarSubStatinonGoodsElementO station) {
		ShoppingCarViewBean bean = new ShoppingCarViewBean();
		List<ShoppingCarGoods> goodsRows = new ArrayList<ShoppingCarGoods>();
		BigDecimal fee = BigDecimal.ZERO;
		BigDecimal weight = BigDecimal.ZERO;
		int num = 0;
		for (ShoppingGoodsShoppingCarGoodsInfoListElementO element : station.getGoodsInfoList()) {
			ShoppingCarGoods goods = new ShoppingCarGoods();
			EntityCastUtil.castObj(element, goods);
			goods.setBoxBeanList(EntityCastUtil.castBatchObj(element.getGiftboxItems(), ShoppingCarGoods.BoxBean.class));
			goods.setGoodsType(element.getCartMethod() == null ? "0" : element.getCartMethod());
			goods.setChecked(AssertUtil.assertTrue(element.getChecked()));
			goods.setCanChecked(true);
			goods.setCanDelete(true);
			goods.setCanGoDetail(true);
			goods.setModifyNum(!CHANGE.equals(element.getCartMethod()));
			goods.setShowGoodsPrice(true);
			boxFlags(goods);
			if ("2".equals(element.getGoodsStatus())) {
				goods.setGoodsState("2");
				goods.setRemarksStr("不可同天送");
			} else {
				goods.setGoodsState("3");
				goods.setRemarksStr("");
			}
			goodsRows.add(goods);
			if (goods.getChecked()) {
				BigDecimal count = element.getCount() == null ? BigDecimal.ZERO : element.getCount();
				num += count.intValue();
				if (goods.getCurrentPrice() != null) {
					fee = fee.add(goods.getCurrentPrice().multiply(count));
				}
				if (element.getGoodsWeight() != null) {
					weight = weight.add(element.getGoodsWeight().multiply(count));
				}
			}
		}
		for (ShoppingGoodsShoppingCarLockGoodsElementO element : station.getLockGoods()) {
			ShoppingCarGoods goods = new ShoppingCarGoods();
			EntityCastUtil.castObj(element, goods);
			goods.setBoxBeanList(EntityCastUtil.castBatchObj(element.getGiftboxItems(), ShoppingCarGoods.BoxBean.class));
			goods.setGoodsType(element.getCartMethod() == null ? "0" : element.getCartMethod());
			goods.setCanChecked(false);
			goods.setCanDelete(true);
			goods.setCanGoDetail(true);
			goods.setGray(true);
			goods.setShowGoodsPrice(true);
			boxFlags(goods);
			if ("1".equals(element.getGoodsStatus())) {
				goods.setRemarksStr("不可送达");
				goods.setModifyNum(false);
				goods.setShowNumViewNO(true);
				goods.setGoodsState("2");
			} else {
				goods.setRemarksStr("库存不足");
				goods.setModifyNum(true);
				goods.setGoodsState("0");
			}
			goodsRows.add(goods);
		}
		bean.setShoppingCarGoodses(goodsRows);
		bean.setGiftGoodsList(giftRows(station));
		List<ShoppingCarGoods> changeRows = new ArrayList<ShoppingCarGoods>();
		if (!station.getChangeList().isEmpty()) {
			changeRows.add(headerRow("换购选择", CHANGE));
		}
		bean.setChangeGoodsList(changeRows);
		for (ShoppingCarGoods gift : bean.getGiftGoodsList()) {
			if (!gift.isShowPromotionItem() && gift.getChecked()) {
				num += gift.getCount();
			}
		}
		bean.setGoodsAllSpice((station.getGoodsCallFee() != null ? station.getGoodsCallFee() : fee).toPlainString());
		bean.setGoodsDiscountSpice(station.getDiscountFee() == null ? "0" : station.getDiscountFee().toPlainString());
		bean.setGoodsAllWeight(weight.toPlainString());
		bean.setGoodsAllNum(String.valueOf(num));
		List<ShoppingCarGoods> all = new ArrayList<ShoppingCarGoods>(goodsRows);
		all.addAll(bean.getGiftGoodsList());
		all.addAll(changeRows);
		for (int i = 0; i < all.size(); i++) {
			all.get(i).setShowBottomLine(i != all.size() - 1);
		}
		bean.addViewShoppingCarGoods();
		return bean;
	}

	/** The gift choice row and, after it, the gifts that have been added. */
	private static List<ShoppingCarGoods> giftRows(ShoppingGoodsShoppingCarSubStatinonGoodsElementO station) {
		List<ShoppingCarGoods> rows = new ArrayList<ShoppingCarGoods>();
		if (station.getGiftList().isEmpty()) {
			return rows;
		}
		rows.add(headerRow("赠品选择", GIFT));
		for (ShoppingGoodsShoppingCarGiftListElementO promotion : station.getGiftList()) {
			for (ShoppingGoodsShoppingCarGiftGoodsListElementO element : promotion.getGiftGoodsList()) {
				if (!element.isAdd()) {
					continue;
				}
				ShoppingCarGoods gift = new ShoppingCarGoods();
				EntityCastUtil.castObj(element, gift);
				gift.setBoxBeanList(EntityCastUtil.castBatchObj(element.getGiftboxItems(), ShoppingCarGoods.BoxBean.class));
				gift.setGoodsType(GIFT);
				gift.setPromotionId(promotion.getPromotionId());
				gift.setChecked(element.isChecked());
				gift.setCanChecked(true);
				gift.setCanDelete(true);
				gift.setGoodsFlag2("赠品");
				gift.setShowGoodsFlag2(true);
				boxFlags(gift);
				rows.add(gift);
			}
		}
		return rows;
	}

	private static ShoppingCarGoods headerRow(String text, String type) {
		ShoppingCarGoods header = new ShoppingCarGoods();
		header.setShowPromotionItem(true);
		header.setPromotionText(text);
		header.setGoodsType(type);
		return header;
	}

	/** A gift box is marked and lists its parts. */
	private static void boxFlags(ShoppingCarGoods goods) {
		boolean box = !goods.getBoxBeanList().isEmpty();
		goods.setShowGoodsFlag1(box);
		goods.setGoodsFlag1(box ? "礼盒" : "");
		goods.setShowGIFTMore(box);
		goods.setShowTwoLinesOfGoodsName(!box);
	}
}
