/*
 * Shows one coupon's header fields from the "couponcode" extra and lists its detail rows fetched
 * from the payment service. MyCouponDetailService parses the response, using the injected
 * page-type map. Its rows follow one usage-period row built locally. Tapping a row starts the
 * Intent that row carries, if it has one.
 */
package com.app.tootoo.faster.coupon.view.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnodex.bean.payment.querymycouponsdetailsforapp.input.PaymentQueryMyCouponsDetailsForAppInputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.coupon.R;
import com.jalvonex.apps.valnodex.coupon.data.MyCouponDetailService;
import com.jalvonex.apps.valnodex.coupon.data.CouponDetailUnit;
import com.jalvonex.apps.valnodex.coupon.data.CouponUnit;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCouponDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private TextView couponType;
	private TextView couponParvalue;
	private TextView couponTitle;
	private ListView listView;
	@Inject
	@Named("activityPageType")
	private Map<Integer, Class> intentClassMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_unit_detail);
		initView();
		initData();
	}
	private void initView(){
		couponType = (TextView) findViewById(R.id.coupon_type);
		couponParvalue = (TextView) findViewById(R.id.coupon_parvalue);
		couponTitle = (TextView) findViewById(R.id.coupon_title);
		listView = (ListView) findViewById(R.id.coupon_detail_list);
	}
	private void initData(){
		// The extra must hold a CouponUnit; if it is missing, the getter calls below throw
		// NullPointerException.
		final CouponUnit couponUnit = (CouponUnit) getIntent().getSerializableExtra("couponcode");
		couponType.setText(couponUnit.getCouponTypeName());
		couponParvalue.setText(couponUnit.getParValue());
		couponTitle.setText(couponUnit.getTitle());
		
		PaymentQueryMyCouponsDetailsForAppInputData myCouponsDetailsForAppInputData = new PaymentQueryMyCouponsDetailsForAppInputData();
		myCouponsDetailsForAppInputData.setScope("11202");
		// The coupon's detail id is sent as the couponSn field.
		myCouponsDetailsForAppInputData.setCouponSn(couponUnit.getDetailID());
		
		Map<String, Object>paramMap = new HashMap<String, Object>();
		
		paramMap.put("method", "queryMyCouponsDetailsForApp");
		paramMap.put("req_str", new Gson().toJson(myCouponsDetailsForAppInputData));
		
		showProgressDialog();
		execute(Constant.PAYMENT_URL, true, paramMap, null, new HttpGroup.OnEndListener() {
			
			@Override
			public void onEnd(HttpResponse httpresponse) {
				dismissProgressDialog();
				// Only a null result object leads to the failure toast; any other object is cast
				// to MyCouponDetailService.
				if(httpresponse.getResultObject()!=null){
					List<CouponDetailUnit> couponDetailUnits = new ArrayList<CouponDetailUnit>();
					// The usage-period row always sits at index 0, ahead of the server rows, with
					// color too_app_color_order_text2 and text size 11.
					CouponDetailUnit usageTimeUnit = new CouponDetailUnit();
					usageTimeUnit.setTitle("使用期限");
					usageTimeUnit.setParValue(couponUnit.getEffectiveDate());
					usageTimeUnit.setValueColor(R.color.too_app_color_order_text2);
					usageTimeUnit.setValueSize(11);
					couponDetailUnits.add(0,usageTimeUnit);//add first item;
					couponDetailUnits.addAll(((MyCouponDetailService)httpresponse.getResultObject()).getCouponDetailUnits());
					// Each response builds a new adapter and attaches the item click listener.
					detailAdapter = new DetailAdapter(couponDetailUnits);
					listView.setAdapter(detailAdapter);
					listView.setOnItemClickListener(MyCouponDetailActivity.this);
				}else{
					Toast.makeText(MyCouponDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				}
				
			}
		}, new HttpGroup.OnParseListener() {
			
			@Override
			public Entity onParse(String result) {
				MyCouponDetailService myCouponDetailService = MyCouponDetailService.initService(MyCouponDetailActivity.this, intentClassMap);
				myCouponDetailService.setContent(result);
				return myCouponDetailService;
			}
		});
		
	}
	/**
	 * Assigned in onEnd; onItemClick reads it, and row clicks can only happen once an adapter is
	 * set.
	 */
	private DetailAdapter detailAdapter;
	class DetailAdapter extends BaseAdapter{
		List<CouponDetailUnit> couponDetailUnits ;
		
		DetailAdapter(List<CouponDetailUnit> couponDetailUnits){
			this.couponDetailUnits = couponDetailUnits;			
		}
		@Override
		public int getCount() {
			return couponDetailUnits.size();
		}

		@Override
		public Object getItem(int position) {
			return couponDetailUnits.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and filled from the unit at that position.
			View view = LayoutInflater.from(MyCouponDetailActivity.this).inflate(R.layout.coupon_unit_detail_item, null);
			TextView itemTitle =  (TextView) view.findViewById(R.id.title);
			TextView value = (TextView) view.findViewById(R.id.value);
			CouponDetailUnit couponDetailUnit = (CouponDetailUnit) getItem(position);
			itemTitle.setText(couponDetailUnit.getTitle());
			value.setText(couponDetailUnit.getParValue());
			// getValueColor holds a color resource id, which is resolved to an actual color here.
			value.setTextColor(getResources().getColor(couponDetailUnit.getValueColor()));
			value.setTextSize(couponDetailUnit.getValueSize());
			// The more icon is shown only for units whose flag is set and is hidden otherwise.
			if(couponDetailUnit.isMoreIconIsVisible()){
				view.findViewById(R.id.coupon_more_icon).setVisibility(View.VISIBLE);
			}else{
				view.findViewById(R.id.coupon_more_icon).setVisibility(View.GONE);
			}
			return view;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		CouponDetailUnit couponDetailUnit = (CouponDetailUnit) detailAdapter.getItem(position);
		// Tapping a row that has no Intent does nothing.
		if(couponDetailUnit.getIntent()!=null){
			startActivity(couponDetailUnit.getIntent());
		}
	}
	
}
