package cn.valnodex.utils;

import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGooodsSavInfosElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoSameSavGoodsElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoSavInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoSavValueInfoElementO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Attribute choice on the older goods detail: the attribute rows (savInfos) and the goods sharing
 * them (sameSavGoods), each goods having one value of each row. A selection is a list with one slot
 * per row, in row order; an empty slot is null.
 */
public class GoodsSavInfoUtils {

	/**
	 * The values the goods has, one slot per row (null where it has none of that row's values).
	 */
	public static List<ShoppingGetGoodsInfoGooodsSavInfosElementO> getCurrentAttributes(String goodsId,
			ShoppingGetGoodsInfoSavInfoElementO savInfo) {
		List<ShoppingGetGoodsInfoGooodsSavInfosElementO> current = new ArrayList<ShoppingGetGoodsInfoGooodsSavInfosElementO>();
		ShoppingGetGoodsInfoSameSavGoodsElementO goods = null;
		for (ShoppingGetGoodsInfoSameSavGoodsElementO sameSavGoods : savInfo.getSameSavGoods()) {
			if (sameSavGoods.getGoodsID() != null && sameSavGoods.getGoodsID().toString().equals(goodsId)) {
				goods = sameSavGoods;
			}
		}
		for (int row = 0; row < savInfo.getSavInfos().size(); row++) {
			current.add(goods == null ? null : valueOfRow(goods, savInfo, row));
		}
		return current;
	}

	/**
	 * The ids of the values that can be chosen: a value of a row is lit when some goods has it and
	 * also has every value chosen in the other rows.
	 */
	public static Set<Long> calculationLightGoodsSav(List<ShoppingGetGoodsInfoGooodsSavInfosElementO> current,
			ShoppingGetGoodsInfoSavInfoElementO savInfo) {
		Set<Long> enabled = new HashSet<Long>();
		for (int row = 0; row < savInfo.getSavInfos().size(); row++) {
			for (ShoppingGetGoodsInfoSameSavGoodsElementO goods : savInfo.getSameSavGoods()) {
				boolean matchesOtherRows = true;
				for (int other = 0; other < current.size(); other++) {
					if (other != row && current.get(other) != null && !hasValue(goods, current.get(other).getSavID())) {
						matchesOtherRows = false;
						break;
					}
				}
				if (matchesOtherRows) {
					ShoppingGetGoodsInfoGooodsSavInfosElementO value = valueOfRow(goods, savInfo, row);
					if (value != null) {
						enabled.add(value.getSavID());
					}
				}
			}
		}
		return enabled;
	}

	/**
	 * The id of the goods that has every chosen value, or null when no goods has them all.
	 */
	public static String getGoodsId(List<ShoppingGetGoodsInfoGooodsSavInfosElementO> current,
			ShoppingGetGoodsInfoSavInfoElementO savInfo) {
		for (ShoppingGetGoodsInfoSameSavGoodsElementO goods : savInfo.getSameSavGoods()) {
			boolean hasAll = true;
			for (ShoppingGetGoodsInfoGooodsSavInfosElementO chosen : current) {
				if (chosen != null && !hasValue(goods, chosen.getSavID())) {
					hasAll = false;
					break;
				}
			}
			if (hasAll && goods.getGoodsID() != null) {
				return goods.getGoodsID().toString();
			}
		}
		return null;
	}

	/** The goods' value among the values of the row, or null. */
	private static ShoppingGetGoodsInfoGooodsSavInfosElementO valueOfRow(ShoppingGetGoodsInfoSameSavGoodsElementO goods,
			ShoppingGetGoodsInfoSavInfoElementO savInfo, int row) {
		for (ShoppingGetGoodsInfoGooodsSavInfosElementO value : goods.getGoodsSavInfos()) {
			for (ShoppingGetGoodsInfoSavValueInfoElementO rowValue : savInfo.getSavInfos().get(row).getSavValueInfo()) {
				if (value.getSavID() != null && value.getSavID().equals(rowValue.getSavID())) {
					return value;
				}
			}
		}
		return null;
	}

	private static boolean hasValue(ShoppingGetGoodsInfoSameSavGoodsElementO goods, Long savId) {
		for (ShoppingGetGoodsInfoGooodsSavInfosElementO value : goods.getGoodsSavInfos()) {
			if (value.getSavID() != null && value.getSavID().equals(savId)) {
				return true;
			}
		}
		return false;
	}
}
