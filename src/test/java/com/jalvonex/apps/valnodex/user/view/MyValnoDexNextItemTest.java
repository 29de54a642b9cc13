/*
 * Inflates the account layout in a bare Activity and checks how its rows applied their layout
 * attributes. The level row shows its title, has its icon gone and its more arrow invisible, while
 * the address row keeps its arrow visible. No server rule is used because only the layout is read.
 */
package com.jalvonex.apps.valnodex.user.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;
import com.valnodex.app.core.frame.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The row reads its attributes by index: title, no icon and a hidden "more" arrow from the
 * layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MyValnoDexNextItemTest {

	@Test
	public void readsTheAttributesOfTheLayout() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View root = LayoutInflater.from(activity).inflate(R.layout.activity_my_account, null);
		View level = root.findViewById(R.id.item_level);

		assertEquals("会员等级", ((TextView) level.findViewById(R.id.item_title)).getText().toString());
		assertEquals(View.GONE, level.findViewById(R.id.item_icon).getVisibility());
		// INVISIBLE rather than GONE keeps the arrow's space, so this row stays aligned with rows
		// that show theirs.
		assertEquals(View.INVISIBLE, level.findViewById(R.id.item_more_icon).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.item_address).findViewById(R.id.item_more_icon).getVisibility());
	}
}
