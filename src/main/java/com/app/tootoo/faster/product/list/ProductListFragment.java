/*
 * Shows a product list that a host ProductListActivity opens for a category, a search term or a
 * promotion, in either a list layout or a grid layout. realCreateViewMethod builds one request
 * parameter map and gives it to two NextPageLoader instances, one per layout. Both loaders share
 * onParseListener, which turns the JSON reply into a ProductList. Their toList callbacks store the
 * returned Filter and tell the host whether to show recommendations. setNextPage restarts
 * whichever loader is visible, and synPageLoader copies loaded pages from one loader to the other
 * when the layout changes. Row add-to-cart buttons write to the local shopping-cart database
 * through addProductToCar.
 */
package com.app.tootoo.faster.product.list;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.domain.ShoppingCarItem;
import cn.valnodex.bean.extension.GoodsListItem;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoVipPriceElementO;
import cn.valnodex.bean.old.Filter;
import cn.valnodex.bean.old.ProductList;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import cn.valnodex.utils.InterfaceUpdateUtil;

import com.app.tootoo.faster.R;
import com.app.valnodex.faster.db.persistance.CookieReader;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.valnodex.faster.db.persistance.SubStationReader;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.baifendian.mobile.BfdAgent;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.adapter.MySimpleAdapter;
import com.valnodex.app.core.adapter.SimpleBeanAdapter;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.NextPageLoader;
import com.valnodex.app.core.utils.Utils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment-like screen built on MyActivity; realCreateViewMethod must run before setNextPage,
 * synPageLoader or onResume, because they use listView, gridView and both loaders.
 */
public class ProductListFragment extends MyActivity {

	/**
	 * Only one of listView and gridView is VISIBLE at a time; setNextPage uses that to pick the
	 * active loader.
	 */
	private ListView listView;
	private GridView gridView;
	/**
	 * Loader for the list layout; its item list is copied to gridNextPageLoader by synPageLoader
	 * and back again.
	 */
	private NextPageLoader listNextPageLoader;
	private NextPageLoader gridNextPageLoader;
	/**
	 * Created in realCreateViewMethod; getView checks isVerify() on it to decide whether member
	 * prices apply.
	 */
	private CookieReader cookieReader = null;
	/**
	 * Read from local storage key USER_BUYER_TYPE and compared as a string with each vip price
	 * entry's buyer level id; stays empty when the key is missing.
	 */
	private String userType = "";// 用户等级id
	/**
	 * Last non-null Filter from a server reply, kept across pages by toList and exposed through
	 * getFilterObject.
	 */
	private Filter filter;
	private String searchMsg;
	/**
	 * Injected by name and used as the target class of the detail Intent when a row is clicked.
	 */
	@Inject
	@Named("productDetailActivity")
	private Class productDetailActivity;
	/**
	 * Created lazily by getShoppingCarWriter on first use so that no database handle is opened
	 * until an item is added to the cart.
	 */
	private ShoppingCarWriter shoppingCarWriter;
	private ShoppingCarReader shoppingCarReader;
	/**
	 * Resolved once from the stationLocal id and sent as the loc value of the add-to-cart
	 * analytics event.
	 */
	private String subStationName;

	private ShoppingCarWriter getShoppingCarWriter() {
		if (shoppingCarWriter == null) {
			shoppingCarWriter = new ShoppingCarWriter(DbHelper.getDatabaseWriter(this.getThisActivity()
					.getContentResolver()));
		}
		return shoppingCarWriter;
	}

	private ShoppingCarReader getShoppingCarReader() {
		if (shoppingCarReader == null) {
			shoppingCarReader = new ShoppingCarReader(DbHelper.getDatabaseReader(this.getThisActivity()
					.getContentResolver()));
		}
		return shoppingCarReader;
	}

	public ProductListFragment() {
	}

	public Filter getFilterObject() {
		return filter;
	}

	/**
	 * Shared parser for both loaders. Any reply without code "0", or one whose goodsList fails to
	 * parse, still returns a non-null ProductList, so toList never receives null.
	 */
	private HttpGroup.OnParseListener onParseListener = new HttpGroup.OnParseListener() {
		// Both loaders read the total count from the raw reply before it is rewritten below, so
		// paging state stays in step whichever layout is visible.
		@Override
		public Entity onParse(String result) {
			if (listNextPageLoader != null) {
				listNextPageLoader.getMaxNum(result);
			}
			if (gridNextPageLoader != null) {
				gridNextPageLoader.getMaxNum(result);
			}
			// The list is attached to productList before it is filled, so items added before a
			// parse exception are still returned.
			ProductList productList = new ProductList();
			List<GoodsListItem> arrProductList = new ArrayList<GoodsListItem>();
			productList.setGoodsList(arrProductList);
			// code is taken from the unmodified reply; the rewritten result is only read for info.
			String code = Utils.getJsonStr(result, "code");
			// The reply is passed through InterfaceUpdateUtil.getData with key goodsList once for
			// each of the Constant.PAGE_SIZE steps before info is extracted.
			for (int i = 0; i < Constant.PAGE_SIZE; i++) {
				result = InterfaceUpdateUtil.getData(result, "goodsList");
			}
			if ("0".equals(code)) {
				String info = Utils.getJsonStr(result, "info");
				String filterInfo = Utils.getJsonStr(info, "filterInfo");
				// filterInfo goes through Utils.json2Object; when it is absent the Filter may be
				// null, and toList then keeps the earlier filter.
				Filter filter = (Filter) Utils.json2Object(filterInfo, Filter.class);
				productList.setFilter(filter);
				String goodsListstr = Utils.getJsonStr(info, "goodsList");
				// Each array element is mapped to GoodsListItem with Gson. A malformed element
				// stops the loop but keeps the items already added.
				try {
					JsonParser parser = new JsonParser();
					JsonElement element = parser.parse(goodsListstr);
					JsonArray productArray = element.getAsJsonArray();
					Gson gson = new Gson();
					if (productArray.size() > 0) {
						for (int i = 0; i < productArray.size(); i++) {
							GoodsListItem goodsListItem = gson.fromJson(productArray.get(i).getAsJsonObject(),
									GoodsListItem.class);
							arrProductList.add(goodsListItem);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return productList;
		}
	};

	/**
	 * Builds the view, reads user and station data, chooses the server route from the arguments,
	 * creates both loaders with one params map and starts the first load through setNextPage.
	 */
	@Override
	protected View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		View view = inflate(R.layout.product_list_grid_label);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		cookieReader = new CookieReader(DbHelper.getDatabaseReader(this.getBaseActivity().getContentResolver()));
		userType = this.getBaseActivity().getLocalString("USER_BUYER_TYPE", "");
		subStationName = new SubStationReader(new DatabaseReader(getThisActivity().getContentResolver()))
				.getSubStationNameByID(this.getLocalString("stationLocal", ""));
		listView = (ListView) view.findViewById(R.id.list_view);
		// Devices whose model name contains xt1085 get 60dp of bottom padding on the list.
		if (Build.MODEL.toLowerCase().contains("xt1085")) {
			listView.setPadding(0, 0, 0, DPIUtil.dip2px(60));
		}
		gridView = (GridView) view.findViewById(R.id.grid_view);
		// isListMode defaults to true, so only an explicit false starts in grid mode.
		if (!getArguments().getBoolean("isListMode", true)) {
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		// Route selection comes first: isDiscountKey uses the discounts route with promotion id
		// and type. Otherwise a non-null PARAM_SEARCH_KEY uses searchlist, and in all other cases
		// catelist is used with cate_id.
		Map<String, Object> params = new HashMap<String, Object>();
		if (getArguments().getBoolean("isDiscountKey")) {
			params.put("r", "api/tHome/discounts");
			params.put("promoteid", getArguments().get("promotionIDKey"));
			params.put("promotetype", getArguments().get("promotionTypeKey"));
			params.put("from_type", "android");
		} else {
			searchMsg = getArguments().getString("PARAM_SEARCH_KEY");
			if (searchMsg != null) {
				params.put("r", "api/tGoods/searchlist");
				params.put("input", searchMsg);
			} else {
				params.put("r", "api/tGoods/catelist");
				params.put("cate_id", getArguments().get("cate_id"));
			}
		}
		// ps is derived from the last saved geo id through CityService; setNextPage recomputes it
		// on each reload so address changes are picked up.
		String lastId = getLocalString("currentLastGeoId_b", "");
		params.put("ps", new CityService().getBuyCarInputAddressByLastId(lastId, AppContext.getInstance()
				.getContentResolver()));
		// Grid loader; its adapter binds image and review count by getter name and formats the
		// rest of the row in getView.
		gridNextPageLoader = new NextPageLoader(this, gridView, Constant.SERVER_URL, params, onParseListener) {

			@Override
			protected MySimpleAdapter createAdapter(MyActivity activity, AdapterView adapterView, ArrayList<?> datas) {
				return new MySimpleAdapter(ProductListFragment.this, datas, R.layout.product_grid_item, new String[] {
						"getProductImPath", "getReviewNum" }, new int[] { R.id.product_pic,
						R.id.product_say_people_grid }, new SimpleBeanAdapter.ModifyIvLayoutParamRunnable() {

					// Makes grid images square and half of the usable width, e.g. a 1080px screen
					// with a 30px padding_normal gives (1080 − 30) / 2 = 525px for both width and
					// height.
					@Override
					public void modifyLayoutParams(ViewGroup.LayoutParams p) {
						p.width = (int) ((DPIUtil.getWidth() - getThisActivity().getResources().getDimension(
								R.dimen.padding_normal)) / 2);
						p.height = p.width;
					}
				}) {
					// All badge icons are hidden first, because a row view may be reused and would
					// otherwise keep badges from an earlier item.
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);

						View promotion = view.findViewById(R.id.promotion_icon);
						promotion.setVisibility(View.GONE);
						View organic = view.findViewById(R.id.organic_icon);
						organic.setVisibility(View.GONE);
						View entrance = view.findViewById(R.id.entrance_icon);
						entrance.setVisibility(View.GONE);
						View eco = view.findViewById(R.id.eco_icon);
						eco.setVisibility(View.GONE);
						View schedule = view.findViewById(R.id.schedule_icon);
						schedule.setVisibility(View.GONE);
						View transparent = view.findViewById(R.id.transparent_icon);
						transparent.setVisibility(View.GONE);

						// The same item is read as a GoodsListItem for review and substation
						// fields and, below, as ShoppingGetGoodsInfoGoodsInfoElementO for pricing
						// and badges.
						final GoodsListItem listItem = (GoodsListItem) getItem(position);

						// With zero reviews the rating block is replaced by a "no reviews yet"
						// text; otherwise the rating block shows and the text is hidden.
						if (listItem.getReviewTotal() == 0) {
							LinearLayout contentGrid = (LinearLayout) view.findViewById(R.id.no_content_grid);
							contentGrid.setVisibility(view.GONE);
							TextView contentTextGrid = (TextView) view.findViewById(R.id.content_text_grid);
							contentTextGrid.setText("暂无评论");
							contentTextGrid.setVisibility(View.VISIBLE);
						} else {
							LinearLayout contentGrid = (LinearLayout) view.findViewById(R.id.no_content_grid);
							contentGrid.setVisibility(View.VISIBLE);
							TextView contentTextGrid = (TextView) view.findViewById(R.id.content_text_grid);
							contentTextGrid.setVisibility(View.GONE);
						}

						final ShoppingGetGoodsInfoGoodsInfoElementO goodListItem = (ShoppingGetGoodsInfoGoodsInfoElementO) getItem(position);
						if (goodListItem != null) {// 判断活动的标识
							if (AssertUtil.assertTrue(goodListItem.getSkuInfo().getIsPromotion())) {
								view.findViewById(R.id.promotion_icon).setVisibility(View.VISIBLE);
							}
							// The transparent badge shows for any non-null, non-empty crop type.
							if (goodListItem.getExtendsInfo().getCropType() != null
									&& !"".equals((goodListItem.getExtendsInfo().getCropType()))) {
								transparent.setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getSpecialInfo().getYouJi())) {
								view.findViewById(R.id.organic_icon).setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getSpecialInfo().getJinKou())) {
								view.findViewById(R.id.entrance_icon).setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getCanReserve())) {
								schedule.setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getSpecialInfo().getOrganicEcoert())) {
								view.findViewById(R.id.eco_icon).setVisibility(View.VISIBLE);
							}
							final ImageView addCarBtn = (ImageView) view.findViewById(R.id.addcar_btn);
							// Add-to-cart state: goods status "6" with maxNum above 0 and
							// canShipping true gives an active button. Status "6" without shipping
							// gives the bukesongdai image. Anything else gives noreceiveproduct.
							// The two inactive states clear the listener so a reused row cannot
							// add the wrong item.
							if (("6".equals(goodListItem.getGoodsStatus())) && goodListItem.getMaxNum() > 0) {
								if (goodListItem.getCanShipping() != null
										&& AssertUtil.assertTrue(goodListItem.getCanShipping())) {
									addCarBtn.setImageResource(R.drawable.add_car_btn);
									addCarBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addProductToCar(goodListItem, addCarBtn);
										}
									});
								} else {
									addCarBtn.setImageResource(R.drawable.bukesongdai);
									addCarBtn.setOnClickListener(null);
								}
							} else {
								addCarBtn.setImageResource(R.drawable.noreceiveproduct);
								addCarBtn.setOnClickListener(null);
							}
							TextView tvName = (TextView) view.findViewById(R.id.product_name);
							tvName.setText((goodListItem).getGoodsTitle());
							TextView tv_now_price = (TextView) view.findViewById(R.id.product_price);
							// Price choice: if both isPromotion and promotionType assert true, the
							// promotion price is shown. Otherwise a verified user gets the first
							// vip price whose buyer level matches userType, and the original price
							// is the fallback. For example, userType "2" with vip levels 1 and 2
							// shows level 2's price.
							if (AssertUtil.assertTrue(goodListItem.getSkuInfo().getIsPromotion())
									&& AssertUtil.assertTrue(goodListItem.getSkuInfo().getPromotionType())) {
								tv_now_price.setText("￥"
										+ Utils.toPrice(goodListItem.getSkuInfo().getPromotionPrice().toString())
										+ "/" + goodListItem.getSkuInfo().getMarketingUnit());
							} else {
								if (cookieReader.isVerify()) {
									String tempprice = "";
									for (int i = 0; i < goodListItem.getPriceInfo().getVipPrice().size(); i++) {
										if (userType.equals(((ShoppingGetGoodsInfoVipPriceElementO) goodListItem
												.getPriceInfo().getVipPrice().get(i)).getBuyerLevelId() + "")) {
											tempprice = ((ShoppingGetGoodsInfoVipPriceElementO) goodListItem
													.getPriceInfo().getVipPrice().get(i)).getGoodsPrice().toString();
											break;
										}
									}
									if (tempprice.equals("")) {
										tv_now_price.setText("￥"
												+ Utils.toPrice(
														goodListItem.getSkuInfo().getTheOriginalPrice().toString())
												+ "/"
												+ goodListItem.getSkuInfo().getMarketingUnit());
									} else {
										tv_now_price.setText("￥" + Utils.toPrice(tempprice) + "/"
												+ goodListItem.getSkuInfo().getMarketingUnit());
									}
								} else {
									tv_now_price.setText("￥"
											+ Utils.toPrice(goodListItem.getSkuInfo().getTheOriginalPrice().toString())
											+ "/" + goodListItem.getSkuInfo().getMarketingUnit());
								}
							}
							// 配送仓库
							TextView substationgridname = (TextView) view.findViewById(R.id.substationname_grid);
							// Shows the shipping substation name followed by the Chinese word for
							// "ships".
							substationgridname.setText(listItem.getSubstationName() + "发货");
						}
						return view;
					}
				};
			}

			// Left empty, so a grid load error does no UI work here.
			@Override
			protected void showError() {
			}

			// Stores the reply's Filter when present. It sets recommend on the host when the page
			// number equals Constant.PAGE_NUM and the goods list is null or empty, and clears it
			// otherwise. The cast means the host activity must be a ProductListActivity.
			@Override
			protected List toList(HttpResponse response) {
				filter = ((ProductList) response.getResultObject()).getFilter() == null ? filter
						: ((ProductList) response.getResultObject()).getFilter();
				if (this.getPageNum() == Constant.PAGE_NUM
						&& (((ProductList) response.getResultObject()).getGoodsList() == null || ((ProductList) response
								.getResultObject()).getGoodsList().size() == 0)) {
					((ProductListActivity) (getThisActivity())).setRecommend(true);
				} else {
					((ProductListActivity) (getThisActivity())).setRecommend(false);
				}
				return ((ProductList) response.getResultObject()).getGoodsList();
			}
		};

		// Grid clicks open the detail screen with the goods id as productId; the id is read with
		// toString, with no null check here.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsListItem goodListItem = (GoodsListItem) gridNextPageLoader.getItemAt(position);
				Intent intent = new Intent(AppContext.getInstance(), productDetailActivity);
				intent.putExtra("productId", goodListItem.getGoodsID().toString());
				startActivity(intent);
			}
		});

		// List loader built from the same params map and parser as the grid loader; its rows add
		// stars, an old-price field and a brief text.
		listNextPageLoader = new NextPageLoader(this, listView, Constant.SERVER_URL, params, onParseListener) {
			@Override
			protected MySimpleAdapter createAdapter(MyActivity activity, AdapterView adapterView, ArrayList<?> datas) {
				return new MySimpleAdapter(ProductListFragment.this, datas, R.layout.product_list_item, new String[] {
						"getProductImPath", "getReviewNum", "getGoodsBrief" }, new int[] { R.id.product_pic,
						R.id.product_say_people, R.id.promotion_msg }) {

					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						View view = super.getView(position, convertView, parent);
						View promotion = view.findViewById(R.id.promotion_icon);
						promotion.setVisibility(View.GONE);
						View organic = view.findViewById(R.id.organic_icon);
						organic.setVisibility(View.GONE);
						View entrance = view.findViewById(R.id.entrance_icon);
						entrance.setVisibility(View.GONE);
						View eco = view.findViewById(R.id.eco_icon);
						eco.setVisibility(View.GONE);
						View schedule = view.findViewById(R.id.schedule_icon);
						schedule.setVisibility(View.GONE);
						// The old-price view is always hidden and nothing below shows it again.
						view.findViewById(R.id.product_oldprice).setVisibility(View.GONE);
						View transparent = view.findViewById(R.id.transparent_icon);
						transparent.setVisibility(View.GONE);
						final GoodsListItem goodListItem = (GoodsListItem) getItem(position);
						if (goodListItem.getReviewTotal() == 0) {
							LinearLayout content = (LinearLayout) view.findViewById(R.id.no_content);
							content.setVisibility(view.GONE);
							TextView contentText = (TextView) view.findViewById(R.id.content_text);
							contentText.setText("暂无评论");
							contentText.setVisibility(View.VISIBLE);
						} else {
							LinearLayout content = (LinearLayout) view.findViewById(R.id.no_content);
							content.setVisibility(View.VISIBLE);
							TextView contenText = (TextView) view.findViewById(R.id.content_text);
							contenText.setVisibility(View.GONE);
						}
						if (goodListItem != null) { // 判断活动的标识
							if (AssertUtil.assertTrue(goodListItem.getSkuInfo().getIsPromotion())) {
								view.findViewById(R.id.promotion_icon).setVisibility(View.VISIBLE);
							}
							if (goodListItem.getExtendsInfo().getCropType() != null
									&& !"".equals((goodListItem.getExtendsInfo().getCropType()))) {
								transparent.setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getSpecialInfo().getYouJi())) {
								view.findViewById(R.id.organic_icon).setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getSpecialInfo().getJinKou())) {
								view.findViewById(R.id.entrance_icon).setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getCanReserve())) {
								schedule.setVisibility(View.VISIBLE);
							}
							if (AssertUtil.assertTrue(goodListItem.getSpecialInfo().getOrganicEcoert())) {
								view.findViewById(R.id.eco_icon).setVisibility(View.VISIBLE);
							}
							// Colors the first reviewScore star icons and greys the rest, e.g. a
							// score of 3 with five child icons gives three colored and two grey.
							int reviewScore = goodListItem.getReviewScoreinfo();
							LinearLayout starIconParent = (LinearLayout) view.findViewById(R.id.star_icon_parent);
							for (int i = 0; i < starIconParent.getChildCount(); i++) {
								ImageView starIcon = (ImageView) starIconParent.getChildAt(i);
								if (i < reviewScore) {
									starIcon.setImageResource(R.drawable.product_star_icon);
								} else {
									starIcon.setImageResource(R.drawable.product_star_icon_gray);
								}
							}
							final ImageView addCarBtn = (ImageView) view.findViewById(R.id.addcar_btn);
							if (("6".equals(goodListItem.getGoodsStatus())) && goodListItem.getMaxNum() > 0) {
								if (goodListItem.getCanShipping() != null
										&& AssertUtil.assertTrue(goodListItem.getCanShipping())) {
									addCarBtn.setImageResource(R.drawable.add_car_btn);
									addCarBtn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											addProductToCar(goodListItem, addCarBtn);
										}
									});
								} else {
									addCarBtn.setImageResource(R.drawable.bukesongdai);
									addCarBtn.setOnClickListener(null);
								}
							} else {
								addCarBtn.setImageResource(R.drawable.noreceiveproduct);
								addCarBtn.setOnClickListener(null);
							}
							TextView tvName = (TextView) view.findViewById(R.id.product_name);
							tvName.setText((goodListItem).getGoodsTitle());
							TextView tv_now_price = (TextView) view.findViewById(R.id.product_price);
							if (AssertUtil.assertTrue(goodListItem.getSkuInfo().getIsPromotion())
									&& AssertUtil.assertTrue(goodListItem.getSkuInfo().getPromotionType())) {
								tv_now_price.setText("￥"
										+ Utils.toPrice(goodListItem.getSkuInfo().getPromotionPrice().toString())
										+ "/" + goodListItem.getSkuInfo().getMarketingUnit());
							} else {
								if (cookieReader.isVerify()) {
									String tempprice = "";
									for (int i = 0; i < goodListItem.getPriceInfo().getVipPrice().size(); i++) {
										if (userType.equals(((ShoppingGetGoodsInfoVipPriceElementO) goodListItem
												.getPriceInfo().getVipPrice().get(i)).getBuyerLevelId() + "")) {
											tempprice = ((ShoppingGetGoodsInfoVipPriceElementO) goodListItem
													.getPriceInfo().getVipPrice().get(i)).getGoodsPrice().toString();
											break;
										}
									}
									if (tempprice.equals("")) {
										tv_now_price.setText("￥"
												+ Utils.toPrice(
														goodListItem.getSkuInfo().getTheOriginalPrice().toString())
												+ "/"
												+ goodListItem.getSkuInfo().getMarketingUnit());
									} else {
										tv_now_price.setText("￥" + Utils.toPrice(tempprice) + "/"
												+ goodListItem.getSkuInfo().getMarketingUnit());
									}
								} else {
									tv_now_price.setText("￥"
											+ Utils.toPrice(
													goodListItem.getSkuInfo().getTheOriginalPrice().toString())
											+ "/" + goodListItem.getSkuInfo().getMarketingUnit());
								}
							}
							TextView substationname = (TextView) view.findViewById(R.id.substationname);
							substationname.setText((goodListItem.getSubstationName()) + "发货");
						}
						return view;
					}
				};
			}

			// Unlike the grid loader, a list load error dismisses the progress dialog.
			@Override
			protected void showError() {
				dismissProgressDialog();
			}

			@Override
			protected List toList(HttpResponse response) {
				filter = ((ProductList) response.getResultObject()).getFilter() == null ? filter
						: ((ProductList) response.getResultObject()).getFilter();
				if (this.getPageNum() == Constant.PAGE_NUM
						&& (((ProductList) response.getResultObject()).getGoodsList() == null || ((ProductList) response
								.getResultObject()).getGoodsList().size() == 0)) {
					((ProductListActivity) (getThisActivity())).setRecommend(true);
				} else {
					((ProductListActivity) (getThisActivity())).setRecommend(false);
				}
				return ((ProductList) response.getResultObject()).getGoodsList();
			}
		};

		// Items whose goods id is null open nothing; others start the detail screen with
		// productId.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GoodsListItem goodListItem = (GoodsListItem) listNextPageLoader.getItemAt(position);
				Intent intent = new Intent(getThisActivity(), productDetailActivity);
				if (goodListItem.getGoodsID() != null) {
					intent.putExtra("productId", goodListItem.getGoodsID().toString());
					startActivity(intent);
				}
			}
		});
		setNextPage();
		return view;
	}

	/**
	 * Switches layout and copies page number, page size, paging and last-page flags and the whole
	 * loaded list from the loader being hidden into the one being shown. showNextPage(null) then
	 * renders the copied data. Returns the argument unchanged.
	 */
	public boolean synPageLoader(boolean isListMode) {
		if (!isListMode) {
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			gridNextPageLoader.setPageData(listNextPageLoader.getPageNum(), listNextPageLoader.getPageSize());
			gridNextPageLoader.setPaging(listNextPageLoader.isPaging());
			gridNextPageLoader.setLoadedLastPage(listNextPageLoader.isLoadedLastPage());
			gridNextPageLoader.modifyData(new NextPageLoader.ModifyDataRunnable() {
				public void modifyData(ArrayList<Object> orignList) {
					orignList.clear();
					orignList.addAll(listNextPageLoader.getAllList());
				}
			});

			gridNextPageLoader.showNextPage(null);
		} else {
			listView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);

			listNextPageLoader.setPageData(gridNextPageLoader.getPageNum(), gridNextPageLoader.getPageSize());
			listNextPageLoader.setPaging(gridNextPageLoader.isPaging());
			listNextPageLoader.setLoadedLastPage(gridNextPageLoader.isLoadedLastPage());
			listNextPageLoader.modifyData(new NextPageLoader.ModifyDataRunnable() {
				public void modifyData(ArrayList<Object> orignList) {
					orignList.clear();
					orignList.addAll(gridNextPageLoader.getAllList());
				}
			});
			listNextPageLoader.showNextPage(null);
		}
		return isListMode;
	}

	/**
	 * Builds the filter parameter from the host's selections, joined by "|". For example, specs
	 * [a, b], brands x, both others flags and station s give "spe:a;b|brand:x|others:3|station:s".
	 * An exception stops the build and returns whatever has been built so far.
	 */
	private String getFilter() {
		String filter = "";
		try {
			if (((ProductListActivity) (getThisActivity())).filterSpicel != null) {
				for (int i = 0; i < ((ProductListActivity) (getThisActivity())).filterSpicel.size(); i++) {
					if (i == 0) {
						filter = "spe:" + ((ProductListActivity) (getThisActivity())).filterSpicel.get(i);
					} else {
						filter = filter + ";" + ((ProductListActivity) (getThisActivity())).filterSpicel.get(i);
					}
				}
			}
			// The "|brand:" form is used whenever filterSpicel is non-null, even if it was empty,
			// so an empty spec list with brands x gives "|brand:x".
			if (((ProductListActivity) (getThisActivity())).filterSpicel != null
					&& ((ProductListActivity) (getThisActivity())).filterBrands != null) {
				filter = filter + "|brand:" + ((ProductListActivity) (getThisActivity())).filterBrands;
			} else if (((ProductListActivity) (getThisActivity())).filterSpicel == null
					&& ((ProductListActivity) (getThisActivity())).filterBrands != null) {
				filter = filter + "brand:" + ((ProductListActivity) (getThisActivity())).filterBrands;
			}
			// isCheckOthers adds 1 and isCheckOthersReceive adds 2, so the value is 1, 2 or 3; 0
			// leaves the others part out.
			int otherIdSum = 0;
			if (((ProductListActivity) (getThisActivity())).isCheckOthers) {
				otherIdSum++;
			}
			if (((ProductListActivity) (getThisActivity())).isCheckOthersReceive) {
				otherIdSum = otherIdSum + 2;
			}
			if (otherIdSum != 0) {
				if (filter.length() != 0) {
					filter = filter + "|others:" + otherIdSum;
				} else {
					filter = filter + "others:" + otherIdSum;
				}

			}
			if (((ProductListActivity) (getThisActivity())).station != null) {
				if (filter.length() != 0) {
					filter = filter + "|station:" + ((ProductListActivity) (getThisActivity())).station;
				} else {
					filter = filter + "station:" + ((ProductListActivity) (getThisActivity())).station;
				}
			}
		} catch (Exception e) {

		}
		return filter;
	}

	/**
	 * Gives the list focus, then reloads once if slot 2 of AppContext.isChangeStation was set,
	 * clearing the flag first so the reload runs only once per change.
	 */
	@Override
	public void onResume() {
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.requestFocus();
		super.onResume();
		if (AppContext.getInstance().isChangeStation[2]) {
			AppContext.getInstance().isChangeStation[2] = false;
			setNextPage();
		}
	}

	/**
	 * Only the visible loader is refreshed. order, filter and ps are written into its params
	 * before resetPage so the new request uses the current arguments, host selections and address.
	 */
	public void setNextPage() {
		NextPageLoader nextPageLoader;
		if (listView.getVisibility() == View.VISIBLE) {
			nextPageLoader = listNextPageLoader;
		} else {
			nextPageLoader = gridNextPageLoader;
		}
		nextPageLoader.getParams().put("order", getArguments().getString("order"));

		nextPageLoader.getParams().put("filter", getFilter());
		String lastId = getLocalString("currentLastGeoId_b", "");
		nextPageLoader.getParams().put("ps",
				new CityService().getBuyCarInputAddressByLastId(lastId, AppContext.getInstance().getContentResolver()));
		nextPageLoader.resetPage();
	}

	/**
	 * 将商品加入到购物车
	 * 
	 * @param goodListItem
	 */
	private void addProductToCar(final ShoppingGetGoodsInfoGoodsInfoElementO goodListItem, final ImageView addCarBtn) {
		// //1、判断该商品是否被加入到购物车中了，如果没有被加入到购物中，将该商品添加到购物车中，如果已经被加入到购物车中，
		// //则
		// //2、取到购物车中该商品的数量，如果购物车中的购买数量和将要购买的数量之和超出了该商品允许购买的最大数量，
		// //则显示已经达到此次可以购买的上限提示。
		// //3、如果没有超出，将购物车中该商品的数量累加上即将购买的数量，然后更新数据库
		List<ShoppingCarItem> shoppingCarItems = getShoppingCarReader().getShoppingCarFromGoodsID(
				goodListItem.getGoodsID().toString());
		// With no cart row for this goods id, a new row is saved with minBuyNum as the amount.
		// Otherwise minBuyNum is added to the first row's amount, unless the sum would exceed
		// maxBuyNum. For example, amount 4 and min 2 with max 5 shows the limit message and
		// returns, while max 6 stores 6.
		if (shoppingCarItems.size() == 0) {
			getShoppingCarWriter().saveShoppingCar(
					new ShoppingCarItem(goodListItem.getGoodsID().toString(), goodListItem.getSkuID().toString(),
							goodListItem.getSkuInfo().getMinBuyNum(), 0, goodListItem.getSubstationID()));
		} else {
			if (shoppingCarItems.get(0).getAmount() + goodListItem.getSkuInfo().getMinBuyNum() > goodListItem
					.getSkuInfo().getMaxBuyNum()) {
				PromptUtil.showMessage(this, "已达到最大购买数量，不可购买!");
				return;
			}
			getShoppingCarWriter().updateDataToShoppingCarTable(
					new ShoppingCarItem(goodListItem.getGoodsID().toString(), goodListItem.getSkuID().toString(),
							goodListItem.getSkuInfo().getMinBuyNum() + shoppingCarItems.get(0).getAmount(), 0,
							goodListItem.getSubstationID()));
		}
		// Runs only after a save or update; invalidateOptionsMenu makes the host rebuild its
		// options menu.
		PromptUtil.showOperationMsg(this, R.string.add_goods_success, addCarBtn);
		getThisActivity().invalidateOptionsMenu();

		// Analytics event with the substation name, the stored buyer id, the SKU id, the original
		// price parsed as a double and minBuyNum as the quantity.
		Map<String, String> map = new HashMap<String, String>();
		map.put("loc", subStationName);
		map.put("uid", this.getLocalString("USER_BUYER_ID", ""));
		BfdAgent.onAddCart(getThisActivity(), goodListItem.getSkuID().toString(),
				Double.valueOf(goodListItem.getSkuInfo().getTheOriginalPrice().toString()), goodListItem.getSkuInfo()
						.getMinBuyNum(), map);
	}

	/**
	 * Task-stack module that creates the fragment with the module's bundle and adds it to a
	 * container view id.
	 */
	public static class ProductGridFragementTM extends TaskModule {

		/**
		 * Container view id; the no-argument constructor leaves it at 0.
		 */
		private int container;
		public ProductListFragment productGridFragment;

		public ProductGridFragementTM() {
		}

		public ProductGridFragementTM(int container) {
			this.container = container;
		}

		@Override
		public void doInit() {
			this.productGridFragment = new ProductListFragment();
			this.productGridFragment.setArguments(getBundle());
		}

		/**
		 * Uses productGridFragment, which is only set by doInit, so doInit must run first.
		 */
		@Override
		protected void doShow() {
			addAndCommit(container, productGridFragment);
		}
	}
}
