package com.jalvonex.apps.valnodex.wxapi;

import static org.junit.Assert.assertTrue;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.WBShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServerRule;

/**
 * The WeChat and Weibo share callbacks, as the host launches them after the app's start: with
 * nothing to hand over they start and finish.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Rule
	public final StubServerRule server = new StubServerRule();

	@Test
	public void shareCallbacksStartAndFinish() throws Exception {
		Launch.welcome();
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
	}
}
