/*
 * Shows a list of child categories that slides in from the right, loads the children of the
 * category whose id arrives in the arguments, and opens the product list for a tapped row.
 * realCreateViewMethod reads "cateId" from the arguments and uses it as the loader id.
 * onCreateLoader uses the same value as the parent filter, and onLoadFinished installs the adapter
 * that goProductlist later reads rows from. Tapping the empty area slides the list out and then
 * injects a back key. The nested module creates the fragment with its bundle in doInit and adds it
 * in doShow, so doInit must run before doShow.
 */
package com.app.tootoo.faster.product.list.kind;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valnodex.bean.domain.Category;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.adapter.ThreeCategoryAdapter;
import com.app.tootoo.faster.db.loader.CategoryLoader;
import com.app.tootoo.faster.db.persistance.CategoryReader;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.tootoo.faster.product.list.ProductListActivity;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;

import java.util.List;

public class ProductLastKindFragment extends MyActivity implements
		LoaderManager.LoaderCallbacks<List<Category>> {

	private ListView listView;
	private ThreeCategoryAdapter threeCategoryAdapter;
	/**
	 * Holds "-1" only until realCreateViewMethod copies the argument in; onCreateLoader builds its
	 * filter from this field, so it must be assigned before initLoader is called.
	 */
	private String cateId = "-1";

	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		LinearLayout fragmentView = (LinearLayout) inflater
				.inflate(R.layout.last_category, null);
		// Both -1 values are MATCH_PARENT, so the inflated root fills its parent in width and
		// height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
		fragmentView.setLayoutParams(layoutParams);
		// Setting even a null listener makes the view clickable, so taps on the list area are
		// consumed here instead of reaching views beneath it.
		fragmentView.findViewById(R.id.viewlist).setOnClickListener(null);
		listView = (ListView) fragmentView.findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 stands for the parent category itself; goProductlist shifts the other rows
				// by one.
				goProductlist(position);
			}
		});
		fragmentView.findViewById(R.id.viewempty).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Slides the list 600 px to the right over 700 ms, the reverse of the show
						// animation below.
						Animation hideAnimation = new TranslateAnimation(0.0F,
								600.0F, 0.0F, 0.0F);
						hideAnimation.setDuration(700L);
						listView.setAnimation(hideAnimation);
						hideAnimation.startNow();
						listView.setVisibility(View.GONE);
						hideAnimation
								.setAnimationListener(new Animation.AnimationListener() {
									public void onAnimationEnd(
											Animation animation) {
										// simulate a back key press once the list has slid out
										new Thread(new Runnable() {
											public void run() {
												// sendKeyDownUpSync blocks until the event is
												// handled and cannot be called on the main thread,
												// so it runs on a new thread. Key code 4 is the back
												// key, which the host activity's onKeyUp turns into
												// a back-stack pop.
												new Instrumentation()
														.sendKeyDownUpSync(4);
											}
										}).start();
									}

									public void onAnimationRepeat(
											Animation animation) {
									}

									public void onAnimationStart(
											Animation animation) {
									}
								});
					}
				});

		// The arguments must carry a numeric "cateId"; a non-numeric value makes Integer.parseInt
		// below throw NumberFormatException.
		cateId = getArguments().getString("cateId");

		// The category id doubles as the loader id, so each parent category gets its own loader.
		// For example, "25" gives loader 25 and the filter "saleCatPID=25". If a loader with that
		// id already exists, initLoader reuses it and onCreateLoader is not called again.
		getLoaderManager()
				.initLoader(Integer.parseInt(cateId), null,
						ProductLastKindFragment.this);
		// Mirrors the hide animation: the list starts 600 px to the right and slides into place
		// over 700 ms, then onAnimationEnd makes it visible.
		Animation showAnimation = new TranslateAnimation(600.0F, 0.0F, 0.0F,
				0.0F);
		showAnimation.setDuration(700L);
		listView.setAnimation(showAnimation);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				listView.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		showAnimation.startNow();

		return fragmentView;
	}

	@Override
	public void onResume() {
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
		super.onResume();
	}

	@Override
	public Loader<List<Category>> onCreateLoader(int id, Bundle args) {
		// The selection string keeps only categories whose parent id equals cateId, and is built
		// from the field at the moment the loader is created.
		return new CategoryLoader(getBaseActivity(), getCategoryReader(),
				"saleCatPID=" + cateId);
	}

	@Override
	public void onLoadFinished(Loader<List<Category>> loader,
			List<Category> data) {
		// Each finished load builds a new adapter over the delivered list and replaces the
		// previous adapter.
		threeCategoryAdapter = new ThreeCategoryAdapter(this, data);
		listView.setAdapter(threeCategoryAdapter);
	}

	@Override
	public void onLoaderReset(Loader<List<Category>> loader) {
	}

	private void goProductlist(int position) {
		String cate_id = "";
		String cate_name = "";
		// Position 0 reuses the id and name passed in the arguments, so it lists the parent
		// category's products. Every other position maps to adapter item position - 1; for
		// example, row 3 opens adapter item 2.
		if (position == 0) {
			cate_id = getArguments().getString("cateId");
			cate_name = getArguments().getString("cateName");
		} else {
			cate_id = ((Category) threeCategoryAdapter.getItem(position - 1)).getSaleCatID();
			cate_name = ((Category) threeCategoryAdapter.getItem(position - 1))
					.getSaleCatName();
		}
		Intent intent =new Intent(getThisActivity(),ProductListActivity.class);
		intent.putExtra("cate_id", cate_id);
		intent.putExtra("cate_name", cate_name);
		startActivity(intent);
	}

	private DatabaseReader databaseReader;
	private CategoryReader fireworkReader;

	/**
	 * Created on first call and then reused, so one reader serves the fragment for its lifetime.
	 */
	private DatabaseReader getDatabaseReader() {
		if (databaseReader == null) {
			databaseReader = new DatabaseReader(AppContext.getInstance()
					.getContentResolver());
		}
		return databaseReader;
	}

	/**
	 * Builds the category reader on first use over the shared database reader; onCreateLoader
	 * calls it each time a loader is created.
	 */
	public final CategoryReader getCategoryReader() {
		if (fireworkReader == null) {
			this.fireworkReader = new CategoryReader(getDatabaseReader());
		}
		return fireworkReader;
	}

	public  static class ProductLastKindFragmentTM extends NeedShowAgainModule {

		private ProductLastKindFragment productLastKindFragment;
		private int id;

		/**
		 * id is the container view that doShow passes to addAndCommit.
		 */
		public ProductLastKindFragmentTM(int id) {
			this.id = id;
		}

		@Override
		protected void doInit() {
			productLastKindFragment = new ProductLastKindFragment();
			productLastKindFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(id, productLastKindFragment);
		}

	}

}
