/*
 * Shows the signed-in user's vouchers and lets them redeem one, either by typing its number or by
 * tapping a list row. The voucher list is fetched with queryMyVoucher whenever the screen is
 * created or resumed. It is bound through one reused adapter, and the screen switches between the
 * list layout and an empty-state layout. Redeeming posts getVolumeGoods with the voucher number
 * and the stored address and substation. A non-empty goods result is sent to
 * MyVoucherProductListActivity, an empty one shows a dialog that closes this screen, and one error
 * id offers phone binding instead. With no session, the login activity is started first, and its
 * result decides whether loading goes on or the screen closes.
 */
package com.app.tootoo.faster.coupon.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.valnodex.bean.getvolumegoods.input.ShoppingGetVolumeGoodsInputData;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingGetVolumeGoodsOutputData;
import cn.valnodex.bean.querymyvoucher.input.ShoppingQueryMyVoucherInputData;
import com.jalvonex.apps.valnodex.coupon.data.ShoppingQueryMyVoucherOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.coupon.R;
import com.app.tootoo.faster.coupon.bean.VoucherBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.utils.GlobalImageCache;
import com.valnodex.app.core.utils.dialog.OneButtonDialogFragment;
import com.valnodex.app.core.utils.dialog.TwoButtonDialogFragment;
import com.jalvonex.apps.valnodex.utils.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashVoucherActivity extends BaseActivity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		AppContext.getInstance().getTracker()
		.trackScreenView(getClass().getName(), "兑换券");
		super.onCreate(savedInstanceState);
		GlobalImageCache.getLruBitmapCache().cleanMost();
		setContentView(R.layout.activity_cash_voucher);
		// initView must run before loadData, because the network callbacks and setListener use the
		// view fields it assigns.
		initView();
		// 检查用户是否登录，如果没登录弹出用户登录页面并等待返回登录结果
		if (!SessionManager.isAuth()) {
			Intent intent = new Intent();
			intent.setClass(CashVoucherActivity.this, loginActivity);
			// onActivityResult does not look at request code 100; only the result code decides
			// whether data loads or the screen closes.
			startActivityForResult(intent, 100);
		} else {
			// 加载页面数据
			loadData();
		}

	}

	/**
	 * 处理登录页的返回结果，如果成功继续加载数据，失败则关闭当前页面
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 如果登录成功，重新加载数据并显示
			loadData();
		} else {
			// 如果放弃登录则关闭本页面回到之前页面
			finish();
		}
	}

	@Override
	protected void onResume() {
		// loadData runs on every resume, so coming back from the product list or the phone binding
		// screen refreshes the voucher list.
		loadData();
		super.onResume();
		MobclickAgent.onPageStart(getResources().getString(
				R.string.cash_voucher_activity_title)); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(
				R.string.cash_voucher_activity_title));
		MobclickAgent.onPause(this);
	}

	/**
	 * One Gson instance serializes both request beans and maps both response data elements.
	 */
	Gson gson = new Gson();
	/**
	 * Created on the first successful load, then cleared and refilled in place, so the adapter
	 * built over it keeps pointing at the same list object.
	 */
	private List<VoucherBean> voucherBeanList;
	private MyListView mCashVoucherListView;
	/**
	 * Built once by initData; later loads only notify it.
	 */
	private MySimpleAdapter myVoucherListSimpleAdapter;
	private Button mBtnExchange;
	private EditText mEtNumber;
	private RelativeLayout mHaveDataRl;
	private RelativeLayout mNoHaveDataRl;

	/**
	 * Activity classes are injected by name, so the login and phone-binding screens come from the
	 * bindings, not from this module.
	 */
	@Inject
	@Named("loginActivity")
	private Class loginActivity;

	@Inject
	@Named("mobilePhoneCodeActivity")
	private Class mobilePhoneCodeActivity;

	/**
	 * Attaches the exchange button handler; it runs at the end of each loadData, and each call
	 * replaces the previous listener.
	 */
	private void setListener() {
		mBtnExchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				String number = mEtNumber.getText().toString().trim();
				// The text is trimmed first, so whitespace-only input also gets the toast and
				// sends no request.
				if (number.equals("")) {
					Toast.makeText(CashVoucherActivity.this, "请输入兑换券号码",
							Toast.LENGTH_LONG).show();
					return;
				} else {
					initExchangeData(number);
				}
			}
		});
	}

	/**
	 * 初始化兑换商品列表
	 */
	private void initExchangeData(String voucherSn) {

		// "method" names the server operation and "req_str" carries the input bean as JSON.
		ShoppingGetVolumeGoodsInputData mShoppingGetVolumeGoodsInputData = new ShoppingGetVolumeGoodsInputData();
		mShoppingGetVolumeGoodsInputData.setScope("11202");
		// The address id falls back to "0" when nothing is stored; Long.parseLong throws
		// NumberFormatException if the stored string is not numeric.
		mShoppingGetVolumeGoodsInputData.setAddressId(Long
				.parseLong(getLocalString("currentLastGeoId_b", "0")));
		mShoppingGetVolumeGoodsInputData.setVoucherSn(voucherSn);
		// The substation falls back to "1" when nothing is stored.
		mShoppingGetVolumeGoodsInputData.setSubstationId(getLocalString(
				"stationLocal", "1"));
		Map<String, Object> getExchangeData = new HashMap<String, Object>();
		getExchangeData.put("method", "getVolumeGoods");
		getExchangeData.put("req_str",
				gson.toJson(mShoppingGetVolumeGoodsInputData));

		// The progress dialog shown here is dismissed at the start of onEnd.
		showProgressDialog(false);
		execute(Constant.SHOPPING_URL, false, getExchangeData, null,
				new HttpGroup.OnEndListener() {
					@Override
					public void onEnd(HttpResponse httpresponse) {
						// The number field is cleared on every response, whether it succeeded or
						// failed.
						mEtNumber.setText("");
						dismissProgressDialog();
						Entity entity = httpresponse.getResultObject();
						if (entity.getCode() == JsonParserUtil.SUCCESS_FLAG) {
							ShoppingGetVolumeGoodsOutputData mShoppingGetVolumeGoodsOutputData = (ShoppingGetVolumeGoodsOutputData) entity;
							// An empty goods list still counts as success; the dialog shows the
							// message set in onParse, and its button closes this activity.
							if (mShoppingGetVolumeGoodsOutputData
									.getGoodsInfo().size() == 0) {
								OneButtonDialogFragment.show(
										CashVoucherActivity.this,
										"提示",
										mShoppingGetVolumeGoodsOutputData
												.getMsg(),
										"确认",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												
												CashVoucherActivity.this
												.finish();
											}
										});
							} else {
								Intent intent = new Intent(
										CashVoucherActivity.this,
										MyVoucherProductListActivity.class);
								// The whole output object goes into the extra, so the product list
								// screen gets the full goods result.
								intent.putExtra(PUTDATA_VOUCHERLIST_KEY,
										mShoppingGetVolumeGoodsOutputData);
								startActivity(intent);

							}
						} else {
							// Only result id "164111" leads to the two-button dialog that opens
							// the injected phone-binding screen; its cancel handler does nothing
							// more. Every other failure shows a long toast with the server
							// message.
							if ("164111".equals(entity.getErrorCode2())) {
								TwoButtonDialogFragment.show(
										CashVoucherActivity.this,
										"提示",
										entity.getErrorMsg(),
										"去绑定",
										new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.setClass(
														CashVoucherActivity.this,
														mobilePhoneCodeActivity);
												startActivity(intent);
											}
										}, "取消", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
											}
										});
							} else {
								Toast.makeText(CashVoucherActivity.this, entity.getErrorMsg(),
										Toast.LENGTH_LONG).show();
							}
						}

					}
				}, new HttpGroup.OnParseListener() {
					@Override
					public Entity onParse(String result) {
						// On success, the data element is mapped to the output bean and marked
						// SUCCESS_FLAG, which is the only case in which onEnd casts it. On
						// failure, a plain Entity carries code -1, the result id and the message.
						Entity entity = new Entity();
						String resultID = JsonParserUtil.getResultID(result);
						if (JsonParserUtil.isSuccess(result)) {
							JsonObject dataJsonObject = JsonParserUtil
									.getDataElement(result).getAsJsonObject();
							entity = gson.fromJson(dataJsonObject,
									ShoppingGetVolumeGoodsOutputData.class);
							// This message is set on every successful parse but is shown only when
							// the goods list is empty.
							entity.setMsg("没有兑换商品？推荐您返回首页修改收货地址后重试");
							entity.setCode(JsonParserUtil.SUCCESS_FLAG);
						} else {
							entity.setCode(-1);
							entity.setErrorCode2(resultID);
							entity.setErrorMsg(JsonParserUtil
									.getResultMessage(result));
						}
						return entity;
					}
				});
	}

	/**
	 * Caches the view references; the back button just finishes the activity.
	 */
	private void initView() {
		mCashVoucherListView = (MyListView) findViewById(R.id.my_voucherListView);
		mHaveDataRl = (RelativeLayout) findViewById(R.id.have_data_Rl);
		mNoHaveDataRl = (RelativeLayout) findViewById(R.id.no_have_data_Rl);
		mEtNumber = (EditText) findViewById(R.id.cash_voucher_number);
		mBtnExchange = (Button) findViewById(R.id.exchange);

		findViewById(R.id.cash_voucher_returnButton).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * Requests only page 1, with up to 100 vouchers, and sends status "2" as given.
	 */
	private void loadData() {

		ShoppingQueryMyVoucherInputData shoppingQueryMyVoucherInputData = new ShoppingQueryMyVoucherInputData();
		shoppingQueryMyVoucherInputData.setScope("11202");
		shoppingQueryMyVoucherInputData.setVoucherStatus("2");
		shoppingQueryMyVoucherInputData.setPageNo(1);
		shoppingQueryMyVoucherInputData.setPageSize(100);
		Map<String, Object> myVoucherParamMap = new HashMap<String, Object>();
		myVoucherParamMap.put("method", "queryMyVoucher");
		myVoucherParamMap.put("req_str",
				gson.toJson(shoppingQueryMyVoucherInputData));

		// No progress dialog is shown here; when the code is not success, onEnd leaves the current
		// views as they are.
		execute(Constant.SHOPPING_URL, false, myVoucherParamMap, null,
				new HttpGroup.OnEndListener() {
					@Override
					public void onEnd(HttpResponse httpresponse) {
						Entity entity = httpresponse.getResultObject();
						if (entity.getCode() == JsonParserUtil.SUCCESS_FLAG) {
							ShoppingQueryMyVoucherOutputData shoppingQueryMyVoucherOutputData = (ShoppingQueryMyVoucherOutputData) entity;
							if (voucherBeanList == null) {
								voucherBeanList = VoucherBean
										.getVoucherList(shoppingQueryMyVoucherOutputData);
							} else {
								voucherBeanList.clear();
								voucherBeanList.addAll(VoucherBean
										.getVoucherList(shoppingQueryMyVoucherOutputData));
							}
							// For example, 3 vouchers show the list layout and bind or refresh the
							// adapter, while 0 shows the no-data layout and leaves the adapter
							// alone.
							if(voucherBeanList.size()>0){
								mNoHaveDataRl.setVisibility(View.GONE);
								mHaveDataRl.setVisibility(View.VISIBLE);
								initData();
							}else{
								mNoHaveDataRl.setVisibility(View.VISIBLE);
								mHaveDataRl.setVisibility(View.GONE);
							}
						}
					}
				}, new HttpGroup.OnParseListener() {
					@Override
					public Entity onParse(String result) {
						Entity entity = new Entity();
						if (JsonParserUtil.isSuccess(result)) {
							JsonObject dataJsonObject = JsonParserUtil
									.getDataElement(result).getAsJsonObject();
							entity = gson.fromJson(dataJsonObject,
									ShoppingQueryMyVoucherOutputData.class);
							entity.setCode(JsonParserUtil.SUCCESS_FLAG);
						} else {
							entity.setCode(-1);
							entity.setErrorCode2(JsonParserUtil
									.getResultID(result));
							entity.setErrorMsg(JsonParserUtil
									.getResultMessage(result));
						}
						return entity;
					}
				});
		// The button listener is attached as soon as the request is queued, without waiting for
		// the response.
		setListener();
	}

	/**
	 * The first call builds the adapter over voucherBeanList and sets it on the list view; later
	 * calls only notify it, since the list was refilled in place.
	 */
	private void initData() {
		if (myVoucherListSimpleAdapter == null) {
			myVoucherListSimpleAdapter = new MySimpleAdapter(this,
					voucherBeanList, R.layout.item_cash_voucher, new String[] {
							"getName", "getSn", "getStartTime",
							"getExpireTime", "getContent" }, new int[] {
							R.id.cash_voucher_nameTextView,
							R.id.item_cash_voucher_codeTextView,
							R.id.item_cash_voucher_startTimeTextView,
							R.id.item_cash_voucher_cancleTimeTextView,
							R.id.item_cash_voucher_contentTextView }) {
				@Override
				public View getView(final int position, final View paramView,
						final ViewGroup paramViewGroup) {
					View view = super.getView(position, paramView,
							paramViewGroup);
					// Each getView call sets a click listener that redeems that row's voucher
					// number, the same way typing it would.
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							initExchangeData(((VoucherBean) getItem(position)).getSn());
						}
					});
					return view;
				}
			};
			mCashVoucherListView.setAdapter(myVoucherListSimpleAdapter);
		} else {
			myVoucherListSimpleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Extra key under which the getVolumeGoods output is sent to the product list screen.
	 */
	public static final String PUTDATA_VOUCHERLIST_KEY = "com.app.tootoo.faster.coupon.view.ui.CashVoucherActivity.putDataVoucherListKey";
}
