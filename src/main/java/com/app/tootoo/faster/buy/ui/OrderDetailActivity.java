/*
 * Shows one order's details from the order service and lets the user pay it, put its items back
 * into the local shopping cart, or open its logistics history. onCreate reads orderCode,
 * orderGeneration and orderID from the launching Intent, binds the views, then sends two separate
 * requests. The getOrderDetail result fills the header, the totals, the item list and the action
 * buttons, and is kept in orderDetail. The getOrderOpt result fills the latest logistics line and
 * is kept in omsGetOrderOptOutputData. Pull-to-refresh sends both requests again with the same
 * extras, and clicks do nothing until the detail response has arrived.
 */
package com.app.tootoo.faster.buy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.order.getorderdetail.input.OmsGetOrderDetailInputData;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderDetailOrderItemListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderDetailOutputData;
import cn.valnodex.bean.order.getorderopt.input.OmsGetOrderOptInputData;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderOptOrderOptListElementO;
import com.jalvonex.apps.valnodex.order.data.OmsGetOrderOptOutputData;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import cn.valnodex.utils.NumericaldigitsUtil;

import com.app.tootoo.faster.buy.R;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.tootoo.faster.db.util.DbHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.inject.name.Named;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.RefreshStyleUtils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles the pay, buy-again and logistics clicks itself, and receives the buttons of the
 * confirmation dialog that the pay click opens.
 */
public class OrderDetailActivity extends BaseActivity implements
		ISimpleDialogListener, View.OnClickListener {

	private static final int REPEAT_POSITION = 0;// 再来一单开始位置

	@Inject
	@Named("loginActivity")
	private Class loginActivity;
	/**为支持下拉刷新by约定为pullToRefreshScrollView*/
	private PtrClassicFrameLayout pullToRefreshScrollView;
	// 订单状态
	private TextView tvOrderStatus;
	// 订单编号
	private TextView tvOrderCode;
	// 下单时间
	private TextView tvCommitorderDt;
	// 发货地
	private TextView tvOrderSubstation;
	// 预计收货时间
	private TextView tvReceiveDt;
	// 收货人
	private TextView tvOrderConsigneeName;
	// 手机号
	private TextView tvOrderConsigneePhone;
	// 详细地址
	private TextView tvOrderConsigneeAddress;
	// 商家配送的优惠券
	private TextView tvOrderCouponFee;
	// 优惠
	private TextView tvOrderDiscountFee;
	// 商品合计
	private TextView tvOrderGoodsCallFee;
	// 已支付
	private TextView tvOrderHasPayFee;
	// 待支付
	private TextView tvOrderNotPayFee;
	// 配送费
	private TextView tvOrderShipCallFee;

	// 商品listview
	private ListView orderDetailGoodsListview;

	// 物流信息
	private TextView tvLogisticsContext;
	// 物流时间
	private TextView tvLogisticsTime;

	// 直接支付
	private Button btnPay;

	// 再次购买
	private Button btnBuyAgain;
	/**
	 * Built lazily by getShoppingCarReader and getShoppingCarWriter; read these through the
	 * getters, because the fields stay null until first use.
	 */
	private ShoppingCarReader shoppingCarReader;
	private ShoppingCarWriter shoppingCarWriter;
	/**
	 * Injected activity class for payment; goPay starts it with the order's id, type, code and
	 * unpaid fee as string extras.
	 */
	@Inject
	@Named("payMothedListActivity")
	private Class payMothedListActivity;

	/**
	 * Injected activity class started after buy-again with isGoCar=true, once the activity stack
	 * has been cleared.
	 */
	@Inject
	@Named("toobottomActivity")
	private Class valnodexActivity;

	/**
	 * One Gson is used both to turn request objects into the req_str string and to map the data
	 * element of each response.
	 */
	Gson gson = new Gson();
	/**
	 * Latest successful order detail; null until the first detail response. onClick checks it,
	 * while the adapter, goPay and buyAgain read it without a check.
	 */
	private OmsGetOrderDetailOutputData orderDetail;
	/**
	 * Latest successful logistics response, passed whole to ExpressActivity as the "orderDetail"
	 * extra.
	 */
	private OmsGetOrderOptOutputData omsGetOrderOptOutputData;

	@Inject
	@Named("productDetailActivity")
	private Class productDetailActivity;

	/**
	 * Creates the reader on first call over a database reader from the application's content
	 * resolver, then returns that same instance for the rest of the activity's life.
	 */
	public ShoppingCarReader getShoppingCarReader() {
		if (shoppingCarReader == null) {
			shoppingCarReader = new ShoppingCarReader(
					DbHelper.getDatabaseReader(AppContext.getInstance()
							.getContentResolver()));
		}
		return shoppingCarReader;
	}

	/**
	 * Lazily creates and caches the writer the same way as the reader, but over the database
	 * writer.
	 */
	public ShoppingCarWriter getShoppingCarWriter() {
		if (shoppingCarWriter == null) {
			shoppingCarWriter = new ShoppingCarWriter(
					DbHelper.getDatabaseWriter(AppContext.getInstance()
							.getContentResolver()));
		}
		return shoppingCarWriter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);

		// The pull-to-refresh handler reads these three extra keys again, so the caller must set
		// all of them for both the first load and refreshes.
		String orderCode = this.getIntent().getStringExtra("orderCode");
		String orderGeneration = this.getIntent().getStringExtra(
				"orderGeneration");
		String orderId = this.getIntent().getStringExtra("orderID");
		// Views must be bound first, because both response listeners write into them and into the
		// refresh layout.
		initView();
		// Only this detail request shows a progress dialog; the logistics request below runs
		// without one.
		initOrderData(orderCode, orderGeneration);
		initLogisticsData(orderId, orderGeneration);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// The menu item is found again by its title text, not by an id, so this title and the
		// comparison in onOptionsItemSelected must change together.
		menu.add("repeat")
		.setChecked(false)
		.setTitle("联系客服")
		.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = true;

		// A tap on the contact-service item opens the call dialog and is reported as handled;
		// every other item, such as home or up, goes to the base class.
		if("联系客服".equals(item.getTitle())){
			PromptUtil.showCallDialog(OrderDetailActivity.this);
		}else {
			ret = super.onOptionsItemSelected(item);
		}

		return ret;
	}

	/**
	 * The only dialog this activity shows with a positive button is the delivery notice from the
	 * pay click, so requestCode is not checked and confirming always goes to payment.
	 */
	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// 确认pay
		goPay();
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
		// noop
	}

	public void onClick(View view) {
		// Until the detail request succeeds, all three click targets are ignored, because each of
		// them needs orderDetail.
		if (orderDetail == null) {
			return;
		}
		final int id = view.getId();
		if (id == R.id.btn_pay) {

			// When the delivery-type flag is true, payment waits for the user to confirm the
			// dialog, and onPositiveButtonClicked then calls goPay.
			if (AssertUtil.assertTrue(orderDetail.getDeliveryType())) {
				// 先弹框提示，确认后再支付
				SimpleDialogFragment
						.createBuilder(this, getSupportFragmentManager())
						.setTitle("提示")
						.setMessage(R.string.today_arrive_notice)
						.setPositiveButtonText("确认")
						.setNegativeButtonText("取消").show();
			} else {
				goPay();
			}

		} else if (id == R.id.btn_buy_again) {
			// buyAgain takes an index into the full item list, so indexOf maps each normal item
			// back to that list. For items [A, gift G, B], the normal list is [A, B] and the calls
			// are buyAgain(0) and buyAgain(2).
			List<OmsGetOrderDetailOrderItemListElementO> list = getNormalGoods(orderDetail
					.getOrderItemList());
			for (int i = 0; i < list.size(); i++) {
				// buyAgain 按完整商品列表中的位置取商品
				buyAgain(orderDetail.getOrderItemList().indexOf(list.get(i)));
			}

			// 跳转到购物车
			AppContext.clearActivitys();
			// After clearing the activity stack, starts the injected activity with isGoCar so that
			// it opens on the cart.
			Intent intent = new Intent(OrderDetailActivity.this,
					valnodexActivity);
			intent.putExtra("isGoCar", true);
			startActivity(intent);

		} else if (id == R.id.view_logistics) {
			// 跳转到物流
			Intent intent = new Intent();
			// view_logistics gets this listener only after a non-empty logistics list has arrived,
			// so omsGetOrderOptOutputData is set by the time this runs.
			intent.putExtra("orderDetail", omsGetOrderOptOutputData);
			intent.putExtra("orderDetaildcname", orderDetail.getDcName());
			// 传递到下一个Activity
			intent.setClass(OrderDetailActivity.this, ExpressActivity.class);
			startActivity(intent);
		}
	}

	/** 筛除赠品与换货商品 */
	private List<OmsGetOrderDetailOrderItemListElementO> getNormalGoods(
			List<OmsGetOrderDetailOrderItemListElementO> orderItemList) {
		// Builds a new list and leaves the input unchanged. An item is kept only when neither its
		// gift flag nor its exchange flag passes AssertUtil.assertTrue, and an empty result hides
		// the buy-again button.
		List<OmsGetOrderDetailOrderItemListElementO> re = new ArrayList<OmsGetOrderDetailOrderItemListElementO>();
		for (int i = 0; i < orderItemList.size(); i++) {
			OmsGetOrderDetailOrderItemListElementO item = orderItemList.get(i);
			String giftFlag = item.getIsGift();
			String exGoods = item.getIsExGood();

			if (!AssertUtil.assertTrue(giftFlag)
					&& !AssertUtil.assertTrue(exGoods)) {
				re.add(item);
			}
		}
		return re;
	}

	private void initView() {
		// The refresh layout is stored first, because the response listeners call refreshComplete
		// on it.
		pullToRefreshScrollView = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
		// 订单状态
		tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
		// 订单编号
		tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
		// 下单时间
		tvCommitorderDt = (TextView) findViewById(R.id.tv_commitorder_dt);
		// 分站
		tvOrderSubstation = (TextView) findViewById(R.id.tv_order_substation);
		// 预计收货时间
		tvReceiveDt = (TextView) findViewById(R.id.tv_receive_dt);
		// 详细地址
		tvOrderConsigneeAddress = (TextView) findViewById(R.id.tv_order_consignee_address);
		// 收货人
		tvOrderConsigneeName = (TextView) findViewById(R.id.tv_order_consignee_name);
		// 手机号
		tvOrderConsigneePhone = (TextView) findViewById(R.id.tv_order_consignee_phone);
		// 商品listview
		orderDetailGoodsListview = (ListView) findViewById(R.id.order_detail_goods_listview);
		// 商家配送的优惠券
		tvOrderCouponFee = (TextView) findViewById(R.id.tv_order_coupon_fee);
		// 优惠
		tvOrderDiscountFee = (TextView) findViewById(R.id.tv_order_discount_fee);
		// 商品合计
		tvOrderGoodsCallFee = (TextView) findViewById(R.id.tv_order_goods_call_fee);
		// 已支付
		tvOrderHasPayFee = (TextView) findViewById(R.id.tv_order_has_pay_fee);
		// 待支付
		tvOrderNotPayFee = (TextView) findViewById(R.id.tv_order_not_pay_fee);
		// 配送费
		tvOrderShipCallFee = (TextView) findViewById(R.id.tv_order_ship_call_fee);
		// 直接支付
		btnPay = (Button) findViewById(R.id.btn_pay);
		// 再次购买
		btnBuyAgain = (Button) findViewById(R.id.btn_buy_again);

		// 物流信息
		tvLogisticsContext = (TextView) findViewById(R.id.tv_logistics_context);
		// 物流时间
		tvLogisticsTime = (TextView) findViewById(R.id.tv_logistics_time);

		/** 为支持下拉刷新by约定为pullToRefreshScrollView */
		RefreshStyleUtils.addStyleProgressDrawable(this, pullToRefreshScrollView);
		// A refresh reads the Intent extras again and passes isFresh=true, so no progress dialog
		// covers the pull header. Only the detail response ends the refresh.
		pullToRefreshScrollView.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				String orderCode = OrderDetailActivity.this.getIntent().getStringExtra("orderCode");
		        String orderGeneration =OrderDetailActivity.this.getIntent().getStringExtra("orderGeneration");
		        String orderId =OrderDetailActivity.this.getIntent().getStringExtra("orderID");
		    	initOrderData(orderCode, orderGeneration,true);
		        initLogisticsData(orderId, orderGeneration);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
				// Uses the library default, so a pull starts a refresh only when the content is
				// already scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
			}
		});
	}

	/**
	 * First-load form of the detail request: it passes isFresh=false, so the progress dialog is
	 * shown.
	 */
	private void initOrderData(String orderCode, String orderGeneration) {
		// 请求基本数据
		initOrderData(orderCode,orderGeneration,false);
	}

	/**
	 * 初始化数据
	 */
	private void initOrderData(String orderCode,String orderGeneration,boolean isFresh) {
		// The request goes as a form-style map: the method name plus the input object serialized
		// to JSON under req_str, with a fixed scope value and the order code and generation.
		OmsGetOrderDetailInputData omsGetOrderDetailInputData = new OmsGetOrderDetailInputData();
		omsGetOrderDetailInputData.setScope("11202");
		omsGetOrderDetailInputData.setOrderCode(orderCode);
		omsGetOrderDetailInputData.setOrderGeneration(orderGeneration);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("method", "getOrderDetail");
		params.put("req_str", gson.toJson(omsGetOrderDetailInputData));
		if(!isFresh){
			showProgressDialog(true);
		}
		// onParse turns the raw text into an Entity, and onEnd gets that Entity back through
		// getResultObject. For a response that is not a success it is null, and updataOrderView
		// handles the null.
		execute(Constant.ORDER_URL, false, params, null,
				new HttpGroup.OnEndListener() {

					@Override
					public void onEnd(HttpResponse httpresponse) {

						// These run for every response, successful or not, so neither the progress
						// dialog nor the pull header stays open after a failed request.
						dismissProgressDialog();
						//关闭下拉刷新
						pullToRefreshScrollView.refreshComplete();

						// 更新界面
						updataOrderView((OmsGetOrderDetailOutputData) httpresponse
								.getResultObject());

					}
				}, new HttpGroup.OnParseListener() {
					@Override
					public Entity onParse(String result) {
						Entity entity = null;
						// Only a success response is mapped, from its data element; anything else
						// returns null, which the end listener shows as a server error.
						if (JsonParserUtil.isSuccess(result)) {
							JsonElement je = JsonParserUtil
									.getDataElement(result);
							entity = gson.fromJson(je,
									OmsGetOrderDetailOutputData.class);
						}
						return entity;
					}

				});
	}

	/**
	 * Renders the order. On a null result it shows an error and returns, leaving the previous
	 * orderDetail and views as they were.
	 */
	protected void updataOrderView(OmsGetOrderDetailOutputData omsGetOrderDetailOutputData) {
		if (omsGetOrderDetailOutputData == null) {
			PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
			return;
		}
		// Stored before any rendering, because the adapter and the buy-again checks below read
		// orderDetail rather than the parameter.
		orderDetail = omsGetOrderDetailOutputData;
		// ◆订单状态
		tvOrderStatus.setText("订单状态  "
				+ omsGetOrderDetailOutputData.getOrderStatusMsg());
		// ◆订单号码
		tvOrderCode.setText("订单号：" + omsGetOrderDetailOutputData.getOrderCode());
		// ◆下单时间
		tvCommitorderDt.setText("下单时间："
				+ omsGetOrderDetailOutputData.getCreateDt());
		// ◆发货地
		tvOrderSubstation.setText("发货地："
				+ omsGetOrderDetailOutputData.getSubstationName());

		// 预计收货时间
		if (AssertUtil.assertTrue(omsGetOrderDetailOutputData
				.getIsShowReceiveDt())) {
			// The expected receive date is shown only when the response flag allows it; otherwise
			// the whole line is removed from the layout.
			tvReceiveDt.setVisibility(View.VISIBLE);
			tvReceiveDt.setText("预计收货日期：" + omsGetOrderDetailOutputData.getReceiveDt());
		} else {
			tvReceiveDt.setVisibility(View.GONE);
		}

		// ◆收货人
		tvOrderConsigneeName.setText(omsGetOrderDetailOutputData.getReceiver());
		// ◆联系电话
		tvOrderConsigneePhone.setText(omsGetOrderDetailOutputData.getMobile());
		// ◆收货地址
		tvOrderConsigneeAddress.setText(omsGetOrderDetailOutputData
				.getShipAddr());

		// ◆商品合集
		ListViewAdapter adapter = new ListViewAdapter();
		// A new adapter is set for each response, and it reads its rows from the orderDetail just
		// stored.
		orderDetailGoodsListview.setAdapter(adapter);
		// The whole amounts block depends on one flag; when it is off, none of the fee fields
		// below are filled.
		if (AssertUtil.assertTrue(omsGetOrderDetailOutputData.getIsShowOrderCallFee())) {

			findViewById(R.id.view_order_amount).setVisibility(View.VISIBLE);

			// The paid, coupon and discount rows are each hidden when the value is null or its
			// formatted text is exactly "0.00". For example, a paid fee of 0 formats to "0.00", so
			// that row is hidden.
			if (omsGetOrderDetailOutputData.getHasPayFee() == null
					|| "0.00".equals(NumericaldigitsUtil
							.formatPrice(omsGetOrderDetailOutputData
									.getHasPayFee().floatValue()))) {
				findViewById(R.id.view_haspay).setVisibility(View.GONE);
			} else {
				findViewById(R.id.view_haspay).setVisibility(View.VISIBLE);
				tvOrderHasPayFee.setText("￥"
						+ NumericaldigitsUtil
								.formatPrice(omsGetOrderDetailOutputData
										.getHasPayFee().floatValue()));
			}

			if (omsGetOrderDetailOutputData.getCouponFee() == null
					|| "0.00".equals(NumericaldigitsUtil
							.formatPrice(omsGetOrderDetailOutputData
									.getCouponFee().floatValue()))) {
				findViewById(R.id.view_coupon).setVisibility(View.GONE);
			} else {
				findViewById(R.id.view_coupon).setVisibility(View.VISIBLE);
				tvOrderCouponFee.setText("￥"
						+ NumericaldigitsUtil
								.formatPrice(omsGetOrderDetailOutputData
										.getCouponFee().floatValue()));
			}

			if (omsGetOrderDetailOutputData.getDiscountFee() == null
					|| "0.00".equals(NumericaldigitsUtil
							.formatPrice(omsGetOrderDetailOutputData
									.getDiscountFee().floatValue()))) {
				findViewById(R.id.view_discount).setVisibility(View.GONE);
			} else {
				findViewById(R.id.view_discount).setVisibility(View.VISIBLE);
				tvOrderDiscountFee.setText("￥"
						+ NumericaldigitsUtil
								.formatPrice(omsGetOrderDetailOutputData
										.getDiscountFee().floatValue()));
			}

			// Shipping, unpaid and goods totals are always shown while the block is visible,
			// including when they are zero.
			tvOrderShipCallFee.setText("￥"
					+ NumericaldigitsUtil
							.formatPrice(omsGetOrderDetailOutputData
									.getShipCallFee().floatValue()));
			tvOrderNotPayFee.setText("￥"
					+ NumericaldigitsUtil
							.formatPrice(omsGetOrderDetailOutputData
									.getNotPayFee().floatValue()));
			tvOrderGoodsCallFee.setText("￥"
					+ NumericaldigitsUtil
							.formatPrice(omsGetOrderDetailOutputData
									.getGoodsCallFee().floatValue()));
		} else {
			findViewById(R.id.view_order_amount).setVisibility(View.GONE);
		}

		/* 订单操作 */
		if (!AssertUtil.assertTrue(omsGetOrderDetailOutputData
				.getIsShowToPay())
				&& (!(AssertUtil.assertTrue(omsGetOrderDetailOutputData
						.getCanBuyAG()) && getNormalGoods(
						orderDetail.getOrderItemList()).size() != 0))) {
			// The bottom bar is hidden only when payment is not offered and buy-again does not
			// apply. Buy-again applies when canBuyAG is true and at least one normal item exists.
			// For example, with canBuyAG true but only gift items, the bar is hidden.
			findViewById(R.id.view_order_btns).setVisibility(View.GONE);
			findViewById(R.id.view_bottom).setVisibility(View.GONE);
		} else {
			findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);

			findViewById(R.id.view_order_btns).setVisibility(View.VISIBLE);

			// Each button's listener is removed when the button is hidden, so a listener set for
			// an earlier response does not stay attached.
			if (AssertUtil.assertTrue(omsGetOrderDetailOutputData
					.getIsShowToPay())) {
				btnPay.setVisibility(View.VISIBLE);
				btnPay.setOnClickListener(this);
			} else {
				btnPay.setVisibility(View.GONE);
				btnPay.setOnClickListener(null);
			}
			if (AssertUtil.assertTrue(omsGetOrderDetailOutputData
					.getCanBuyAG())
					&& getNormalGoods(orderDetail.getOrderItemList()).size() != 0) {
				btnBuyAgain.setVisibility(View.VISIBLE);
				btnBuyAgain.setOnClickListener(this);
			} else {
				btnBuyAgain.setVisibility(View.GONE);
				btnBuyAgain.setOnClickListener(null);
			}
		}

		// 今日到达
		if(AssertUtil.assertTrue(orderDetail.getIsDrd())){
			// The same-day arrival badge follows the isDrd flag.
			findViewById(R.id.img_today_arrive).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.img_today_arrive).setVisibility(View.GONE);
		}
		//备注
		if(orderDetail.getRemark() != null){
			((TextView)findViewById(R.id.tv_order_remark)).setText(orderDetail.getRemark());
		}

		// 延迟滚动到顶部
		Handler handler = new Handler();
		// Runs 100 ms later on the main thread, after this method has returned and the new adapter
		// has been set, and scrolls the my_orderdetail_pullrefresh view back to its top.
		handler.postDelayed(new Runnable() {
			public void run() {
				findViewById(R.id.my_orderdetail_pullrefresh).scrollTo(0, 0);
			}
		}, 100);

	}

	/**
	 * 初始化物流数据
	 * 
	 * @param orderId
	 * @param orderGeneration
	 */
	private void initLogisticsData(String orderId, String orderGeneration) {
		// The logistics lookup is keyed by the order id rather than the order code. It uses the
		// same scope and endpoint as the detail request, with the method name getOrderOpt.
		OmsGetOrderOptInputData omsGetOrderOptInputData = new OmsGetOrderOptInputData();

		omsGetOrderOptInputData.setScope("11202");
		omsGetOrderOptInputData.setOrderId(orderId);
		omsGetOrderOptInputData.setOrderGeneration(orderGeneration);

		HashMap<String, Object> optMap = new HashMap<String, Object>();
		optMap.put("method", "getOrderOpt");
		optMap.put("req_str", gson.toJson(omsGetOrderOptInputData));

		// Runs without a progress dialog and never calls refreshComplete, because the detail
		// request ends the pull refresh.
		execute(Constant.ORDER_URL, false, optMap, null,
				new HttpGroup.OnEndListener() {
					public void onEnd(HttpResponse httpresponse) {
						// 更新界面
						updataLogisticsView(httpresponse);
					}
				}, new HttpGroup.OnParseListener() {
					@Override
					public Entity onParse(String result) {
						Entity entity = null;
						if (JsonParserUtil.isSuccess(result)) {
							JsonElement je = JsonParserUtil
									.getDataElement(result);
							entity = gson.fromJson(je,
									OmsGetOrderOptOutputData.class);
						}
						return entity;
					}
				});
	}

	/**
	 * On a null result, shows the server error and keeps the previous logistics data and views.
	 */
	private void updataLogisticsView(HttpResponse httpresponse) {
		OmsGetOrderOptOutputData result = ((OmsGetOrderOptOutputData) httpresponse
				.getResultObject());
		if (result == null) {
			PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
			return;
		}
		omsGetOrderOptOutputData = result;
		List<OmsGetOrderOptOrderOptListElementO> optList = omsGetOrderOptOutputData
				.getOrderOptList();
		// The last entry in the list is shown as the latest. With three entries, index 2 supplies
		// both the remark and the time.
		if (optList.size() > 0) {
			tvLogisticsContext.setText(optList.get(optList.size() - 1)
					.getOptRemark());
			tvLogisticsTime.setText(optList.get(optList.size() - 1).getOptDt());

			// 设置点击事件
			findViewById(R.id.view_logistics).setOnClickListener(this);
			// 设置订单物流可见性,物流记录的箭头
			findViewById(R.id.view_img_logistics_next).setVisibility(
					View.VISIBLE);
		} else {

			// With no entries, the time shows a please-wait placeholder, the logistics text keeps
			// what it had, and the row stops being clickable.
			tvLogisticsTime.setText("请稍后");

			// 设置点击事件
			findViewById(R.id.view_logistics).setOnClickListener(null);

			// 隐藏订单物流可见性,物流记录的箭头
			findViewById(R.id.view_img_logistics_next)
					.setVisibility(View.GONE);

		}
	}

	/**
	 * Needs a non-null orderDetail. It is reached only from onClick after that check, or from the
	 * dialog confirmation. The id and unpaid fee are passed as strings.
	 */
	private void goPay() {

		Intent intent = new Intent(OrderDetailActivity.this,
				payMothedListActivity);

		intent.putExtra("orderID", orderDetail.getOrderID().toString());
		intent.putExtra("orderType",
				orderDetail.getOrderType());
		intent.putExtra("orderCode",
				orderDetail.getOrderCode());
		intent.putExtra("payFee", orderDetail
				.getNotPayFee().toString());
		startActivity(intent);

	}

	/**
	 * 订单列表循环子项
	 */
	class ListViewAdapter extends MySimpleAdapter {

		/**
		 * The base adapter binds each item's getGoodsPic value to the imgSmall image in the
		 * order_detail_item_new layout; the rest of each row is filled in getView.
		 */
		public ListViewAdapter() {
			super(OrderDetailActivity.this,
					orderDetail
							.getOrderItemList(),
					R.layout.order_detail_item_new,
					new String[] { "getGoodsPic" }, new int[] { R.id.imgSmall });
		}

		/**
		 * A fresh holder is made on every getView call and is not stored on the view, so it only
		 * groups the lookups of that one call.
		 */
		public final class ViewHolder {
			View layoutMain;
			TextView tvTotal;
			ImageView iconTag;
			TextView tvTitle;
			TextView tvNum;
		}

		@Override
		public int getCount() {
			// The row count is read from orderDetail each time, so it matches the list the
			// constructor was given only while orderDetail is the same object.
			return orderDetail
					.getOrderItemList().size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// 虚拟订单
			if (!orderDetail
					.getOrderType().equals("0")) {
				setCutPath(false);
			}

			ViewHolder holder = new ViewHolder();
			View view = super.getView(position, convertView, parent);

			// 商品点击进入详情
			holder.layoutMain = (View) view.findViewById(R.id.layoutMain);
			// A row tap opens product detail only for order type "0", with the item's goods id
			// passed as a string under productId; for other types the tap does nothing.
			holder.layoutMain.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// 实物
					if (orderDetail
							.getOrderType()
							.equals("0")) {
						Intent intent = new Intent(OrderDetailActivity.this,
								productDetailActivity);
						intent.putExtra("productId",
								""
										+ orderDetail
												.getOrderItemList()
												.get(position)
												.getGoodsID());
						startActivity(intent);
					}
				}

			});

			holder.tvTotal = (TextView) view.findViewById(R.id.tvTotal);
			holder.iconTag = (ImageView) view.findViewById(R.id.icon_tag);

			String giftFlag = orderDetail
					.getOrderItemList()
					.get(position).getIsGift();
				String exGoodsFlag =orderDetail
						.getOrderItemList()
						.get(position).getIsExGood();

			// Each row is reset before its flags are applied. A gift shows the gift icon and an
			// exchange item shows the exchange icon, with no price for either, and gift wins when
			// both flags are set. A normal item hides the icon and gets its price text only when
			// isShowOrderCallFee is true.
			holder.tvTotal.setVisibility(View.INVISIBLE);

			holder.iconTag.setVisibility(View.VISIBLE);
			holder.iconTag.setImageDrawable(null);

			if (AssertUtil.assertTrue(giftFlag)) {
				holder.iconTag.setImageResource(R.drawable.b_zengpin_min);
			} else if (AssertUtil.assertTrue(exGoodsFlag)) {
				holder.iconTag.setImageResource(R.drawable.ex_goods_icon);
			} else {
				holder.iconTag.setVisibility(View.GONE);

				holder.tvTotal.setVisibility(View.VISIBLE);

				if (AssertUtil.assertTrue(orderDetail.getIsShowOrderCallFee())) {
					holder.tvTotal.setText("￥"
							+ orderDetail
									.getOrderItemList().get(position)
									.getGoodsPrice());
				}
			}

			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.tvTitle.setText(orderDetail
					.getOrderItemList()
					.get(position).getGoodsName());

			holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
			// The quantity is shown as a whole number, then a space, then the unit name. For
			// example, a goods number of 3.0 with unit "kg" shows "3 kg".
			holder.tvNum.setText(orderDetail
					.getOrderItemList()
					.get(position).getGoodsNumber().intValue()
					+ " "
					+ orderDetail
							.getOrderItemList().get(position)
							.getUnitName());
			return view;
		}
	}

	/**
	 * Adds one item of the order to the local cart. goodsIndex indexes the full item list, and
	 * cart rows are matched by goods id. When a row exists, the order quantity is added to the
	 * first row's amount: ordering 2 with 3 already in the cart writes 5. The cart method is
	 * always 0, and the substation comes from the order.
	 */
	public void buyAgain(int goodsIndex) {
		OmsGetOrderDetailOrderItemListElementO item = orderDetail
				.getOrderItemList().get(goodsIndex);
		String skuID = item.getSkuID().toString();
		String cartMethod = "0";
		int num = item.getGoodsNumber().intValue();
		String goodsId = item.getGoodsID() + "";
		// 保存数据到数据库
		List<ShoppingCarItem> items = getShoppingCarReader()
				.getShoppingCarFromGoodsID(goodsId);
		int size = items.size();
		// With no existing cart row for this goods id a new row is saved; otherwise the existing
		// row is updated with the summed amount.
		if (0 == size) {// 判断一下，如果没有记录，就新建，否则就update
			getShoppingCarWriter().saveShoppingCar(
					new ShoppingCarItem(goodsId, skuID, num, Integer
							.parseInt(cartMethod), orderDetail
							.getSubstationID()));

		} else {

			num = num + items.get(0).getAmount();
			getShoppingCarWriter().updateDataToShoppingCarTable(
					new ShoppingCarItem(goodsId, skuID, num, Integer
							.parseInt(cartMethod), orderDetail
							.getSubstationID()));
		}

	}
}
