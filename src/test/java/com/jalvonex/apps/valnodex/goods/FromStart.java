package com.jalvonex.apps.valnodex.goods;

import android.view.View;
import android.view.ViewGroup;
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
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;
import com.jalvonex.apps.valnodex.utils.AppLogin;

/**
 * The ways a user reaches the goods screens from the app's start, as the host runs them.
 */
public final class FromStart {

	private FromStart() {
	}

	/** The categories tab, then a tap on the category at the position: its goods list. */
	public static GoodsListActivity categoryList(int position) throws InterruptedException {
		MainActivity main = AppLogin.start().get();
		main.findViewById(R.id.categoryPage).performClick();
		Launch.settle();
		GridView grid = (GridView) main.findViewById(R.id.categorygridView);
		grid.performItemClick(null, position, position);
		return Launch.next(main, GoodsListActivity.class);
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
}
