/*
 * Shows one paged list of the user's coupons for the status passed in the "coupontype" argument,
 * and opens the detail screen for a tapped coupon. realCreateViewMethod inflates the layout, wires
 * the ListView click listener, then builds a NextPageLoader whose hooks do the work. Before each
 * load the request parameters are rewritten into a JSON request, and each response is parsed by a
 * fresh MyCouponListService. toList hands its units to the adapter while switching between the
 * list and the empty view.
 */
package com.app.tootoo.faster.coupon.view.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.valnodex.bean.payment.querymycoupons.input.PaymentQueryMyCouponsForAppInputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.coupon.R;
import com.jalvonex.apps.valnodex.coupon.data.MyCouponListService;
import com.jalvonex.apps.valnodex.coupon.data.CouponUnit;
import com.app.tootoo.faster.coupon.view.ui.MyCouponDetailActivity;
import com.google.gson.Gson;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.NextPageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MyCouponListFragment
 * @Description: 我的优惠券列表页面 Fragment 可使用 不可使用 已过期 共用一个
 * 
 */
public class MyCouponListFragment extends MyActivity implements AdapterView.OnItemClickListener {
	private View fragmentView;
	private ListView listView;
	private NextPageLoader nextPageLoader;
	private MySimpleAdapter mySimpleAdapter;
	/** 优惠券的类型 */
	private String couponType;

	@Override
	public View realCreateViewMethod(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		fragmentView = inflate(R.layout.fragment_my_couponlist);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		fragmentView.setLayoutParams(layoutParams);
		// initView must run first, because initData passes the listView to the loader.
		initView();
		initData();
		return fragmentView;
	}

	private void initView() {
		listView = (ListView) fragmentView.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
	}

	private void initData() {
		// Assumes arguments were set before the view is created. The value is sent as the coupon
		// status and also drives item styling in the service.
		couponType = getArguments().getString("coupontype");
		Map<String, Object> params = new HashMap<String, Object>();
		nextPageLoader = new NextPageLoader(this, listView, Constant.PAYMENT_URL, params, new HttpGroup.OnParseListener() {

			@Override
			public Entity onParse(String resultData) {
				// A new service for each response, so items from one page never carry over into
				// another. The coupon type is set before setContent because the conversion reads
				// it.
				MyCouponListService myCouponListService = MyCouponListService.initService();
				myCouponListService.setCouponType(couponType);
				myCouponListService.setContent(resultData);
				return myCouponListService;
			}
		}) {

			@Override
			protected MySimpleAdapter createAdapter(MyActivity myActivity, AdapterView adapterView, ArrayList<?> dataList) {
				mySimpleAdapter = new MySimpleAdapter(MyCouponListFragment.this, dataList, R.layout.coupon_unit,
						new String[] { "getTitle", "getParValue", "getEffectiveDateTitle", "getEffectiveDate" }, new int[] { R.id.coupon_title, R.id.coupon_parvalue, R.id.coupon_effective_date_title,
								R.id.coupon_effective_date }) {
					// 设置背景
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						// The mapped getter names bind only text, so each row's background is set
						// here from the unit's getBackground.
						view.findViewById(R.id.coupon_bg).setBackgroundResource(((CouponUnit) getItem(position)).getBackground());
						return view;
					}

					// 每次都新建视图，不复用 convertView
					@Override
					protected View getViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
						// convertView is ignored and a view is inflated for every position, so a
						// row never shows a previous coupon's background or text.
						View v = createViewFromResource(parent, resource);
						bindView(position, v);
						return v;
					}
				};
				return mySimpleAdapter;
			}

			@Override
			protected void handleParamsBeforeLoading() {
				super.handleParamsBeforeLoading();
				PaymentQueryMyCouponsForAppInputData paymentQueryMyCouponsForAppInputData = new PaymentQueryMyCouponsForAppInputData();
				paymentQueryMyCouponsForAppInputData.setScope("11202");
				paymentQueryMyCouponsForAppInputData.setCouponStatus(couponType);
				// fromMap copies the loader's current parameters into the request object before
				// the map is cleared. Afterwards the map holds only req_str, carrying the JSON
				// request, and the method name.
				paymentQueryMyCouponsForAppInputData.fromMap(getParams());

				getParams().clear();
				getParams().put("req_str", new Gson().toJson(paymentQueryMyCouponsForAppInputData));
				getParams().put("method", "queryMyCouponsForApp");
			}

			@Override
			protected void showError() {

			}

			@Override
			protected List toList(HttpResponse response) {
				MyCouponListService myCouponListService = (MyCouponListService) response.getResultObject();
				setTotalNum(myCouponListService.getCount());
				// The empty view appears only when the first page (page number equal to
				// Constant.PAGE_NUM) returns no coupons. An empty later page keeps the list
				// visible.
				if (myCouponListService.getCouponUnits().size() == 0 && getPageNum().intValue() == Constant.PAGE_NUM) {
					fragmentView.findViewById(R.id.view_coupone_empty).setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else {
					fragmentView.findViewById(R.id.view_coupone_empty).setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
				return myCouponListService.getCouponUnits();
			}
		};
		// The paging keys are set before showThisPage, so the first load already uses these names.
		nextPageLoader.setPageNumParamKey("pageNo");
		nextPageLoader.setPageSizeParamKey("pageSize");
		nextPageLoader.showThisPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Indexes the loader's accumulated list across all loaded pages. The whole Serializable
		// unit is sent as the "couponcode" extra, not just its detail ID.
		CouponUnit couponUnit = (CouponUnit) nextPageLoader.getAllList().get(position);
		Intent intent = new Intent();
		intent.setClass(getThisActivity(), MyCouponDetailActivity.class);
		intent.putExtra("couponcode", couponUnit);
		startActivity(intent);
	}
}
