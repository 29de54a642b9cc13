/*
 * Shows the saved search history as a list inside the search screen, reading History rows from the
 * database when its view is built. init sets up the list. An adapter wraps the loaded list, an
 * item tap sends the chosen text to the host SearchActivityNew's doSearch, and a footer wipes both
 * the list and the stored rows. The nested task module creates the fragment and shows it in a
 * container id given by its caller.
 */
package com.jalvonex.apps.valnodex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valnodex.bean.domain.History;

import com.app.valnodex.faster.db.persistance.HistoryReader;
import com.app.valnodex.faster.db.persistance.HistoryWriter;
import com.app.tootoo.faster.db.util.DbHelper;
import com.jalvonex.apps.valnodex.R;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;

import java.util.List;

/**
 * 描述:历史搜索记录
 */
public class HistoryListFragment extends MyActivity {

	private ListView listView;
	private List<History> histories;
	private MySimpleAdapter mySimpleAdapter;
	private SearchActivityNew searchActivityNew;
	private View footView;

	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		final View view = inflate(R.layout.fragment_listview_hasfoot);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		// Loaded before init runs, because init checks this list's size to decide on the footer
		// and the adapter wraps this same list object.
		histories = new HistoryReader(DbHelper.getDatabaseReader(AppContext
				.getInstance().getContentResolver())).getHistories();

		// The host must be a SearchActivityNew; any other activity makes this cast throw.
		searchActivityNew = (SearchActivityNew) getThisActivity();
		init(view);
		return view;
	}

	/**
	 * 获得历史搜索的信息成功以后,执行的方法
	 * 
	 * @param view
	 */
	private void init(final View view) {

		listView = (ListView) view.findViewById(R.id.listview1);
		footView = getThisActivity().getLayoutInflater().inflate(
				R.layout.footview_historysearch, null);
		// The clear-all footer appears only when there is at least one entry; with none, the
		// hot_his_driver view is hidden instead.
		if (histories.size() > 0) {
			listView.addFooterView(footView);
		} else {
			view.findViewById(R.id.hot_his_driver).setVisibility(View.GONE);
		}
		footView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the shared list first means notifyDataSetChanged below redraws an empty
				// list, matching the database after deleteAllHistory.
				histories.clear();
				new HistoryWriter(DbHelper.getDatabaseWriter(AppContext
						.getInstance().getContentResolver()))
						.deleteAllHistory();
				mySimpleAdapter.notifyDataSetChanged();
				footView.setVisibility(View.GONE);
				view.findViewById(R.id.hot_his_driver)
						.setVisibility(View.GONE);
			}
		});
		// The adapter pairs the key getSearchMsg with R.id.textView1 for each History row.
		mySimpleAdapter = new MySimpleAdapter(this, histories,
				R.layout.item_search_textview, new String[] { "getSearchMsg" },
				new int[] { R.id.textView1 });
		listView.setAdapter(mySimpleAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes true so doSearch does not store the term again, since it already comes
				// from history.
				searchActivityNew.doSearch(histories.get(position)
						.getSearchMsg(), true);
			}
		});
	}

	public static class HistoryListFragmentTM extends TaskModule {
		public HistoryListFragment historyListFragment;

		private int id;

		public HistoryListFragmentTM(int id) {
			this.id = id;
		}

		@Override
		protected void doInit() {
			historyListFragment = new HistoryListFragment();

			historyListFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			// Uses the fragment built in doInit, so doInit has to run first.
			replaceAndCommit(id, historyListFragment);
		}
	}

}
