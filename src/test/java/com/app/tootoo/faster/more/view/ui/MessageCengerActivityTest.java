/*
 * Tests that the message centre activity, built and set up under Robolectric with AppContext as
 * the application, loads its list from the stub server. The test first waits for the HTTP layer to
 * go idle and then runs the main looper. After that it reads the first row's views, checks which
 * of the list and the default view is visible, and checks the title.
 */
package com.app.tootoo.faster.more.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.more.R;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.http.HttpGroup;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServerRule;

/**
 * The older message centre starts and lists the messages the stand-in server holds for the app's
 * users, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MessageCengerActivityTest {

	/**
	 * A class rule, so one stub server serves every test in this class.
	 */
	@ClassRule
	public static final StubServerRule SERVER = new StubServerRule();

	@Test
	public void startListsTheUsersMessagesNewestFirst() throws Exception {
		MessageCengerActivity activity = Robolectric.buildActivity(MessageCengerActivity.class).setup().get();
		// Waits up to 10000 ms for HttpGroup's requests to finish. A false result means they did
		// not finish in time.
		assertTrue(HttpGroup.waitIdle(10000));
		// Runs what the finished requests posted to the main thread, so the adapter holds the
		// messages before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) activity.findViewById(R.id.list);
		ListAdapter messages = list.getAdapter();
		assertEquals(2, messages.getCount());
		View row = messages.getView(0, null, list);
		assertEquals("春节配送安排", ((TextView) row.findViewById(R.id.textView01)).getText().toString());
		assertEquals("2016-02-01 10:30:00", ((TextView) row.findViewById(R.id.textView02)).getText().toString());
		assertEquals(View.VISIBLE, list.getVisibility());
		// With messages present, the list shows and the default empty view stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.defaultview).getVisibility());
		assertEquals("消息中心", activity.getTitle().toString());
	}
}
