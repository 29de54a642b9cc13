/*
 * Tests the city service's walk through a three-level place chain saved to the "city" table, as
 * seen through one content resolver.
 */
package com.app.tootoo.faster.db.service;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;

import cn.valnodex.bean.domain.City;

import com.app.tootoo.faster.db.persistance.CityWriter;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;
import com.app.valnodex.faster.db.provider.DataProvider;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityServiceTest {

	@Test
	public void lastIdWalksUpToTheProvince() {
		Robolectric.setupContentProvider(DataProvider.class, "com.valnodex.faster.db");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Saves three rows in a chain with ids 1, 2 and 3 and fourth values 0, 1 and 2, and two of
		// the rows share the name "北京".
		new CityWriter(new DatabaseWriter(resolver)).saveCities(Arrays.asList(
				new City(1L, "北京", "B", 0L, 1L),
				new City(2L, "北京", "B", 1L, 2L),
				new City(3L, "朝阳区", "C", 2L, 3L)), "city");
		CityService service = new CityService();

		assertEquals(Long.valueOf(3L), service.getLastIdByGeoId(2L, resolver));
		// The unfiltered name list keeps the repeated "北京", and the filtered one drops it.
		assertEquals(Arrays.asList("北京", "北京", "朝阳区"), service.getAllAddressNameByLastId("3", resolver));
		assertEquals(Arrays.asList("北京", "朝阳区"), service.getAllAddressNameByLastIdAndFilter("3", resolver));
		// The last id "3" yields the chain's ids followed by "0". An empty last id yields an empty
		// string.
		assertEquals("1,2,3,0", service.getBuyCarInputAddressByLastId("3", resolver));
		assertEquals("", service.getBuyCarInputAddressByLastId("", resolver));
	}
}
