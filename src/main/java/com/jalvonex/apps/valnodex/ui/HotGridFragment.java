/*
 * Shows hot search words in a grid on the search screen. When the view is built it uses a stored
 * hotwordResult string if one exists; otherwise it requests the hot-word endpoint and, on a
 * response whose code is "0", passes the raw body to installData. installData parses the word list
 * into hotlist, which the inner adapter reads for count and text. A tap on a cell hands that word
 * to the host SearchActivityNew with isFromHistoryList false, so the word is saved to history.
 */
package com.jalvonex.apps.valnodex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.jalvonex.apps.valnodex.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.MyGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:热门搜索词
 */
public class HotGridFragment extends MyActivity {

	private MyGridView myGridView;
	private HotSearchListAdapter hotSearchListAdapter;
	/**
	 * Starts empty and is replaced by installData; the adapter and the click handler both read
	 * whatever list this field holds at the time.
	 */
	private List<String> hotlist = new ArrayList<String>();
	private SearchActivityNew searchActivityNew;

	@Override
	protected View realCreateViewMethod(LayoutInflater inflater,
			ViewGroup container) {
		final View view = inflate(R.layout.fragment_hotgrid);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		searchActivityNew = (SearchActivityNew) getThisActivity();
		Map<String, Object> hotwordParam = new LinkedHashMap<String, Object>();
		String hotwordResult = getLocalString("hotwordResult", null);
		// No stored result, so the words are fetched from the server while a progress dialog
		// shows; onEnd dismisses the dialog whatever the status.
		if (hotwordResult == null) {
			showProgressDialog();
			hotwordParam.put("r", "api/tGoods/hotkw");
			getBaseActivity().execute(Constant.SERVER_URL, false, hotwordParam,
					null, new HttpGroup.OnEndListener() {
						@Override
						public void onEnd(HttpResponse httpResponse) {
							dismissProgressDialog();
							String status = Utils.getJsonStr(httpResponse
									.getResultObject().getContent(), "code");
							// Any other code leaves the grid without an adapter, so no words show.
							if ("0".equals(status)) {
								installData(httpResponse.getResultObject()
										.getContent(), view);
							}
						}
					}, new HttpGroup.OnParseListener() {

						@Override
						public Entity onParse(String jsonStr) {
							// The parse step keeps the body as plain text in an Entity, so onEnd
							// can read its code and pass the whole string to installData.
							Entity baseEntity = new Entity();
							baseEntity.setContent(jsonStr);
							return baseEntity;
						}
					});
		} else {
			installData(hotwordResult, view);
		}

		return view;
	}

	/**
	 * 获得热搜词成功以后,执行的方法
	 * 
	 * @param result
	 * @param view
	 */
	private void installData(String result, View view) {
		// Two lookups dig out info, then its hot_words member, which Gson reads as a list of
		// strings; for example, a body whose info carries hot_words ["a","b"] gives a hotlist of
		// size 2.
		String infoString = Utils.getJsonStr(result, "info");
		infoString = Utils.getJsonStr(infoString, "hot_words");
		Type listType = new TypeToken<ArrayList<String>>() {
		}.getType();
		Gson gson = new Gson();
		hotlist = gson.fromJson(infoString, listType);
		hotSearchListAdapter = new HotSearchListAdapter(getThisActivity());
		myGridView = (MyGridView) view.findViewById(R.id.search_gridview);
		// The adapter is attached only after hotlist is replaced, so the grid's first layout
		// already sees the parsed words.
		myGridView.setAdapter(hotSearchListAdapter);
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				searchActivityNew.doSearch(hotlist.get(position), false);
			}
		});
	}

	public static class HotGridFragmentTM extends TaskModule {
		public HotGridFragment hotGridFragment;

		private int id;

		public HotGridFragmentTM(int id) {
			this.id = id;
		}

		@Override
		protected void doInit() {
			hotGridFragment = new HotGridFragment();

			hotGridFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			replaceAndCommit(id, hotGridFragment);
		}
	}

	// 热搜列表
	class HotSearchListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public HotSearchListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		/**
		 * Count and items come straight from the outer hotlist, so replacing that list changes
		 * what the grid shows at the next redraw.
		 */
		public int getCount() {
			return hotlist.size();
		}

		public Object getItem(int position) {
			return hotlist.get(position);
		}

		/**
		 * Position doubles as the id, since the words carry no id of their own.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh item view rather than reusing convertView, and the text
			// is set only when the entry at this position is non-null.
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fragment_hotgrid_item,
					null);
			if (hotlist != null
					&& hotlist.get(position) != null) {
				holder.tvItem = (TextView) convertView
						.findViewById(R.id.hotgridtv);
				holder.tvItem
						.setText(hotlist.get(position));
			}
			return convertView;
		}

		public final class ViewHolder {
			TextView tvItem;
		}
	}
}
