/*
 * Checks that the app's string and drawable resources load under Robolectric, including a drawable
 * fetched by its raw numeric id.
 */
package com.jalvonex.apps.valnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void appResourcesReachRobolectric() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Valnodex", context.getString(R.string.app_name));
		// WelcomeActivity sets Constant.NOIMAGEPATH to this id
		assertEquals(2130837704, R.drawable.no_image);
		assertNotNull(context.getResources().getDrawable(2130837704));
	}
}
