package com.app.tootoo.faster.personal.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tootoo.faster.personal.R;
import com.app.tootoo.faster.personal.adapter.IntegralQueryFragmentAdapter;
import com.app.tootoo.faster.personal.bean.MyQueryBean;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One flow list of the flow query screen: account balance, gift card or points, by the argument
 * "Integralquerytype" (see MyQueryBean). For points the argument "Integralquery" chooses the
 * records: "0" those of the last three months, "1" the older ones. Pages come from the server as
 * the list is scrolled; an empty first page shows the empty text instead of the list.
 */
public class IntegralQueryFragment extends MyActivity {

	private ListView listView;
	private TextView emptyView;
	private NextPageLoader nextPageLoader;
	private String type;
	private String history;

	@Override
	protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		View view = inflate(R.layout.my_gift_card);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		listView = (ListView) view.findViewById(R.id.listView1);
		emptyView = (TextView) view.findViewById(R.id.emptynum1);
		type = getArguments().getString(IntegralQueryFragmentAdapter.INTEGRALQUERY_KEY_TYPE);
		history = getArguments().getString(IntegralQueryFragmentAdapter.INTEGRALQUERY_KEY);
		emptyView.setText("没有" + getString(MyQueryBean.getActionTitle(type)) + "流水");
		initData();
		return view;
	}

	private void initData() {
		nextPageLoader = new NextPageLoader(this, listView, MyQueryBean.getServiceUrl(type),
				new HashMap<String, Object>(), new HttpGroup.OnParseListener() {
					@Override
					public Entity onParse(String content) {
						return MyQueryBean.parseData(type, content);
					}
				}) {

			@Override
			protected void handleParamsBeforeLoading() {
				MyQueryBean.getQureyMothen(getParams(), history, type);
			}

			@Override
			protected List toList(HttpResponse httpResponse) {
				// A reply that is not a list of this type (a failure) counts as an empty page.
				List<MyQueryBean> rows = httpResponse.getResultObject() == null ? new ArrayList<MyQueryBean>()
						: MyQueryBean.initBean(httpResponse.getResultObject(), getActivity(), type);
				setTotalNum(MyQueryBean.getTotalNum());
				if (getPageNum() == Constant.PAGE_NUM) {
					boolean empty = rows.isEmpty();
					emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
					listView.setVisibility(empty ? View.GONE : View.VISIBLE);
				}
				return rows;
			}

			@Override
			protected MySimpleAdapter createAdapter(MyActivity myActivity, AdapterView adapterView, ArrayList<?> list) {
				return new MySimpleAdapter(IntegralQueryFragment.this, list, R.layout.personal_layout_balancelist_item_new,
						new String[] { "getsTime", "getTitle", "getsPirce", "getContent" },
						new int[] { R.id.giftcartime, R.id.giftcartype, R.id.gitfcarmoney, R.id.giftcardaboutno }) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View row = super.getView(position, convertView, parent);
						MyQueryBean bean = (MyQueryBean) getItem(position);
						((TextView) row.findViewById(R.id.gitfcarmoney)).setTextColor(bean.getTextColor());
						return row;
					}
				};
			}

			@Override
			protected void showError() {
				if (getPageNum() == Constant.PAGE_NUM && getAllList().isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
			}
		};
		nextPageLoader.showThisPage();
	}

	/**
	 * Task-stack wrapper: doInit builds the fragment with the module's bundle, doShow puts it into
	 * the container id.
	 */
	public static class IntegralQueryFragmentTM extends TaskModule {
		public IntegralQueryFragment integralQueryFragment;
		private int id;

		public IntegralQueryFragmentTM(int id) {
			this.id = id;
		}

		@Override
		protected void doInit() {
			integralQueryFragment = new IntegralQueryFragment();
			integralQueryFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			replaceAndCommit(id, integralQueryFragment);
		}
	}
}
