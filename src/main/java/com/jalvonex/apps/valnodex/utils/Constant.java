package com.jalvonex.apps.valnodex.utils;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.utils.config.Configuration;

/**
 * App-wide settings. Every server address is built from the one base address in
 * assets/config.properties (key baseUrl). The fields are assignable, as some callers reassign them.
 */
public class Constant {

	public static boolean DEBUG = false;

	public static String BASE_URL = Configuration.getProperty("baseUrl");
	public static String BASE_URL_SAFE = BASE_URL;

	public static String ADDRESS_URL = BASE_URL + "/address/MainServlet";
	public static String AUTH_URL = BASE_URL + "/authorize/MainServlet";
	public static String AUTH_URL_SAFE = BASE_URL_SAFE + "/authorize/MainServlet";
	public static String ORDER_URL = BASE_URL + "/oms/MainServlet";
	public static String ORDER_URL_SAFE = BASE_URL_SAFE + "/oms/MainServlet";
	public static String SHOPPING_URL = BASE_URL + "/shopping/MainServlet";
	public static String SHOPPING_URL_SAFE = BASE_URL_SAFE + "/shopping/MainServlet";
	public static String SHIPPING_URL = BASE_URL + "/shipping/MainServlet";
	public static String GOODS_URL = BASE_URL + "/goods/MainServlet";
	public static String PAYMENT_URL = BASE_URL + "/payment/MainServlet";
	public static String VERSION_URL = BASE_URL + "/version/MainServlet";

	public static String SERVER_URL = BASE_URL + "/index.php";
	public static String M_SERVER_URL = BASE_URL + "/m/index.php";

	public static String AUTH_ARCHIVES_URL = BASE_URL + "/authorize/archives/get";
	public static String AUTH_ARCHIVES_SAVE_URL = BASE_URL + "/authorize/archives/save";
	public static String AUTH_COLLECT = BASE_URL + "/authorize/favourite/add";
	public static String AUTH_CANCEL_COLLECT = BASE_URL + "/authorize/favourite/cancel";
	public static String AUTH_CHECK_COLLECT = BASE_URL + "/authorize/favourite/check";
	public static String AUTH_QUERY_FAVOURITE = BASE_URL + "/authorize/favourite/query";
	public static String AUTH_SCORE_COUPON_URL = BASE_URL + "/authorize/scoreCoupon/list";
	public static String AUTH_SCORE_EXCOUPON_URL = BASE_URL + "/authorize/scoreCoupon/exchange";
	public static String AUTH_UPLOAD_IMAGE = BASE_URL + "/authorize/image/upload";
	public static String USERINFO_SAVEAVATAR = BASE_URL + "/authorize/avatar/save";

	public static String GOODS_CATE_URL = BASE_URL + "/goods/category";
	public static String SEARCH_GOODS = BASE_URL + "/search/goods";
	public static String RECOMMENDER_RANKINGGOODS = BASE_URL + "/recommender/rankingGoods";
	public static String APP_HOME = BASE_URL + "/app/home";

	/** Pictures; relative picture paths are appended to this. */
	public static String BASE_IMAGE_PAHT = BASE_URL + "/pic";
	public static String H5_URL = BASE_URL + "/app_resource/";
	/** Prefix of the links with which a web page hands the app a page to open. */
	public static String H5_REDIRECT_URL = BASE_URL + "/h5/toapp/";
	public static String HELPINOFURL = BASE_URL + "/h5/help.html";
	public static String HELPINOFURL_DEBUY = BASE_URL + "/h5/help.html";
	/** Local JSON files that the older client reads in debug builds only. */
	public static String LOCAL_URL = BASE_URL + "/local/";

	/** Connect and read timeout of the older client, in milliseconds. */
	public static int HTTP_TIMEOUT = Integer.parseInt(Configuration.getProperty("connectTimeout"));

	/** The first page number. */
	public static final int PAGE_NUM = 1;
	public static final int PAGE_SIZE = 10;

	/** Drawable id (digits) or URL of the picture shown when a picture is missing. */
	public static String NOIMAGEPATH = String.valueOf(R.drawable.no_image);

	public static boolean isHasNewVersion = false;

	public static final String PAYONLINENAME = "在线支付";
	public static final String PAYOFFLINENAME = "货到付款";

	public static class GoodsStatus {
		public static final String SHOPPING_NORMAL = "3";
	}

	public static class PayMethod {
		public static final Long COUPON_PAY_METHODID = 21L;
	}

	public static class ThreePlug {
		public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	}
}
