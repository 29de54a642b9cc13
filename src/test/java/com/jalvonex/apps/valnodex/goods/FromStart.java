package com.jalvonex.apps.valnodex.goods;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;

import org.robolectric.Robolectric;

/**
 * The ways a user reaches the goods screens from the app's start, as the host runs them.
 */
public final class FromStart {

	private FromStart() {
	}

	/** The start screen, then the main screen. */
	public static MainActivity main() throws InterruptedException {
		Activity welcome = Launch.welcome();
		return next(welcome, MainActivity.class);
	}

	/** The categories tab, then a tap on the category at the position: its goods list. */
	public static GoodsListActivity categoryList(int position) throws InterruptedException {
		MainActivity main = main();
		main.findViewById(R.id.categoryPage).performClick();
		Launch.settle();
		GridView grid = (GridView) main.findViewById(R.id.categorygridView);
		grid.performItemClick(null, position, position);
		return next(main, GoodsListActivity.class);
	}

	/** The texts of the labels that a label row shows. */
	public static List<String> labels(View row) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
			View label = ((ViewGroup) row).getChildAt(i);
			if (label.getVisibility() == View.VISIBLE) {
				texts.add(((TextView) label).getText().toString());
			}
		}
		return texts;
	}

	/** The activity that the screen started last, started as the host would, its requests done. */
	public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Launch.settle();
		return activity;
	}
}
