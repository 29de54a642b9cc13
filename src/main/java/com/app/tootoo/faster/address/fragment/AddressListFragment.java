/*
 * Shows the user's saved addresses as a paged list and lets them add, edit or delete entries.
 * realCreateViewMethod builds a NextPageLoader. The loader posts a getAllAddress request to
 * Constant.ADDRESS_URL and parses the response's data element with Gson into
 * AddressGetAllAddressOutputData. An AddressListBean turns that result into rows, which the
 * loader's MySimpleAdapter binds. Adding and editing open MyAddressOpActivity for a result under
 * ADDRESS_MODIFY_REQUESTCODE. A RESULT_OK reply, like a successful delete, calls resetPage on the
 * shared nextPageLoader field. AddressListFragmentTM creates the fragment with the task bundle as
 * its arguments and commits it.
 */
package com.app.tootoo.faster.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valnodex.bean.address.deleteaddress.input.AddressDeleteAddressInputData;
import cn.valnodex.bean.address.deleteaddress.output.AddressDeleteAddressOutputData;
import cn.valnodex.bean.address.getalladdress.input.AddressGetAllAddressInputData;
import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressAddressListElementO;
import com.jalvonex.apps.valnodex.address.data.AddressGetAllAddressOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.address.MyAddressOpActivity;
import com.app.tootoo.faster.address.R;
import com.app.tootoo.faster.address.bean.AddressListBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.dialog.TwoButtonDialogFragment;
import com.valnodex.app.core.utils.ui.PromptUtil;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListFragment extends MyActivity implements ISimpleDialogListener {
	private View imgunload;
	private String orderType;
	/**
	 * Adding and editing share this request code, so onActivityResult handles both with one case.
	 */
	public final static int ADDRESS_MODIFY_REQUESTCODE = 2;// 添加和修改地址常量参数

	@Override
	public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		View view = this.inflate(R.layout.fragment_address_list);
		// The inflated root is stretched to fill its parent in both directions.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		final ListView addressListView = (ListView) view.findViewById(R.id.listview);
		imgunload = view.findViewById(R.id.imgunload);

		view.findViewById(R.id.btn_addnew).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getThisActivity(), MyAddressOpActivity.class);
				startActivityForResult(intent, ADDRESS_MODIFY_REQUESTCODE);

			}
		});

		// 在当前fragment的每一个查询方法唯一对应NextPageLoader这个数据加载对象引用。
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments come from AddressListFragmentTM.doInit, which passes the task bundle; a null
		// bundle would throw here.
		Bundle args = getArguments();
		orderType = args.getString("orderType");
		// The parse listener returns null for a response that JsonParserUtil does not report as
		// successful, so no result object reaches toList.
		nextPageLoader = new NextPageLoader(this, addressListView, Constant.ADDRESS_URL, params, new HttpGroup.OnParseListener() {

			@Override
			public Entity onParse(String responseObject2) {
				Entity ret = null;
				if (JsonParserUtil.isSuccess(responseObject2)) {
					Gson gson = new Gson();
					JsonElement dataJsonElement = JsonParserUtil.getDataElement(responseObject2);
					ret = gson.fromJson(dataJsonElement, AddressGetAllAddressOutputData.class);
				}
				return ret;
			}
		}, true, false) {

			/**
			 * 加载就自动处理数据显示和分页处理。
			 */
			@Override
			protected MySimpleAdapter createAdapter(MyActivity activity, AdapterView adapterView, ArrayList<?> list) {
				// The adapter binds to the loader's getAllList() rather than the list argument;
				// the three keys pair by position with the three view ids (receiver, contact,
				// address detail).
				return new MySimpleAdapter(AddressListFragment.this, getAllList(), R.layout.item_address_list_view, new String[] { "getReceiver", "getContactWay", "getAllAddress" }, new int[] { R.id.tv_addressname,
						R.id.tv_contact, R.id.tv_addressdetail }) {
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						// The row item is final so the edit and delete listeners made for this row
						// capture it; the listeners are set again on every getView, so a recycled
						// view always acts on its current row.
						final AddressGetAllAddressAddressListElementO addressListElementO = (AddressGetAllAddressAddressListElementO) getItem(position);
						// INVISIBLE rather than GONE keeps the default label's space, so rows with
						// and without it keep the same layout.
						if (AssertUtil.assertTrue(addressListElementO.getIsDefault())) {
							view.findViewById(R.id.tv_isdefault).setVisibility(View.VISIBLE);
						} else {
							view.findViewById(R.id.tv_isdefault).setVisibility(View.INVISIBLE);
						}
						view.findViewById(R.id.view_edit).setOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// goDetail receives a new object filled from the row item by
								// EntityCastUtil.castObj, not the adapter's item itself.
								AddressGetAllAddressAddressListElementO addressGetAllAddressAddressListElementO = new AddressGetAllAddressAddressListElementO();
								EntityCastUtil.castObj(addressListElementO, addressGetAllAddressAddressListElementO);
								goDetail(addressGetAllAddressAddressListElementO);
							}
						});
						view.findViewById(R.id.view_delete).setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only the confirm button's listener calls deleteAddress; the
								// cancel listener does nothing.
								TwoButtonDialogFragment.show(
										getThisActivity(), 
										"提示", 
										"是否删除地址？", 
										"确定",
										new android.view.View.OnClickListener(){

											@Override
											public void onClick(View v) {
												deleteAddress(addressListElementO);												
											}
										}, 
										"取消", 
										new android.view.View.OnClickListener(){

											@Override
											public void onClick(View v) {
											}
										});
							}
						});
						return view;
					}

				};
			}

			@Override
			protected List toList(HttpResponse response) {
				// For an empty result the placeholder image replaces the list and setTotalNum is
				// not called; otherwise the list is shown and the total drives paging.
				AddressListBean addressListBean = new AddressListBean(false, response.getResultObject(), nextPageLoader);
				if (addressListBean.isEmpty()) {
					imgunload.setVisibility(View.VISIBLE);
					addressListView.setVisibility(View.GONE);

				} else {
					imgunload.setVisibility(View.GONE);
					addressListView.setVisibility(View.VISIBLE);
					setTotalNum(addressListBean.getTotalNum());
				}
				return addressListBean.getListData();
			}

			@Override
			protected void handleParamsBeforeLoading() {
				super.handleParamsBeforeLoading();
				AddressGetAllAddressInputData addressGetAllAddressInputData = new AddressGetAllAddressInputData();
				// fromMap must read the loader's params before clear() empties them; afterwards
				// the map holds only req_str, the JSON of the whole input bean, and method.
				addressGetAllAddressInputData.fromMap(getParams());
				// 构造好后，放到params中去。
				addressGetAllAddressInputData.setScope("11202");
				getParams().clear();
				getParams().put("req_str", new Gson().toJson(addressGetAllAddressInputData));
				getParams().put("method", "getAllAddress");
			}

			@Override
			protected void showError() {

			}
		};

		// Both paging keys must be set before showThisPage starts the first load.
		nextPageLoader.setPageNumParamKey("pageNumber");
		nextPageLoader.setPageSizeParamKey("pageSize");
		nextPageLoader.showThisPage();

		return view;
	}

	/**
	 * 进入修改详情
	 * 
	 * @param addressListElementO
	 */
	private void goDetail(AddressGetAllAddressAddressListElementO addressListElementO) {
		Intent intent = new Intent(this.getThisActivity(), MyAddressOpActivity.class);
		// 表明地址不是从购物车结算过来的
		intent.putExtra("isShopping", false);
		intent.putExtra("orderAddressKey", addressListElementO);
		startActivityForResult(intent, ADDRESS_MODIFY_REQUESTCODE);
	}

	/**
	 * 删除地址
	 * 
	 * @param addressListElementO
	 */
	private void deleteAddress(final AddressGetAllAddressAddressListElementO addressListElementO) {
		// The progress dialog is dismissed in onEnd on both the success and the failure branch.
		showProgressDialog(true);
		Map<String, Object> reqParam = new HashMap<String, Object>();
		reqParam.put("method", "deleteAddress");
		AddressDeleteAddressInputData addressDeleteAddressInputData = new AddressDeleteAddressInputData();
		addressDeleteAddressInputData.setScope("11202");
		addressDeleteAddressInputData.setShipAddrID(addressListElementO.getShipAddrID());
		addressDeleteAddressInputData.setNeedReturn("0");
		reqParam.put("req_str", new Gson().toJson(addressDeleteAddressInputData));

		// onEnd treats a non-null result object as success; because onParse returns null for any
		// non-successful response, those land in the failure message.
		execute(Constant.ADDRESS_URL, reqParam, null, new HttpGroup.OnEndListener() {

			@Override
			public void onEnd(HttpResponse httpResponse) {
				dismissProgressDialog();
				if (httpResponse.getResultObject() != null) {
					PromptUtil.showMessage(getThisActivity(), "操作成功！");
					nextPageLoader.resetPage();
				} else {
					PromptUtil.showMessage(getThisActivity(), "操作失败！");
				}
			}
		}, new HttpGroup.OnParseListener() {

			@Override
			public Entity onParse(String responseObject2) {
				Entity ret = null;
				if (JsonParserUtil.isSuccess(responseObject2)) {
					Gson gson = new Gson();
					JsonElement dataJsonElement = JsonParserUtil.getDataElement(responseObject2);
					ret = gson.fromJson(dataJsonElement, AddressDeleteAddressOutputData.class);
				}
				return ret;
			}
		});

	}

	/**
	 * Assigned in realCreateViewMethod and used by the loader overrides, deleteAddress and
	 * onActivityResult, so all of them depend on the view having been created.
	 */
	public NextPageLoader nextPageLoader;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK refreshes the list; a cancelled add or edit leaves it as it is, and super
		// is called either way.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ADDRESS_MODIFY_REQUESTCODE:

				nextPageLoader.resetPage();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}

	/**
	 * doShow commits the fragment that doInit created, so doInit must run first or addAndCommit
	 * receives null.
	 */
	public static class AddressListFragmentTM extends TaskModule {
		public AddressListFragment addressListFragment;

		@Override
		protected void doInit() {
			addressListFragment = new AddressListFragment();
			addressListFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			addAndCommit(addressListFragment);
		}
	}
}
