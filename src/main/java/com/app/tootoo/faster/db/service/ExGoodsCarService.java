package com.app.tootoo.faster.db.service;

import android.content.ContentResolver;

import cn.valnodex.bean.domain.ExGoodsCarItem;
import cn.valnodex.bean.domain.ShoppingCarItem;

import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.ExGoodsCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;

/**
 * Counts of the older cart kept in the provider's database (the newer class of this name keeps
 * its exchange item in local storage).
 */
public class ExGoodsCarService {
	private final DatabaseReader databaseReader;

	public ExGoodsCarService(ContentResolver contentResolver) {
		databaseReader = new DatabaseReader(contentResolver);
	}

	/** The pieces to buy: the amounts of all cart rows and of the exchange goods in the cart. */
	public int getBuyGoodsNum() {
		int num = 0;
		for (ShoppingCarItem item : new ShoppingCarReader(databaseReader).getShppingCarFrom()) {
			num += item.getAmount();
		}
		for (ExGoodsCarItem item : new ExGoodsCarReader(databaseReader).queryInCartExGoods()) {
			num += item.getAmount();
		}
		return num;
	}
}
