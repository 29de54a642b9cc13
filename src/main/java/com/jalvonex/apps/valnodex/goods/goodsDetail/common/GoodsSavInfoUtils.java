package com.jalvonex.apps.valnodex.goods.goodsDetail.common;

import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavValueInfoElementO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Attribute choice on the goods detail: the attribute rows (savInfos) and the goods sharing them
 * (sameSavGoods), each goods having one value of each row. A selection is a list with one slot per
 * row, in row order; an empty slot is null.
 */
public class GoodsSavInfoUtils {

	/**
	 * The names of the goods' values, in row order, two spaces apart; rows where it has no value
	 * are left out. Empty when the goods is not among sameSavGoods.
	 */
	public static String getShowSavContent(String goodsId, GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfo) {
		StringBuilder content = new StringBuilder();
		for (GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO value : getCurrentAttributes(goodsId, savInfo)) {
			if (value != null && value.getSavName() != null) {
				if (content.length() > 0) {
					content.append("  ");
				}
				content.append(value.getSavName());
			}
		}
		return content.toString();
	}

	/**
	 * The values the goods has, one slot per row (null where it has none of that row's values).
	 */
	public static List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> getCurrentAttributes(String goodsId,
			GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfo) {
		List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> current = new ArrayList<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO>();
		GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO goods = null;
		for (GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO sameSavGoods : savInfo.getSameSavGoods()) {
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
	public static Set<Integer> calculationLightGoodsSav(List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> current,
			GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfo) {
		Set<Integer> enabled = new HashSet<Integer>();
		for (int row = 0; row < savInfo.getSavInfos().size(); row++) {
			for (GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO goods : savInfo.getSameSavGoods()) {
				boolean matchesOtherRows = true;
				for (int other = 0; other < current.size(); other++) {
					if (other != row && current.get(other) != null && !hasValue(goods, current.get(other).getSavID())) {
						matchesOtherRows = false;
						break;
					}
				}
				if (matchesOtherRows) {
					GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO value = valueOfRow(goods, savInfo, row);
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
	public static String getGoodsId(List<GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO> current,
			GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfo) {
		for (GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO goods : savInfo.getSameSavGoods()) {
			boolean hasAll = true;
			for (GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO chosen : current) {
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
	private static GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO valueOfRow(GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO goods,
			GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfo, int row) {
		for (GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO value : goods.getGooodsSavInfos()) {
			for (GoodsServiceApisGoodsDetailInfoSavValueInfoElementO rowValue : savInfo.getSavInfos().get(row).getSavValueInfo()) {
				if (value.getSavID() != null && value.getSavID().equals(rowValue.getSavID())) {
					return value;
				}
			}
		}
		return null;
	}

	private static boolean hasValue(GoodsServiceApisGoodsDetailInfoSameSavGoodsElementO goods, Integer savId) {
		for (GoodsServiceApisGoodsDetailInfoGooodsSavInfosElementO value : goods.getGooodsSavInfos()) {
			if (value.getSavID() != null && value.getSavID().equals(savId)) {
				return true;
			}
		}
		return false;
	}
}
