/*
 * Builds a tabbed review screen. It adds one action-bar tab per entry of R.array.comment_type, and
 * all tabs share one listener. Selecting a tab puts a new ProductCommentFragment into
 * R.id.container, with the goods id and the tab's position as the comment type. Nothing is cached,
 * so each selection builds a new fragment and reloads its list.
 */
package com.app.tootoo.faster.product.comment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.app.tootoo.faster.R;
import com.jalvonex.apps.valnodex.MyBaseActivity;

/**
 * The reviews of the goods in extra "goodsId", one tab per review type (R.array.comment_type: 0
 * all, 1 good, 2 middle, 3 bad), each shown by a ProductCommentFragment.
 */
public class ProductCommentActivity extends MyBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldproduct_container);
		// Final so the anonymous listener can capture it; a missing extra gives null, which is
		// handed on to every fragment as it is.
		final String goodsId = getIntent().getStringExtra("goodsId");
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("商品评论");
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				ProductCommentFragment fragment = new ProductCommentFragment();
				Bundle arguments = new Bundle();
				arguments.putString("goodsid", goodsId);
				// The position becomes the type string, e.g. the third tab gives "2", so the order
				// of R.array.comment_type must match the type numbers the fragment sends.
				arguments.putString("productcommentype", String.valueOf(tab.getPosition()));
				fragment.setArguments(arguments);
				// A separate transaction is used instead of ft. commitAllowingStateLoss lets the
				// swap go through even after the state was saved, but that swap is then lost on
				// restore.
				getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
						.commitAllowingStateLoss();
			}

			// Unselect and reselect do nothing: the replace in onTabSelected already drops the old
			// fragment, and reselecting keeps the list that is showing.
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		for (String type : getResources().getStringArray(R.array.comment_type)) {
			// The first tab added to the bar becomes selected, which calls onTabSelected and loads
			// the first list with no further code.
			actionBar.addTab(actionBar.newTab().setText(type).setTabListener(tabListener));
		}
	}
}
