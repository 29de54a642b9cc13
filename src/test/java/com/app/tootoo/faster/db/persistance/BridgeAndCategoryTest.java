/*
 * Tests the local database layer under Robolectric, with the app's content provider registered for
 * the authority used in setUp. The first test checks that a version update through the bridge
 * writer swaps which name of a table pair is in use. The second checks that saved categories are
 * read back in numeric order of their sale-order value. Each test gets a new reader and writer
 * over the application's content resolver.
 */
package com.app.tootoo.faster.db.persistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.valnodex.bean.domain.Category;

import com.app.valnodex.faster.db.persistance.DatabaseConstants;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;
import com.app.valnodex.faster.db.provider.DataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeAndCategoryTest {
	private DatabaseReader reader;
	private DatabaseWriter writer;

	@Before
	public void setUp() {
		// The provider must be registered before the resolver is taken, or queries to this
		// authority find no provider.
		Robolectric.setupContentProvider(DataProvider.class, "com.valnodex.faster.db");
		reader = new DatabaseReader(RuntimeEnvironment.getApplication().getContentResolver());
		writer = new DatabaseWriter(RuntimeEnvironment.getApplication().getContentResolver());
	}

	@Test
	public void updataVersionSwapsTheTableInUse() {
		BridgeReader bridgeReader = new BridgeReader(reader);
		assertEquals("city", bridgeReader.getCanUseDirName("city"));

		// After updating to version "2", "city_temp" becomes the name in use and "city" the one
		// free to change, and no further update is reported for "2".
		new BridgeWriter(writer).updataVersion("2", "city", bridgeReader.getDirBridgeList("city"));

		assertEquals("city_temp", bridgeReader.getCanUseDirName("city"));
		assertEquals("city", bridgeReader.getCanChangeDirName("city"));
		assertFalse(bridgeReader.isHasUpdata("city", "2"));
	}

	@Test
	public void categoriesComeInNumericOrder() {
		// Sale orders "10", "2" and "1" are chosen so that a text sort would give 1, 10, 2, while
		// the asserts expect 1, 2, 10.
		List<Category> categories = new ArrayList<Category>(Arrays.asList(
				new Category("1", "ten", "", "10", "0", "1", 0, "-1"),
				new Category("2", "two", "", "2", "0", "1", 0, "-1"),
				new Category("3", "one", "", "1", "0", "1", 0, "-1")));
		new CategoryWriter(writer).saveCategories("category", categories);

		List<Category> read = new CategoryReader(reader).getCateFromWhere(DatabaseConstants.RawWhere.CATE_ROOT);
		assertEquals(3, read.size());
		assertEquals("1", read.get(0).getSaleCatOrder());
		assertEquals("2", read.get(1).getSaleCatOrder());
		assertEquals("10", read.get(2).getSaleCatOrder());
	}
}
