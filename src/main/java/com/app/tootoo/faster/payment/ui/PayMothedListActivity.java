/*
 * Lets a signed-in user pick a payment method for an order and then starts the chosen payment.
 * onCreate sends a user without a session to the injected login activity, and initData runs only
 * when that login returns RESULT_OK. initData reads the intent extras and fills childElementOs,
 * either from serialized order-check data or from a getBeAbleToPayList request; initView then
 * binds that list, and payGroupName maps the row where each online or offline group begins to its
 * header text. Tapping a row requests a pay form through generatePayForm and hands the result to
 * the Alipay, QQ or WeChat path chosen by method id. The static recharge flags are shared by all
 * instances: onResume closes the screen with RESULT_OK once both are true, and onDestroy resets
 * them.
 */
package com.app.tootoo.faster.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOfflineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOfflineInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineInfoElementO;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormInputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGeneratePayFormOutputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListInputData;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO;
import com.jalvonex.apps.valnodex.payment.data.PaymentGetBeAbleToPayListOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.alipay.android.app.lib.PayCore;
import com.app.tootoo.faster.payment.R;
import com.app.tootoo.faster.payment.utils.QQPayHelper;
import com.app.tootoo.faster.payment.utils.WXPayHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.valnodex.app.core.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayMothedListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Rows in display order, online methods first and offline ones after; a row position indexes
	 * this list for the group header, the icon and the tap handler alike.
	 */
	protected List<ShoppingOrderCheckInitOnlineChildElementO> childElementOs;
	/**
	 * Amount from the "payFee" extra; initData finishes the activity when it is zero, negative or
	 * not parseable as a float, and getPayInfoFromService converts it with Utils.toPrice into the
	 * order fee.
	 */
	private String payFee;
	/**
	 * Static, so the value outlives this instance; set true when a pay form comes back for an
	 * order without orderCode, and read together with IS_RECHARGE_SUCCESS in onResume.
	 */
	public static boolean IS_FROM_RECHARGE = false;
	public static boolean IS_RECHARGE_SUCCESS = false;

	/**
	 * Maps a list position to a group header; a position with no entry hides the header. Example:
	 * 2 online and 3 offline methods give {0: online name, 2: offline name}.
	 */
	private Map<Integer, String> payGroupName = new HashMap<Integer, String>();
	private String orderType;
	private String orderCode;
	private String orderID;

	Gson gson = new Gson();
	@Inject
	@Named("loginActivity")
	private Class loginActivity;
	/**
	 * Request code that onActivityResult matches to tell the login result apart from other
	 * results.
	 */
	private final int LOGIN_REQUEST = 112;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_select);

		// Without a session the list is not loaded here; onActivityResult calls initData later,
		// and only after a successful login.
		if (!SessionManager.isAuth()) {
			Intent intent = new Intent();
			intent.setClass(this, loginActivity);
			startActivityForResult(intent, LOGIN_REQUEST);
		} else {
			initData();
		}
	}

	private void initView() {
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new MySimpleAdapter(this, childElementOs,
				R.layout.payment_select_item, new String[] { "getTITLE" },
				new int[] { R.id.tvPay }) {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView tvPayGroupName = (TextView) view
						.findViewById(R.id.tvpaygroupname);
				// GONE is set explicitly because rows are recycled, and a reused view may still
				// show a header from another position.
				if (payGroupName.get(position) == null) {
					tvPayGroupName.setVisibility(View.GONE);
				} else {
					tvPayGroupName.setVisibility(View.VISIBLE);
					tvPayGroupName.setText(payGroupName.get(position));
				}
				ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
				// Only ids known to getImageIdFrom set an icon; for any other id the background is
				// cleared, since a recycled row may still hold another method's icon.
				if (getImageIdFrom(Integer.valueOf(childElementOs.get(position)
						.getPAY_METHOD_ID())) != 0) {
					imgIcon.setBackgroundResource(getImageIdFrom(Integer
							.valueOf(childElementOs.get(position)
									.getPAY_METHOD_ID())));
				} else {
					imgIcon.setBackgroundResource(0);
				}

				return view;
			}

		});
		listView.setOnItemClickListener(this);
	}

	private void initData() {
		childElementOs = new ArrayList<ShoppingOrderCheckInitOnlineChildElementO>();

		payFee = getIntent().getStringExtra("payFee");
		if (payFee != null) {
			try {
				// finish() does not leave this method, so the extras below are still read and a
				// request may still start for this instance.
				if (Float.parseFloat(payFee) <= 0) {
					finish();
				}
			} catch (Exception e) {
				finish();
			}
		}

		orderType = getIntent().getStringExtra("orderType");
		orderCode = getIntent().getStringExtra("orderCode");
		orderID = getIntent().getStringExtra("orderID");

		// With no orderID the list is built in selection mode from the extras; with one, every
		// payable method is fetched with no method-type filter.
		if (orderID == null) {
			initDataForSelect();
		} else {
			getOnlinePayMethod();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == LOGIN_REQUEST) {
			if (resultCode == RESULT_OK) {
				initData();
			} else {
				finish();
			}
		}
	}

	protected void onResume() {
		super.onResume();

		// Both flags must be true; this class sets only IS_FROM_RECHARGE, and it never sets
		// IS_RECHARGE_SUCCESS to true.
		if (IS_FROM_RECHARGE && IS_RECHARGE_SUCCESS) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private void getOnlinePayMethod() {
		getPayMethod(null);
	}

	/**
	 * Requests the payable methods for orderType, filtered by paymethodType when it is not null,
	 * and converts online and offline results into the same row type so a single adapter can show
	 * both groups.
	 */
	private void getPayMethod(String paymethodType) {
		showProgressDialog();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("method", "getBeAbleToPayList");
		PaymentGetBeAbleToPayListInputData paymentGetBeAbleToPayListInputData = new PaymentGetBeAbleToPayListInputData();
		paymentGetBeAbleToPayListInputData.setOrderType(orderType);

		if (paymethodType != null) {
			paymentGetBeAbleToPayListInputData.setPaymethodType(paymethodType);
		}

		map.put("req_str", gson.toJson(paymentGetBeAbleToPayListInputData));
		execute(Constant.PAYMENT_URL, false, map, null,
				new HttpGroup.OnEndListener() {

					@Override
					public void onEnd(HttpResponse httpResponse) {
						dismissProgressDialog();
						PaymentGetBeAbleToPayListOutputData payMethodInfo = (PaymentGetBeAbleToPayListOutputData) httpResponse
								.getResultObject();
						if (payMethodInfo != null) {
							List<PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO> offlineList = payMethodInfo
									.getOfflineBeAbleToPayList();
							List<PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO> onlineList = payMethodInfo
									.getOnlineBeAbleToPayList();
							List<ShoppingOrderCheckInitOnlineChildElementO> list = new ArrayList<ShoppingOrderCheckInitOnlineChildElementO>();
							if (onlineList.size() > 0) {
								// The online header sits on row 0 because online rows are added
								// first.
								payGroupName.put(0, Constant.PAYONLINENAME);
								for (int i = 0; i < onlineList.size(); i++) {
									PaymentGetBeAbleToPayListOnlineBeAbleToPayListElementO online = onlineList
											.get(i);
									ShoppingOrderCheckInitOnlineChildElementO old = new ShoppingOrderCheckInitOnlineChildElementO();
									old.setTITLE(online.getTitle());

									old.setPAY_METHOD_ID(online
											.getPayMethodId().toString());
									list.add(old);
								}
							}
							if (offlineList.size() > 0) {
								// The offline header index equals the number of online rows, since
								// offline rows are appended after them; for example, 2 online rows
								// put it at index 2.
								payGroupName.put(onlineList.size(),
										Constant.PAYOFFLINENAME);
								for (int i = 0; i < offlineList.size(); i++) {
									PaymentGetBeAbleToPayListOfflineBeAbleToPayListElementO offline = offlineList
											.get(i);
									ShoppingOrderCheckInitOnlineChildElementO old = new ShoppingOrderCheckInitOnlineChildElementO();
									old.setTITLE(offline.getTitle());
									old.setPAY_METHOD_ID(offline
											.getPayMethodId().toString());
									list.add(old);
								}
							}
							// Rows are appended to the existing list, and initView then builds a
							// new adapter over it.
							childElementOs.addAll(list);
							initView();
						} else {
							Toast.makeText(PayMothedListActivity.this,
									"获取数据失败", Toast.LENGTH_SHORT).show();
						}
					}

				}, new HttpGroup.OnParseListener() {

					@Override
					public Entity onParse(String result) {
						// A response that is not successful parses to null, which onEnd treats as
						// a load failure and reports with a toast.
						return JsonParserUtil.isSuccess(result) ? gson
								.fromJson(JsonParserUtil.getDataElement(result),
										PaymentGetBeAbleToPayListOutputData.class)
								: null;
					}
				});
	}

	/**
	 * isHas says whether the method lists arrive in the intent as "onlineinfo" and "offlineinfo";
	 * isOnline limits the rows to online methods. When the lists are not passed, the same isOnline
	 * flag chooses between fetching every method and fetching with type "3".
	 */
	private void initDataForSelect() {
		childElementOs = new ArrayList<ShoppingOrderCheckInitOnlineChildElementO>();

		String isHas = getIntent().getStringExtra("isHas");
		String isOnline = getIntent().getStringExtra("isOnline");
		if (AssertUtil.assertTrue(isHas)) {
			ShoppingOrderCheckInitOnlineInfoElementO onlineInfoElementO = (ShoppingOrderCheckInitOnlineInfoElementO) getIntent()
					.getSerializableExtra("onlineinfo");
			ShoppingOrderCheckInitOfflineInfoElementO offlineInfoElementO = (ShoppingOrderCheckInitOfflineInfoElementO) getIntent()
					.getSerializableExtra("offlineinfo");
			childElementOs.addAll(onlineInfoElementO.getResult().getChild());
			payGroupName.put(0, Constant.PAYONLINENAME);
			if (!AssertUtil.assertTrue(isOnline)) {
				List<ShoppingOrderCheckInitOfflineChildElementO> offlineChild = offlineInfoElementO
						.getResult().getChild();
				// Offline children are cast to the online child type so both groups can share
				// childElementOs.
				List<ShoppingOrderCheckInitOnlineChildElementO> temp = EntityCastUtil
						.castBatchObj(offlineChild,
								ShoppingOrderCheckInitOnlineChildElementO.class);
				// Recorded before addAll, so the key is the index of the first offline row.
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
	 * Returns without a request when there is no orderID, so a tap in selection mode does nothing.
	 */
	private void getPayInfoFromService(final Long methodId) {
		if (orderID == null) {
			return;
		}
		Map<String, Object> param = new HashMap<String, Object>();

		param.put("method", "generatePayForm");
		PaymentGeneratePayFormInputData paymentGeneratePayFormInputData = new PaymentGeneratePayFormInputData();
		paymentGeneratePayFormInputData.setScope("11202");
		// orderID and the stored USER_BUYER_ID must parse as longs; otherwise Long.parseLong
		// throws NumberFormatException before any request is sent.
		paymentGeneratePayFormInputData.setOrderId(Long.parseLong(orderID));
		paymentGeneratePayFormInputData.setBuyerId(Long
				.parseLong(getLocalString("USER_BUYER_ID", "")));
		paymentGeneratePayFormInputData.setOrderFee(new BigDecimal(Utils
				.toPrice(payFee)));
		paymentGeneratePayFormInputData.setPayMethodId(methodId);

		param.put("req_str", gson.toJson(paymentGeneratePayFormInputData));
		showProgressDialog();
		execute(Constant.PAYMENT_URL, true, param, null,
				new HttpGroup.OnEndListener() {

					@Override
					public void onEnd(HttpResponse httpResponse) {
						dismissProgressDialog();
						Entity entity = httpResponse.getResultObject();

						// The parse listener below returns a non-null Entity on both branches and
						// sets its code each time, so this check separates a server error, shown
						// as the server's message, from a usable pay form.
						if (entity.getCode() != JsonParserUtil.SUCCESS_FLAG) {
							Toast.makeText(PayMothedListActivity.this,
									entity.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
						} else {
							PaymentGeneratePayFormOutputData payOnline = (PaymentGeneratePayFormOutputData) entity;
							// An order without orderCode is handled as a recharge, which lets
							// onResume close this screen with RESULT_OK once recharge success is
							// flagged.
							if (orderCode == null) {
								IS_FROM_RECHARGE = true;
							}
							// methodId is narrowed to int through its string form; for example,
							// 142L becomes 142 and takes the Alipay branch.
							selectPayMothodFromeId(payOnline,
									Integer.valueOf(String.valueOf(methodId)));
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
									PaymentGeneratePayFormOutputData.class);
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
	}

	/**
	 * Decodes the URL-encoded request form as UTF-8 and passes it to PayCore. The success callback
	 * depends on orderCode: without one, the activity returns RESULT_OK and finishes; with one, it
	 * opens PaymentSuccessActivity with orderID and orderCode and stays open.
	 */
	private void payByalipay(final PaymentGeneratePayFormOutputData payOnline) {
		try {
			PayCore.pay(
					this,
					null,
					URLDecoder.decode(payOnline.getReqForm(), "utf-8"),
					orderCode == null ? new PayCore.PaySuccessCallBack() {
						@Override
						public void callBack() {
							setResult(RESULT_OK);
							finish();
						}
					}
							: new PayCore.PaySuccessCallBack() {

								@Override
								public void callBack() {
									Intent intent = new Intent(
											PayMothedListActivity.this,
											PaymentSuccessActivity.class);
									intent.putExtra("orderID", orderID);
									intent.putExtra("orderCode", orderCode);
									startActivity(intent);
								}

							});
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's PAY_METHOD_ID string is parsed as a long; the same value later picks the
		// payment path.
		getPayInfoFromService(Long.parseLong(childElementOs.get(position)
				.getPAY_METHOD_ID()));
	}

	/**
	 * 通过支付方式id支付
	 */
	private void selectPayMothodFromeId(
			PaymentGeneratePayFormOutputData payOnline, int payMothodID) {
		// Only ids 142, 153 and 151 start a payment; any other id, including the offline ones that
		// have icons, does nothing after the pay form returns.
		switch (payMothodID) {
		case 142:
			payByalipay(payOnline);
			break;
		case 153:
			QQPayHelper.setQQPay(payOnline, this);
			break;
		case 151:
			WXPayHelper.setWxPay(payOnline);
			break;
		default:
			break;
		}
	}

	/**
	 * 通过支付方式id获取图标id
	 */
	private int getImageIdFrom(int payMothodID) {
		// 0 means no icon, and the caller clears the background in that case.
		int imgid = 0;
		switch (payMothodID) {
		case 142:
			imgid = R.drawable.icon_zhifubao;
			break;
		case 153:
			imgid = R.drawable.icon_qqzhifu;
			break;
		case 151:
			imgid = R.drawable.icon_weixinzhifu;
			break;
		case 36:
			imgid = R.drawable.icon_xianjinzhifu;
			break;
		case 37:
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
		default:
			break;
		}
		return imgid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset here because static fields would otherwise carry stale recharge state into the
		// next instance.
		IS_FROM_RECHARGE = false;
		IS_RECHARGE_SUCCESS = false;
	}
}
