/*
 * Lists the payment methods for an order and starts a payment with the one the user taps. onCreate
 * first needs a logged-in session; otherwise it opens login and continues from onActivityResult.
 * initData then builds the rows either from serialized order-check data in the intent or from the
 * payment service's getBeAbleToPayList call, and initView binds them with group headers keyed by
 * row position in payGroupName. A tap calls generatePayForm with the order ID, buyer ID and fee,
 * and the returned form goes to the Alipay, WeChat or QQ path chosen by method ID. The static
 * flags IS_FROM_RECHARGE and IS_RECHARGE_SUCCESS are shared by all instances: onResume closes with
 * RESULT_OK when both are true, and onDestroy clears both.
 */
package com.jalvonex.apps.valnodex.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.lib.PayCore;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOfflineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOfflineInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineInfoElementO;
import com.jalvonex.apps.valnodex.payment.common.QQPayHelper;
import com.jalvonex.apps.valnodex.payment.common.WXPayHelper;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormInputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormOutputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListInputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListOutputData;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMothedListActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
	private static final String ORDER_CODE = "orderCode";
	private static final String ORDER_TYPE = "orderType";
	private static final String ORDER_ID = "orderID";
	private static final String PAYFEE = "payFee";
	protected static final String ISONLINE = "isOnline";
	protected static final String ONLINEINFO = "onlineinfo";
	protected static final String HASDATA = "isHas";
	/**
	 * Static, so every instance and other classes share it. It is set true here when a pay form
	 * arrives without an order code, and onResume reads it.
	 */
	public static boolean IS_FROM_RECHARGE = false;
	public static boolean IS_RECHARGE_SUCCESS = false;
	/**
	 * Row data for the adapter. It is protected so the subclass can return the tapped element, and
	 * each element's PAY_METHOD_ID must parse as both an int and a long.
	 */
	protected List<ShoppingOrderCheckInitOnlineChildElementO> childElementOs;
	private IWXAPI iwxapi;
	private String orderCode;
	private String orderType;
	private String orderID;
	private String payFee;
	/**
	 * Maps a row position to its group header text, and positions with no entry show no header.
	 * For example, 2 online and 3 offline methods put headers at 0 and 2.
	 */
	private Map<Integer, String> payGroupName = new HashMap<Integer, String>();
	Gson gson = new Gson();
	/**
	 * Lets onActivityResult tell the login result apart from any other request.
	 */
	private final int LOGIN_REQUEST = 112;;

	/**
	 * Forwards every argument unchanged to startFromOrderList.
	 */
	public static void startFromOrderDetail(Context context, String orderID, String orderType, String orderCode,
			String payFee) {
		startFromOrderList(context, orderID, orderType, orderCode, payFee);
	}

	/**
	 * No order type or code is passed. A successful Alipay payment therefore returns RESULT_OK to
	 * the caller instead of opening the success screen, and IS_FROM_RECHARGE is set once the pay
	 * form arrives.
	 */
	public static void startResultFromRecharge(Activity activity, String orderID, String payFee, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, PayMothedListActivity.class);
		intent.putExtra(PAYFEE, payFee);
		intent.putExtra(ORDER_ID, orderID);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Puts the same extras as startResultFromRecharge and differs only in argument order.
	 */
	public static void startResultFromOther(Activity activity, int requestCode, String orderID, String payFee) {
		Intent intent = new Intent();
		intent.setClass(activity, PayMothedListActivity.class);
		intent.putExtra(PAYFEE, payFee);
		intent.putExtra(ORDER_ID, orderID);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts without a result request, again with no order code, so the Alipay success path only
	 * sets a result and finishes.
	 */
	public static void startFromOther(Activity activity, String orderID, String payFee) {
		Intent intent = new Intent();
		intent.setClass(activity, PayMothedListActivity.class);
		intent.putExtra(PAYFEE, payFee);
		intent.putExtra(ORDER_ID, orderID);
		activity.startActivity(intent);
	}

	/**
	 * Carries all four extras. With an order code present, a successful Alipay payment opens
	 * PaymentSuccessActivity.
	 */
	public static void startFromOrderList(Context context, String orderID, String orderType, String orderCode,
			String payFee) {
		Intent intent = new Intent(context, PayMothedListActivity.class);
		intent.putExtra(ORDER_ID, orderID);
		intent.putExtra(ORDER_TYPE, orderType);
		intent.putExtra(ORDER_CODE, orderCode);
		intent.putExtra(PAYFEE, payFee);
		context.startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_select);
		// The WeChat API is created and registered before any row can be tapped, because
		// WXPayHelper later receives this instance.
		iwxapi = WXAPIFactory.createWXAPI(this, null, false);
		iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
		// Without a session the list is not loaded here; loading waits for the LOGIN_REQUEST
		// result.
		if (!SessionManager.isAuth()) {
			LoginActivity.startResultLogin(this, LOGIN_REQUEST);
		} else {
			initData();
		}
	}

	/**
	 * Must run on the UI thread after childElementOs is filled. Each row shows a header only where
	 * payGroupName has an entry for its position.
	 */
	private void initView() {
		ListView lv = (ListView) findViewById(R.id.listView1);
		MySimpleAdapter adapter = new MySimpleAdapter(this, childElementOs, R.layout.payment_select_item,
				new String[] { "getTITLE" }, new int[] { R.id.tvPay }) {
			@Override
			public View getView(int position, View paramView, ViewGroup paramViewGroup) {
				View temp = super.getView(position, paramView, paramViewGroup);
				TextView tvpaygroupname = (TextView) temp.findViewById(R.id.tvpaygroupname);
				// The header is hidden explicitly because a recycled row may still show a header
				// from another position.
				if (payGroupName.get(position) == null) {
					tvpaygroupname.setVisibility(View.GONE);
				} else {
					tvpaygroupname.setVisibility(View.VISIBLE);
					tvpaygroupname.setText(payGroupName.get(position));
				}
				ImageView imgPay = (ImageView) temp.findViewById(R.id.img_icon);
				// PAY_METHOD_ID must parse as an int. An unknown ID gives 0 and the icon is
				// cleared, since a recycled row may still hold another method's icon.
				if (getImageIdFrom(Integer.valueOf(childElementOs.get(position).getPAY_METHOD_ID())) != 0) {
					imgPay.setBackgroundResource(getImageIdFrom(Integer.valueOf(childElementOs.get(position).getPAY_METHOD_ID())));
				} else {
					imgPay.setBackgroundResource(0);
				}
				return temp;
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	/**
	 * The list is recreated on every call, so a second call after login starts from an empty list.
	 */
	private void initData() {
		childElementOs = new ArrayList<ShoppingOrderCheckInitOnlineChildElementO>();
		payFee = getIntent().getStringExtra(PAYFEE);
		// A fee that is zero, negative or not a number finishes the activity, while a missing fee
		// is accepted. For example, "0.00" parses to 0.0 and finishes.
		if (payFee != null) {
			try {
				if (Float.parseFloat(payFee) <= 0.0F) {
					finish();
				}
			} catch (Exception e) {
				finish();
			}
		}
		orderType = getIntent().getStringExtra(ORDER_TYPE);
		orderCode = getIntent().getStringExtra(ORDER_CODE);
		orderID = getIntent().getStringExtra(ORDER_ID);
		// With no order ID the subclass's selection launch is assumed and rows come from its
		// extras; otherwise every payable method is fetched for the order.
		if (orderID == null) {
			initDataForSelect();
		} else {
			getOnlinePayMethod();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the login request is handled here. RESULT_OK loads the list, and any other result
		// closes the screen.
		if (requestCode == LOGIN_REQUEST) {
			if (resultCode == RESULT_OK) {
				initData();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so a finished recharge reports RESULT_OK to its
		// caller and closes as soon as both flags are true.
		if (IS_FROM_RECHARGE && IS_RECHARGE_SUCCESS) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * A null type sends no filter, so the service returns all payable methods.
	 */
	private void getOnlinePayMethod() {
		// 获取所有支持的支付方式
		getPayMethod(null);
	}

	/**
	 * Sends getBeAbleToPayList with the order type and an optional method-type filter through the
	 * async pool. The callbacks may run off the UI thread, so all UI work is posted.
	 */
	private void getPayMethod(String paymethodType) {
		PaymentGetBeAbleToPayListInputData beAbleToPayListInputData = new PaymentGetBeAbleToPayListInputData();
		beAbleToPayListInputData.setOrderType(orderType);
		// 按支付方式类型筛选
		if (paymethodType != null) {
			beAbleToPayListInputData.setPaymethodType(paymethodType);
		}
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setBaseUrl(Constant.PAYMENT_URL);
		setting.putMapParams("method", "getBeAbleToPayList");
		setting.putMapParams("req_str", gson.toJson(beAbleToPayListInputData));
		setting.setListener(new HttpGroup.OnCommonListener() {

			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				final String result = response.getString();
				if (JsonParserUtil.isSuccess(result)) {
					PaymentGetBeAbleToPayListOutputData payMethodInfo = gson.fromJson(
							JsonParserUtil.getDataElement(result), PaymentGetBeAbleToPayListOutputData.class);
					List<PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO> off = payMethodInfo
							.getOfflineBeAbleToPayList();
					List<PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO> on = payMethodInfo
							.getOnlineBeAbleToPayList();

					final List<ShoppingOrderCheckInitOnlineChildElementO> list = new ArrayList<ShoppingOrderCheckInitOnlineChildElementO>();
					// Online methods come first with their header at 0, and the offline header
					// sits at on.size(). With 2 online and 3 offline methods, rows 0 and 1 are
					// online and the offline header is on row 2.
					if (on.size() > 0) {
						payGroupName.put(0, Constant.PAYONLINENAME);
						for (int i = 0; i < on.size(); i++) {
							PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO temp = on.get(i);
							ShoppingOrderCheckInitOnlineChildElementO element = new ShoppingOrderCheckInitOnlineChildElementO();
							element.setTITLE(temp.getTitle());
							element.setPAY_METHOD_ID(temp.getPayMethodId().toString());
							list.add(element);
						}
					}
					if (off.size() > 0) {
						payGroupName.put(on.size(), Constant.PAYOFFLINENAME);
						for (int i = 0; i < off.size(); i++) {
							PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO temp = off.get(i);
							ShoppingOrderCheckInitOnlineChildElementO element = new ShoppingOrderCheckInitOnlineChildElementO();
							element.setTITLE(temp.getTitle());
							element.setPAY_METHOD_ID(temp.getPayMethodId().toString());
							list.add(element);
						}
					}
					// The list is built in the callback but appended to childElementOs only on the
					// UI thread, just before the adapter is created.
					post(new Runnable() {

						@Override
						public void run() {
							childElementOs.addAll(list);
							initView();
						}
					});
				} else {
					post(new Runnable() {

						@Override
						public void run() {
							ToastUtils.show("获取数据失败");
						}
					});
				}
			}

			@Override
			public void onError(final HttpGroup.HttpError error) {
				post(new Runnable() {

					@Override
					public void run() {
						ToastUtils.show(error.getMessage());
					}
				});
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams settingParams) {
			}
		});
		getHttpGroupaAsynPool().add(setting);
	}

	/**
	 * With isHas true, the rows come from the intent: online rows always, offline rows only when
	 * isOnline is not true. Without data, isOnline true fetches every method, and otherwise the
	 * service is asked with method type "3".
	 */
	private void initDataForSelect() {
		childElementOs = new ArrayList<ShoppingOrderCheckInitOnlineChildElementO>();
		String isHas = getIntent().getStringExtra(HASDATA);
		String isOnline = getIntent().getStringExtra(ISONLINE);
		if (AssertUtil.assertTrue(isHas)) {
			ShoppingOrderCheckInitOnlineInfoElementO online = (ShoppingOrderCheckInitOnlineInfoElementO) getIntent()
					.getSerializableExtra(ONLINEINFO);
			ShoppingOrderCheckInitOfflineInfoElementO offline = (ShoppingOrderCheckInitOfflineInfoElementO) getIntent()
					.getSerializableExtra("offlineinfo");
			childElementOs.addAll(online.getResult().getChild());
			payGroupName.put(0, Constant.PAYONLINENAME);
			if (!AssertUtil.assertTrue(isOnline)) {
				List<ShoppingOrderCheckInitOfflineChildElementO> offlineChild = offline.getResult().getChild();
				List<ShoppingOrderCheckInitOnlineChildElementO> temp = EntityCastUtil.castBatchObj(offlineChild,
						ShoppingOrderCheckInitOnlineChildElementO.class);
				// Taken before the offline rows are added, so the header index equals the online
				// row count.
				payGroupName.put(childElementOs.size(), Constant.PAYOFFLINENAME);
				childElementOs.addAll(temp);
			}
			initView();
		} else {
			if (AssertUtil.assertTrue(isOnline)) {
				getOnlinePayMethod();
			} else {
				getPayMethod("3");
			}
		}
	}

	/**
	 * Returns silently in the selection flow, where there is no order ID. The stored buyer ID must
	 * parse as a long, and the fee goes through PriceUtil into a BigDecimal.
	 */
	private void getPayInfoFromService(final Long methodId) {
		if (orderID == null) {
			return;
		}
		PaymentGeneratePayFormInputData inputData = new PaymentGeneratePayFormInputData();
		inputData.setScope("11202");
		inputData.setOrderId(Long.parseLong(orderID));
		inputData.setBuyerId(Long.parseLong(CommonBase.getLocalString("USER_BUYER_ID", "")));
		inputData.setOrderFee(new BigDecimal(PriceUtil.getPrice(payFee)));
		inputData.setPayMethodId(methodId);
		HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
		setting.setBaseUrl(Constant.PAYMENT_URL);
		setting.putMapParams("method", "generatePayForm");
		setting.putMapParams("req_str", gson.toJson(inputData));
		setting.setListener(new HttpGroup.OnCommonListener() {

			@Override
			public void onEnd(HttpGroup.HttpResponse response) {
				final String result = response.getString();
				JsonObject dataElement;
				if (JsonParserUtil.isSuccess(result)) {
					dataElement = JsonParserUtil.getDataElement(result).getAsJsonObject();
					final PaymentGeneratePayFormOutputData payOnline = gson.fromJson(dataElement,
							PaymentGeneratePayFormOutputData.class);
					// A missing order code marks the recharge flow, so onResume can close with
					// RESULT_OK later.
					if (orderCode == null) {
						IS_FROM_RECHARGE = true;
					}
					post(new Runnable() {
						@Override
						public void run() {
							// The long method ID is narrowed through its string form to an int for
							// the switch.
							selectPayMothodFromeId(payOnline, Integer.valueOf(String.valueOf(methodId)));
						}
					});
				} else {
					post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.show(JsonParserUtil.getResultMessage(result));
						}
					});
				}
			}

			@Override
			public void onReady(HttpGroup.HttpSettingParams settingParams) {
			}

			@Override
			public void onError(final HttpGroup.HttpError error) {
				post(new Runnable() {

					@Override
					public void run() {
						ToastUtils.show(error.getMessage());
					}
				});
			}
		});
		getHttpGroupaAsynPool().add(setting);

	}

	/**
	 * The pay form is URL-decoded as UTF-8 before it is handed to PayCore. The success callback
	 * depends on orderCode: null sets RESULT_OK and finishes, otherwise PaymentSuccessActivity
	 * opens with the order ID and code.
	 */
	private void payByalipay(PaymentGeneratePayFormOutputData payOnline) {
		try {
			PayCore.newIntance().pay(this, null, URLDecoder.decode(payOnline.getReqForm(), "utf-8"),
					orderCode == null ? new PayCore.PaySuccessCallBack() {

						@Override
						public void callBack() {
							setResult(RESULT_OK);
							finish();
						}
					} : new PayCore.PaySuccessCallBack() {

						@Override
						public void callBack() {
							PaymentSuccessActivity.startPaymentSuccess(PayMothedListActivity.this, orderID, orderCode);
						}
					});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each tap requests a fresh pay form for the tapped row's method ID. The subclass
		// overrides this method to return the choice instead.
		getPayInfoFromService(Long.parseLong(childElementOs.get(position).getPAY_METHOD_ID()));
	}

	private void selectPayMothodFromeId(PaymentGeneratePayFormOutputData payOnline, int payMothodID) {
		// Only 142, 151 and 153 start a payment; any other ID ends here with no action.
		switch (payMothodID) {
			case 142:
				payByalipay(payOnline);
				break;
			case 151:
				WXPayHelper.setWxPay(payOnline, iwxapi);
				break;
			case 153:
				QQPayHelper.setQQPay(payOnline, this);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns 0 for any ID not listed, which initView uses to clear the icon.
	 */
	private int getImageIdFrom(int payMothodID) {
		int imgid = 0;
		switch (payMothodID) {
			case 36: // 现金支付
				imgid = R.drawable.icon_xianjinzhifu;
				break;
			case 37: // 刷卡支付
				imgid = R.drawable.icon_shuakazhifu;
				break;
			case 40:
				imgid = R.drawable.icon_fuka;
				break;
			case 41:
				imgid = R.drawable.icon_zihexin;
				break;
			case 52:
				imgid = R.drawable.icon_zhongguoyinhang;
				break;
			case 142: // 支付宝支付
				imgid = R.drawable.icon_zhifubao;
				break;
			case 151:
				imgid = R.drawable.icon_weixinzhifu;
				break;
			case 153: // QQ钱包支付
				imgid = R.drawable.icon_qqzhifu;
				break;
			default:
				break;
		}
		return imgid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared flags keeps a later instance from inheriting a finished recharge
		// state.
		IS_FROM_RECHARGE = false;
		IS_RECHARGE_SUCCESS = false;
	}
}
