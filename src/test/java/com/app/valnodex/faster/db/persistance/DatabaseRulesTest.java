/*
 * Runs the persistence classes against a real DataProvider registered under the authority
 * com.valnodex.faster.db. DatabaseWriter and DatabaseReader share one ContentResolver, and the
 * typed writers and readers for goods, exchange cart, substations and shopping cart wrap them.
 * Each test writes through a writer and reads back through the matching reader. It covers a
 * history lookup, goods order by first-look time, removal of exchange goods, and station matching.
 */
package com.app.valnodex.faster.db.persistance;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import cn.valnodex.bean.domain.ExGoodsCarItem;
import cn.valnodex.bean.domain.Goods;
import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.domain.Substaion;

import com.app.valnodex.faster.db.provider.DataProvider;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {
	private ContentResolver resolver;
	private DatabaseReader reader;
	private DatabaseWriter writer;

	@Before
	public void setUp() {
		// The provider must be registered before the resolver is taken, or its URIs would find no
		// provider.
		Robolectric.setupContentProvider(DataProvider.class, "com.valnodex.faster.db");
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		reader = new DatabaseReader(resolver);
		writer = new DatabaseWriter(resolver);
	}

	@Test
	public void providerAnswersWhatWasWritten() {
		ContentValues values = new ContentValues();
		values.put("createTime", 5L);
		values.put("searchMsg", "apple");
		writer.saveDataToHistoryTable(values);

		// The selection is a raw where clause on the history table.
		Cursor cursor = reader.getAllFromArg("history", "searchMsg='apple'");
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(5L, cursor.getLong(cursor.getColumnIndexOrThrow("createTime")));
		cursor.close();
	}

	@Test
	public void goodsComeNewestFirst() {
		GoodsWriter goodsWriter = new GoodsWriter(writer);
		// Saved in the order 100, 300, 200, so the descending result proves the reader sorts by
		// first-look time and not by insertion.
		goodsWriter.saveGoods(new Goods(1L, "a", "a.jpg", "1.00", 100L));
		goodsWriter.saveGoods(new Goods(3L, "c", "c.jpg", "3.00", 300L));
		goodsWriter.saveGoods(new Goods(2L, "b", "b.jpg", "2.00", 200L));

		List<Goods> goods = new GoodsReader(reader).getGoods();
		assertEquals(3, goods.size());
		assertEquals(Long.valueOf(300L), goods.get(0).getFirstLookTime());
		assertEquals(Long.valueOf(200L), goods.get(1).getFirstLookTime());
		assertEquals(Long.valueOf(100L), goods.get(2).getFirstLookTime());
	}

	@Test
	public void removedExGoodsLeaveTheCartAndTheSelection() {
		ExGoodsCarWriter exWriter = new ExGoodsCarWriter(writer);
		exWriter.insertExchangeGoods(new ExGoodsCarItem("11", "sn1", 1, 1, "111", 1, "200", "0", 0L, 50.0, 0));
		exWriter.insertExchangeGoods(new ExGoodsCarItem("12", "sn2", 1, 1, "121", 2, "200", "0", 0L, 50.0, 0));
		// Removes goods "12"; afterwards both rows still come back for station "200", but only
		// "11" stays selected and in the cart.
		exWriter.removeGoodsByStationIDAndGoodsID("12");

		ExGoodsCarReader exReader = new ExGoodsCarReader(reader);
		assertEquals(2, exReader.queryAllDataByStationID("200").size());
		List<ExGoodsCarItem> selected = exReader.querySelectExGoodsByStationID("200");
		assertEquals(1, selected.size());
		assertEquals("11", selected.get(0).getGoodsID());
		assertEquals(1, exReader.queryInCartExGoods().size());
	}

	@Test
	public void cartStationsMatchByValueAbove127() {
		new SubStationWriter(writer).saveSubStation("substation",
				Collections.singletonList(new Substaion(200L, "station 200", 1L)));
		// The cart item holds 200L, so getSubstation answers the one saved station it belongs to.
		new ShoppingCarWriter(writer).saveShoppingCar(new ShoppingCarItem("7", "70", 1, 0, 200L));

		List<Substaion> stations = new ShoppingCarReader(reader).getSubstation(resolver);
		assertEquals(1, stations.size());
		assertEquals(Long.valueOf(200L), stations.get(0).getSubstationID());
	}
}
