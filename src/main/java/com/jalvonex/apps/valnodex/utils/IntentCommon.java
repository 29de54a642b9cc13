/*
 * Routes a page-jump request to the matching screen. The string overloads parse a JSON body
 * holding PAGE_TYPE and PAGE_KEY, while the int overloads take those values directly. All four
 * meet in startComment, which cleans the key and switches on the type. Each case picks a plain
 * start or a start-for-result call on the target activity depending on isResult. initClass is a
 * separate lookup from type to activity class that launches nothing.
 */
package com.jalvonex.apps.valnodex.utils;

import android.app.Activity;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.coupon.CashVoucherActivity;
import com.jalvonex.apps.valnodex.coupon.CouponExchangeActivity;
import com.jalvonex.apps.valnodex.discount.ValnodexDiscountActivity;
import com.jalvonex.apps.valnodex.discount.ValnodexDiscountDetailAcitvity;
import com.jalvonex.apps.valnodex.goods.GoodsHistoryActivity;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.goods.goodsList.GoodsListActivity;
import com.jalvonex.apps.valnodex.h5.ActivitiesWebView;
import com.jalvonex.apps.valnodex.order.OrderListActivity;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.payment.PayMothedListActivity;
import com.jalvonex.apps.valnodex.payment.RechargeActivity;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class IntentCommon {
	/** 登录 */
	public static final int LOGINTEMPLATE = 5016;

	/** 跳转到主页 */
	private static final int MAIN_PAGE = 9000;

	/** 跳转到浏览历史 */
	private static final int LOOK_HISTORY_PAGE = 2002;

	/** WEB-H5 */
	private static final int VALNODEX_WEB_PAGE = 5001;

	/** WEB-H5 需要登录 */
	private static final int VALNODEX_WEB_LOGIN_PAGE = 5002;

	/** 列表页 - 通过关键词查询关联商品 */
	private static final int VALNODEX_GOODSLIST_SEARCH_PAGE = 5004;

	/** 列表页 - 通过类目id查询所有商品 */
	private static final int VALNODEX_GOODSLIST_CLASSIFY_PAGE = 5005;

	/** 商品详情页 跳转 */
	private static final int VALNODEX_GOODSDETAIL_PAGE = 5006;

	/** 特价页标签列表 */
	private static final int VALNODEX_PROMOTIONLIST_PAGE = 5007;

	/** 特价商品列表 */
	private static final int VALNODEX_PROMOTIONDETAIL_PAGE = 5008;

	/** 跳转到购物车页面 */
	private static final int MAIN_PAGE2 = 9006;
	
	/** 跳转到优惠券页面 */
	private static final int EX_GOODS_PAGE = 5017;
	
	/** 全部订单 */
	private static final int VALNODEX_MYORDER_PAGE_ = 5012;

	/** 未知类型 */
	private static final int UNKONW_REQEUTCODE = 61;
	
	/** 充值页面 */
	public static final int VALNODEX_RECHARGE_PAGE  = 5011;
	
	/** 跳转到购物车 requestCode */
	public static final int VALNODEX_ADD_SHOPPINGCAR = 5013;
	
	/**支付列表页 */
	public static final int VALNODEX_PAYLIST = 5014;
	
	/** 分享页面 */
	public static final int VALNODEX_SHARE_PAGE = 5018;
	
	/** 参团页面 */
	public static final int VALNODEX_JOIN_PAGE = 5019;
	/** 订单确认页面*/
	public static final int VALNODEX_PRE_SHARE_PAGE = 5020;
	
	/** 跳转到优惠券页面 */
	private static final int GIVECOUPONTEMPLATE = 9043;
	
	/**
	 * 页面跳转通用
	 * 
	 * @param activity
	 * @param body
	 * @throws PageNotFoundExcetion
	 */
	public static void startIntentCommon(Activity activity, String body)
			throws PageNotFoundExcetion {
		// Malformed JSON makes the parser throw, and a body that is not a JSON object fails at
		// getAsJsonObject before any key check.
		JsonParser jsonParser = new JsonParser();
		JsonElement currentJsonElement = jsonParser.parse(body);
		JsonObject currentJsonObject = currentJsonElement.getAsJsonObject();
		if (currentJsonObject.has("PAGE_TYPE")
				&& currentJsonObject.has("PAGE_KEY")) {
			// toString keeps the JSON form, so a string value arrives wrapped in quotes with its
			// inner quotes escaped; startComment undoes this.
			String pageKey = currentJsonObject.get("PAGE_KEY").toString();
			// getAsInt accepts a number or a numeric string such as "5006".
			int pageType = currentJsonObject.get("PAGE_TYPE").getAsInt();
			// A type of -1 is dropped silently: no page opens and nothing is thrown.
			if (pageType != -1) {
				startIntentCommon(activity, pageType, pageKey);
			}
		} else {
			// A body missing either key counts as an unknown page.
			throw new PageNotFoundExcetion();
		}
	}
	
	/**
	 * 页面跳转通用
	 * 
	 * @param activity
	 * @param body
	 * @param request
	 *           页面跳转code
	 * @throws PageNotFoundExcetion
	 */
	public static void startResultCommon(Activity activity, String body,int request)
			throws PageNotFoundExcetion {
		// Same parsing and rules as the single-body startIntentCommon, but the request code is
		// passed through so the target starts for a result.
		JsonParser jsonParser = new JsonParser();
		JsonElement currentJsonElement = jsonParser.parse(body);
		JsonObject currentJsonObject = currentJsonElement.getAsJsonObject();
		if (currentJsonObject.has("PAGE_TYPE")
				&& currentJsonObject.has("PAGE_KEY")) {
			String pageKey = currentJsonObject.get("PAGE_KEY").toString();
			int pageType = currentJsonObject.get("PAGE_TYPE").getAsInt();
			if (pageType != -1) {
				startResultCommon(activity, pageType, pageKey, request);
			}
		} else {
			throw new PageNotFoundExcetion();
		}
	}

	/**
	 * 页面跳转
	 * @param activity
	 * @param pageType
	 * @param pageKey
	 * @throws PageNotFoundExcetion
	 */
	public static void startIntentCommon(Activity activity, int pageType,
			String pageKey) throws PageNotFoundExcetion {
		// With isResult false, the requestCode argument 0 is never read.
		startComment(activity, pageType, pageKey, false, 0);
	}
	
	/**
	 * 页面跳转
	 * @param activity
	 * @param pageType
	 * @param pageKey
	 * @param requestCode
	 *            页面跳转code
	 * @throws PageNotFoundExcetion
	 */
	public static void startResultCommon(Activity activity, int pageType,
			String pageKey, int requestCode) throws PageNotFoundExcetion {
		// Types that have no for-result launcher in startComment still open normally, and the
		// request code is ignored.
		startComment(activity, pageType, pageKey, true, requestCode);
	}

	
	/**
	 * Throws PageNotFoundExcetion for any type without a case, so the caller learns when nothing
	 * was opened.
	 */
	private static void startComment(Activity activity, int pageType,
			String pageKey,  boolean isResult, int requestCode) throws PageNotFoundExcetion{
		JsonParser jsonParser = new JsonParser();
		// Strips a JSON string wrapper. For PAGE_KEY "abc", the incoming text is "abc" with its
		// quotes and becomes abc. For a string holding escaped JSON, the backslashes before the
		// inner quotes are removed too, leaving {"catIds":"12"}. A key that is a JSON object
		// starts with a brace and passes through unchanged.
		if (pageKey.indexOf("\"") == 0) {
			pageKey = pageKey
					.substring(1, pageKey.length() - 1).replaceAll("\\\\", "");
		}
		switch (pageType) {
		case VALNODEX_WEB_PAGE:
			if(isResult){
				ActivitiesWebView.startResultWebView(activity, requestCode, false, pageKey);
			}else{
				ActivitiesWebView.startWebView(activity, false, pageKey);
			}
			break;
		case VALNODEX_WEB_LOGIN_PAGE:
			if(isResult){
				ActivitiesWebView.startResultWebView(activity, requestCode, true, pageKey);
			}else{
				ActivitiesWebView.startWebView(activity, true, pageKey);
			}
			break;
		case VALNODEX_GOODSLIST_SEARCH_PAGE:
			if(isResult){
				GoodsListActivity.startResultByMsg(activity, requestCode, pageKey);
			}else{
				GoodsListActivity.startByMsg(activity, pageKey);
			}
			break;
		case VALNODEX_GOODSLIST_CLASSIFY_PAGE:
			String catIds = "";
			String msg = "";
			// A key that parses to something other than an object, such as a number, leaves both
			// catIds and msg empty rather than failing; malformed text still makes parse throw.
			if (jsonParser.parse(pageKey).isJsonObject()) {
				JsonObject js = jsonParser.parse(pageKey)
						.getAsJsonObject();
				if (js.has("catIds")) {
					catIds = js.get("catIds").getAsString();
				}
				if (js.has("key")) {
					msg = js.get("key").getAsString();
				}
			}
			if(isResult){
				GoodsListActivity.startResultByCatIdAndMsg(activity, requestCode, catIds, msg);
			}else{
				GoodsListActivity.startByCatIdAndMsg(activity, catIds, msg);
			}
			break;
		case VALNODEX_GOODSDETAIL_PAGE:
			// Removes any quotes still left, so the goods id reaches the detail page bare.
			pageKey = pageKey.replace("\"", "");
			if(isResult){
				GoodsDetailActivity.startResultGoodsDetail(activity, requestCode, pageKey, 0);
			}else{
				GoodsDetailActivity.startGoodsDetail(pageKey, 0, activity);
			}
			break;
		case VALNODEX_PROMOTIONLIST_PAGE:
			if(isResult){
				ValnodexDiscountActivity.startResultDiscount(activity, requestCode);
			}else{
				ValnodexDiscountActivity.startDiscount(activity);
			}
			break;
		case VALNODEX_PROMOTIONDETAIL_PAGE:
			// key: "{\"promotionId\":\"100003\", \"goodsId\":\"12677\"}"
			Long promotionId = 0l;
			Long goodsId = 0l;
			if (jsonParser.parse(pageKey).isJsonObject()) {
				JsonObject js = jsonParser.parse(pageKey)
						.getAsJsonObject();
				if (js.has("promotionId")) {
					promotionId = js.get("promotionId").getAsLong();
				}
				if (js.has("goodsId")) {
					goodsId = js.get("goodsId").getAsLong();
				}
			}
			if(isResult){
				ValnodexDiscountDetailAcitvity.startResultHotByPromIdAndGoodsId(activity, requestCode,promotionId, goodsId);
			}else{
				ValnodexDiscountDetailAcitvity.startHotByPromIdAndGoodsId(activity, promotionId, goodsId);
			}
			break;
		// These three cases ignore isResult and requestCode and always start their screen
		// normally; the key is not used.
		case MAIN_PAGE:
			MainActivity.startMain(activity);
			break;
		case LOGINTEMPLATE:
			LoginActivity.startLogin(activity);
			break;
		case MAIN_PAGE2:
			ShoppingCarActivity.startShoppingCar(activity);
			break;
		case VALNODEX_PAYLIST:
			if(isResult){
				// The pay list always gets "0" as its first value, with the cleaned key passed on
				// as given.
				PayMothedListActivity.startResultFromOther(activity, requestCode, "0", pageKey);
			}else{
				PayMothedListActivity.startFromOther(activity, "0", pageKey);
			}
			break;
		case VALNODEX_JOIN_PAGE:
			if(isResult){
				CheckOutCenterActivity.startResult(activity, pageKey, requestCode);
			}else{
				// Only the plain start finishes the calling activity; in the for-result branch the
				// caller stays alive to receive the result.
				CheckOutCenterActivity.startSettle(activity, pageKey);
				activity.finish();
			}
			break;
		case VALNODEX_MYORDER_PAGE_:
			if(isResult){
				OrderListActivity.startResultOrderList(activity, requestCode);
			}else{
				OrderListActivity.startOrderList(activity);
			}
			break;
		case VALNODEX_RECHARGE_PAGE:
			if(isResult){
				// The recharge screen never receives the key; an empty string is passed instead.
				RechargeActivity.startResultFromBalance(activity, requestCode, "");
			}else{
				RechargeActivity.startFromBalance(activity, "");
			}
			break;
		default:
			// Reached by every declared type without a case here, including LOOK_HISTORY_PAGE,
			// EX_GOODS_PAGE, GIVECOUPONTEMPLATE, UNKONW_REQEUTCODE, VALNODEX_ADD_SHOPPINGCAR,
			// VALNODEX_SHARE_PAGE and VALNODEX_PRE_SHARE_PAGE.
			throw new PageNotFoundExcetion();
		}
	}
	
	/**
	 * Returns the activity class for a type, or null when the type has no case. The mapping is not
	 * identical to startComment: for MAIN_PAGE2, startComment opens ShoppingCarActivity while this
	 * returns MainActivity. It also covers the history and coupon types that startComment rejects,
	 * but not VALNODEX_JOIN_PAGE.
	 */
	public static Class initClass(int pageType){
		Class mClass = null;
		switch (pageType) {
		case VALNODEX_WEB_PAGE:
			mClass = ActivitiesWebView.class;
			break;
		case VALNODEX_WEB_LOGIN_PAGE:
			mClass = ActivitiesWebView.class;
			break;
		case VALNODEX_GOODSLIST_SEARCH_PAGE:
			mClass = GoodsListActivity.class;
			break;
		case VALNODEX_GOODSLIST_CLASSIFY_PAGE:
			mClass = GoodsListActivity.class;
			break;
		case VALNODEX_GOODSDETAIL_PAGE:
			mClass = GoodsDetailActivity.class;
			break;
		case VALNODEX_PROMOTIONLIST_PAGE:
			mClass = ValnodexDiscountActivity.class;
			break;
		case VALNODEX_PROMOTIONDETAIL_PAGE:
			mClass = ValnodexDiscountDetailAcitvity.class;
			break;
		case MAIN_PAGE:
			mClass = MainActivity.class;
			break;
		case LOOK_HISTORY_PAGE:
			mClass = GoodsHistoryActivity.class;
			break;
		case LOGINTEMPLATE:
			mClass = LoginActivity.class;
			break;
		case MAIN_PAGE2:
			mClass = MainActivity.class;
			break;
		case VALNODEX_MYORDER_PAGE_:
			mClass = OrderListActivity.class;
			break;
		case VALNODEX_RECHARGE_PAGE:
			mClass = RechargeActivity.class;
			break;
		case VALNODEX_PAYLIST:
			mClass = PayMothedListActivity.class;
			break;
		case EX_GOODS_PAGE:
			mClass = CashVoucherActivity.class;
			break;
		case GIVECOUPONTEMPLATE:
			mClass = CouponExchangeActivity.class;
			break;
		default:
			break;
		}
		return mClass;
	}
}
