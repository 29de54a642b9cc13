/*
 * Builds Android Intents that open app screens from a page description: a numeric page type picks
 * the Activity class from a supplied map, and the switch in putExtraByJson chooses which extras
 * that screen gets from the page key. Callers fill the shared fields either through init, which
 * reads PAGE_TYPE and PAGE_KEY from a JSON object and validates them, or through getIntentByData,
 * which takes them as arguments. putExtraByJson only reads those fields, so one of the two must
 * run first. startIntentByData chains init and putExtraByJson and starts the result from the given
 * activity.
 */
package com.jalvonex.apps.valnodex.utils;

import android.content.Context;
import android.content.Intent;

import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountBean;
import com.jalvonex.apps.valnodex.order.data.JoinGoodsInfo;
import com.jalvonex.apps.valnodex.utils.ioc.IntentExcetion;
import com.jalvonex.apps.valnodex.utils.ioc.IntentInterface;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class IntentPageBean implements IntentInterface{

	//登录页面
	public static final int LOGINTEMPLATE = 5016;
	//浏览历史
	public static final int LOOK_HISTORY_PAGE = 2002;	

	//优惠券
	public static final int GIVECOUPONTEMPLATE = 9043;
	
	public final static int UNKONW_REQEUTCODE=61;
	
	// 易购商城
	public static final int MAIN_PAGE = 9000; 
	// 我的购物车
	public static final int BUY_CAR_PAGE = 9006; 
	// 易购商城web版
	public final static int VALNODEX_WEB_PAGE                = 5001 ; 
	// 易购商城web版登录页
	public final static int VALNODEX_WEB_LOGIN_PAGE                = 5002 ;
	// 易购商城
	public final static int VALNODEX_GOODSLIST_SEARCH_PAGE         =  5004; // 商品列表(搜索条件页面) 
	// 商品分类列表
	public final static int VALNODEX_GOODSLIST_CLASSIFY_PAGE       =  5005; // 商品列表(分类条件页面)
	// 商品详情页
	public static final int VALNODEX_GOODSDETAIL_PAGE              =  5006; // 自营商品详情页
	// 查看促销活动列表
	public final static int VALNODEX_PROMOTIONLIST_PAGE            =  5007; // 查看促销活动列表
	// 促销商品详情
	public final static int VALNODEX_PROMOTIONDETAIL_PAGE          =  5008; // 促销商品详情
	// 摇一摇
	public final static int VALNODEX_SHAKE_PAGE       = 5009; // 摇一摇页面
	// 扫扫乐
	public final static int VALNODEX_SCRATCH_PAGE = 5010; // 扫扫乐页面
	// 充值
	public final static int VALNODEX_RECHARGE_PAGE = 5011; // 充值页面
	// 我的订单
	public final static int VALNODEX_MYORDER_PAGE_ = 5012; // 我的订单页面
	// 加入购物
	public final static int VALNODEX_ADD_SHOPPINGCAR = 5013; // 加入购物车
	// 去结算
	public final static int VALNODEX_PAYLIST = 5014; // 完成支付的弹出层
	public final static int EX_GOODS_PAGE            =   5017 ; // 兑换商品
	// 分享
	public final static int VALNODEX_SHARE_PAGE            =   5018 ; // 分享

	public final static int VALNODEX_JOIN_PAGE				=5019; // 进入首页拼单
	
	public final static int VALNODEX_PRE_SHARE_PAGE				=5020; // 点击购买

	/**
	 * State written by init or getIntentByData and read by putExtraByJson; an instance holds one
	 * page at a time, and each new call overwrites the previous values.
	 */
	private Context mContext;
	private String pageKey;
	/**
	 * Set by init only when PAGE_KEY is a JSON object; otherwise pageKey is set and this field
	 * keeps whatever it held before.
	 */
	private JsonObject mJsonPageKey;
	private int pageType;
	private Map<Integer,Class> intentMap;

	@Override
	public void init(Context context,JsonObject currentJsonObject,Map<Integer,Class> intentMap) throws Exception {
		this.intentMap = intentMap;
		this.mContext = context;
		try {
			JsonElement pageKeyEle =  currentJsonObject.get("PAGE_KEY");
			pageType = currentJsonObject.get("PAGE_TYPE").getAsInt();
			//如果pageKey为json。
			if(pageKeyEle.isJsonObject()){
				mJsonPageKey = pageKeyEle.getAsJsonObject();
			} else {
				pageKey = pageKeyEle.getAsString();
			}
		} catch (Exception e) {
			throw new PageNotFoundExcetion();
		}
		if (pageType == -1) {
			throw new IntentExcetion();
		} else {
			if (intentMap.get(pageType) == null) {
				throw new PageNotFoundExcetion();
			}
		}

		// A key of "-1" is turned into the empty string, so web_url or productId receive ""
		// instead of "-1".
		if ("-1".equals(pageKey)) {
			pageKey = "";
		}
	}

	/**
	 * Sets only the string key and never touches mJsonPageKey, so the object-key cases 5008 and
	 * 5019 depend on an earlier init having stored an object key.
	 */
	public Intent getIntentByData(Context mContext,int pageType,String pageKey,Map<Integer,Class> intentMap) {
		this.pageType = pageType;
		this.pageKey = pageKey;
		this.intentMap = intentMap ;
		this.mContext = mContext;
		return putExtraByJson();
	}

	/**
	 * Opens the page of currentJsonObject (PAGE_TYPE, PAGE_KEY) in pageClass from activity: init
	 * with pageClass as the screen of that page type, then putExtraByJson. The three flags and the
	 * code are those the older caller passes (false, false, false, 0); nothing in this tree gives
	 * them a meaning, so the page is started plainly.
	 */
	public void startIntentByData(BaseActivity activity, JsonObject currentJsonObject, Class pageClass, boolean flag1, boolean flag2, boolean flag3, int code) throws Exception {
		// The map has a single entry, pageClass under the object's own PAGE_TYPE, so init's class
		// lookup succeeds. A missing PAGE_TYPE fails here with an exception before init runs.
		init(activity, currentJsonObject, Collections.<Integer, Class>singletonMap(currentJsonObject.get("PAGE_TYPE").getAsInt(), pageClass));
		activity.startActivity(putExtraByJson());
	}

	/**
	 * 根据不同的页面类型来放入不同的参数
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public Intent putExtraByJson() {
		// The class comes from intentMap; after init it is known to be non-null.
		Intent intent=new Intent(mContext,intentMap.get(pageType));

		switch (pageType) {
		case VALNODEX_WEB_PAGE  :
			intent.putExtra("web_url", pageKey);
			intent.putExtra("order_detail_jump",-1);
			break;
		case VALNODEX_WEB_LOGIN_PAGE:
			intent.putExtra("web_url", pageKey);
			intent.putExtra("IS_AUTH",true);
			break;
		case MAIN_PAGE:
			// Both store pages call AppContext.clearActivitys before the intent is returned; the
			// cart variant also sets isGoCar.
			AppContext.clearActivitys();
			break;
		case BUY_CAR_PAGE:
			AppContext.clearActivitys();
			intent.putExtra("isGoCar",true);
			break;
		//商品列表(搜索条件页面)
		case VALNODEX_GOODSLIST_SEARCH_PAGE  :
			//商品列表(分类条件页面)
		case VALNODEX_GOODSLIST_CLASSIFY_PAGE :
			// Both list pages share this code. A JSON-object key fills four extras, for example
			// {"catIds":"3","brandIds":"","promotionIds":"","key":"tea"} gives cate_id "3" and
			// PARAM_SEARCH_KEY "tea". Any other key becomes cate_id, for example "12" gives
			// cate_id "12". If any of the four fields is absent, get returns null and the
			// getAsString call throws.
			JsonParser jsonParser=new JsonParser();
			//pageKey为json格式
			if(jsonParser.parse(pageKey).isJsonObject()){
				JsonObject js=jsonParser.parse(pageKey).getAsJsonObject();
				JsonElement catIdsEle = js.get("catIds");
				JsonElement brandIdsEle = js.get("brandIds");
				JsonElement promotionIdsEle = js.get("promotionIds");
				JsonElement keyEle = js.get("key");

				intent.putExtra("cate_id", catIdsEle.getAsString());
				intent.putExtra("brand_id", brandIdsEle.getAsString());
				intent.putExtra("promotion_id", promotionIdsEle.getAsString());
				intent.putExtra("PARAM_SEARCH_KEY", keyEle.getAsString());
			}
				else{
					intent.putExtra("cate_id", pageKey);
				}
			break;
			
			case VALNODEX_GOODSDETAIL_PAGE :
				intent.putExtra("productId", pageKey);
				break;
			case VALNODEX_PROMOTIONDETAIL_PAGE:
				// Requires an object PAGE_KEY with promotionId and goodsId readable as longs, for
				// example {"promotionId":7,"goodsId":42}.
				ValnodexDiscountBean valnodexDiscount = new ValnodexDiscountBean();
				valnodexDiscount.setPromotionID(mJsonPageKey.get("promotionId").getAsLong());
				valnodexDiscount.setGoodsID(mJsonPageKey.get("goodsId").getAsLong());
				intent.putExtra("vo", valnodexDiscount);
				break;

			case VALNODEX_RECHARGE_PAGE:
				intent.putExtra("type", "预存账户");
				break;
			case VALNODEX_PAYLIST:
				// The order id is always "0"; the fee is the page key string as given.
				intent.putExtra("orderID","0");
				intent.putExtra("payFee",pageKey);
				break;
			case VALNODEX_JOIN_PAGE:
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// JoinGoodsInfo items for the list.
				Type listType = new TypeToken<ArrayList<JoinGoodsInfo>>() {}.getType();
				ArrayList<JoinGoodsInfo> joinGoodsInfos = gson.fromJson(mJsonPageKey.get("goodsList"), listType);

				// Expects the object key shaped as goodsList, orderInfo{stationId, orderType,
				// regionTempletId} and promotionInfo{promotionId}; each value is sent as a string
				// extra.
				intent.putExtra("joinStationId",mJsonPageKey.get("orderInfo").getAsJsonObject().get("stationId").getAsString());
				intent.putExtra("orderType",mJsonPageKey.get("orderInfo").getAsJsonObject().get("orderType").getAsString());
				intent.putExtra("templetId",mJsonPageKey.get("orderInfo").getAsJsonObject().get("regionTempletId").getAsString());
				intent.putExtra("promotionIDKey",mJsonPageKey.get("promotionInfo").getAsJsonObject().get("promotionId").getAsString());

				intent.putExtra("joinGoods",joinGoodsInfos);
				break;

			// The remaining types, such as login, history and the constants with no case, get the
			// bare intent with no extras.
			default:
				break;
		}
		return intent;
	}
	

}
