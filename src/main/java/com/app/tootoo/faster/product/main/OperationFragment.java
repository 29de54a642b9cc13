/*
 * Shows one row of function-area icons from the "itemData" JSON array, with one column per
 * element, followed by a divider strip MARGIN_NO_TITLE high. An empty array yields a blank View.
 * The array is read twice. Gson turns it into PitureBean objects, which a non-paging
 * NextPageLoader pushes into a MySimpleAdapter. The raw JSON items handle clicks, which log a
 * market event and call goPageByPageType. Each icon cell is square, with a side equal to the
 * screen width divided by the item count.
 */
package com.app.tootoo.faster.product.main;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.main.data.PitureBean;

import com.app.tootoo.faster.R;
import com.app.tootoo.faster.product.BaseFragment;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.adapter.SimpleBeanAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

//功能区
public class OperationFragment extends BaseFragment {
	private Gson gson = new Gson();
	private MySimpleAdapter mySimpleAdapter;
	/**
	 * Filled from the JSON array before the loader starts. The modifyData and modifyLayoutParams
	 * callbacks read it.
	 */
	private List<PitureBean> pitureBeans;
	@Override
	protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(getArguments().getString("itemData"));
		final JsonArray jsonArray = el.getAsJsonArray();
		// With no items, nothing else is set up: no grid, loader, adapter or resume listener.
		if (jsonArray.size() <= 0) {
			View view = new View(getThisActivity());
			return view;
		} else {
			LinearLayout view = new LinearLayout(getThisActivity());
			view.setOrientation(LinearLayout.VERTICAL);
			GridView gridView = new MyGridView(getThisActivity());
			// One column per element keeps everything in a single row, so 4 items give 4 columns.
			gridView.setNumColumns(jsonArray.size());
			gridView.setBackgroundResource(R.color.new_main_page_line_color);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			gridView.setLayoutParams(layoutParams);

			view.addView(gridView);
			TextView viewLine = new TextView(getActivity());
			LinearLayout.LayoutParams viewLineParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, MARGIN_NO_TITLE);
			viewLine.setLayoutParams(viewLineParams);
			viewLine.setBackgroundColor(Color.parseColor("#f2f2f2"));
			
			view.addView(viewLine);
			// Gson keeps the array order, so grid positions match both pitureBeans and jsonArray.
			pitureBeans = gson.fromJson(jsonArray,
					new TypeToken<List<PitureBean>>() {
					}.getType());
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 监听点击网格的某个项目

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, final int position, long id) {
							// The event id is position plus BAIDU_MARKET_ID (7), so position 2
							// logs id "9" with a label ending in "_02".
							CommonUtil.setMarketEvent(getThisActivity(), ""
									+ (position + BAIDU_MARKET_ID), "功能区_0"
									+ position);
							// Indexes the raw JSON array, which relies on it having the same order
							// as the beans shown in the grid.
							JsonObject jsonArrayItem = jsonArray.get(position)
									.getAsJsonObject();
							goPageByPageType(jsonArrayItem);

						}
					});

			// Items come only from modifyData: toList returns null and showError does nothing.
			NextPageLoader nextPageLoader = new NextPageLoader(this, gridView,
					null) {

				@Override
				protected List toList(HttpResponse paramHttpResponse) {
					return null;
				}

				@Override
				protected void showError() {
				}

				@Override
				protected MySimpleAdapter createAdapter(
						MyActivity paramMyActivity,
						android.widget.AdapterView paramAdapterView,
						ArrayList<?> paramArrayList) {
					// Binds each bean's getPIC value to the product_griditemiv image view in the
					// commonproduct_grid_item layout.
					mySimpleAdapter = new MySimpleAdapter(OperationFragment.this, paramArrayList,
							R.layout.commonproduct_grid_item, new String[] {
									"getPIC", }, new int[] {
									R.id.product_griditemiv, },
							new SimpleBeanAdapter.ModifyIvLayoutParamRunnable() {

								@Override
								public void modifyLayoutParams(
										ViewGroup.LayoutParams linearParams) {
									// Integer division drops the remainder: 1080 px over 4 beans
									// gives 270 px cells, and over 7 beans gives 154 px.
									linearParams.width = DPIUtil.getWidth()
											/ pitureBeans.size();
									linearParams.height = linearParams.width;
								}
							});

					mySimpleAdapter.setCutPath(false);
					return mySimpleAdapter;
				}

			};
			nextPageLoader.modifyData(new NextPageLoader.ModifyDataRunnable() {

				@Override
				public void modifyData(ArrayList<Object> paramArrayList) {
					// Replaces whatever the loader holds with exactly the parsed beans.
					paramArrayList.clear();
					paramArrayList.addAll(pitureBeans);
				}
			});
			// Paging is off, so the one showNextPage call is the only load this grid gets.
			nextPageLoader.setPaging(false);
			nextPageLoader.showNextPage(null);
			addResumeListener(new MyActivity.ResumeListener() {
				@Override
				public void onResume() {
					// The adapter exists only after createAdapter has run, hence the null check.
					if (mySimpleAdapter != null)
						mySimpleAdapter.notifyDataSetChanged();
				}

			});
			return view;
		}
	}

	/**
	 * doInit gives a new fragment this module's bundle, and doShow adds it.
	 */
	public static class OperationFragmentTM extends TaskModule {
		private OperationFragment operationFragment;

		@Override
		protected void doInit() {
			operationFragment = new OperationFragment();
			operationFragment.setArguments(this.getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(operationFragment);
		}
	}
	/**
	 * Declared last, but instance fields are set before any method runs, so the click handler sees
	 * 7.
	 */
	private final int BAIDU_MARKET_ID = 7;
}
