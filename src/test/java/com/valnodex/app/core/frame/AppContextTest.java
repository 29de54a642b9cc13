/*
 * Checks that Robolectric starts AppContext as the application and that its content provider
 * serves the bridge table.
 */
package com.valnodex.app.core.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	// The manifest's application is AppContext, and its content provider answers from the schema.
	@Test
	public void appContextStartsAndTheProviderAnswers() {
		// assertSame requires the singleton to be the very application Robolectric made, not a
		// second instance.
		assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance());
		// Selects bridge rows whose dicName is city; exactly one is expected.
		Cursor bridge = AppContext.getInstance().getContentResolver().query(
				Uri.parse("content://com.valnodex.faster.db/bridge"), null, "dicName = ?",
				new String[] { "city" }, null);
		assertEquals(1, bridge.getCount());
		bridge.close();
	}
}
