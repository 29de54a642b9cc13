package com.jalvonex.apps.valnodex.goods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.jalvonex.apps.valnodex.Launch;
import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.user.login.QuickLoginActivity;
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;

import org.robolectric.Robolectric;

import stubserver.StubServer;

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

	/**
	 * Signs in as a user would: the "my" tab, its login row, quick login, the picture code and the
	 * SMS code that the stand-in server issued.
	 */
	public static void signIn(MainActivity main, StubServer server, String mobile) throws InterruptedException {
		main.findViewById(R.id.userPage).performClick();
		Launch.settle();
		main.findViewById(R.id.view_login).performClick();
		LoginActivity login = next(main, LoginActivity.class);
		login.findViewById(R.id.btn_quick_login).performClick();
		QuickLoginActivity quick = next(login, QuickLoginActivity.class);
		quick.findViewById(R.id.isAgree_protocol).performClick();
		((EditText) quick.findViewById(R.id.edit_phone_number)).setText(mobile);
		quick.findViewById(R.id.btn_phone_next).performClick();
		Launch.settle();
		((EditText) quick.findViewById(R.id.pic_verification_code_et)).setText("ab12");
		quick.findViewById(R.id.btn_again_send).performClick();
		Launch.settle();
		((EditText) quick.findViewById(R.id.verification_code)).setText(server.getState().smsCodes.get(mobile));
		quick.findViewById(R.id.btn_next).performClick();
		Launch.settle();
		assertTrue(SessionManager.isAuth());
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

	/** The view of a row of the list, as its adapter makes it (below any header). */
	public static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getView(position, null, list);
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
