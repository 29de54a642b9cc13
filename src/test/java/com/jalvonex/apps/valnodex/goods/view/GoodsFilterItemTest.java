/*
 * Builds a GoodsFilterItem from an attribute set made in code, and checks that the title, content
 * and bottom-line attributes each reach their own child view.
 */
package com.jalvonex.apps.valnodex.goods.view;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsFilterItemTest {

	// The view reads its attributes by index: this fails if the styleable's order drifts.
	@Test
	public void attributesAreReadInDeclaredOrder() {
		// Robolectric.buildAttributeSet passes the attributes in code, without a layout file.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.filterItemTitle, "Price")
				.addAttribute(R.attr.filterItemContent, "All")
				.addAttribute(R.attr.filterBottomLineVisible, "true")
				.build();
		GoodsFilterItem item = new GoodsFilterItem(RuntimeEnvironment.getApplication(), attrs);
		assertEquals("Price", ((TextView) item.findViewById(R.id.title)).getText().toString());
		assertEquals("All", ((TextView) item.findViewById(R.id.content)).getText().toString());
		// No top-line attribute is given, so the top line stays INVISIBLE, while the bottom line,
		// set to "true", is VISIBLE.
		assertEquals(View.INVISIBLE, item.findViewById(R.id.topLine).getVisibility());
		assertEquals(View.VISIBLE, item.findViewById(R.id.bottomLine).getVisibility());
	}
}
