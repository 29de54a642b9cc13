/*
 * Shows a paged, sortable list of goods filtered by an optional category id, an optional search
 * key and a geo id taken from the stored city. onCreate runs initView, then initData, then
 * setListener; initView must come first because initData uses the list view and the back-to-top
 * view it binds. initData fills a GoodsListInput, turns it into request parameters and builds a
 * NoDataNextPageLoader that fetches and binds each page. The sort buttons and a returning search
 * result rebuild that loader through the shared fields inputData, cateId, seachMsg and psAddress.
 * Each row can open the goods detail screen or add the item to the shopping cart.
 */
package com.jalvonex.apps.valnodex.goods.goodsList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.goods.AddShoppingCarStore;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.goods.goodsList.common.NoDataNextPageLoader;
import com.jalvonex.apps.valnodex.goods.goodsList.data.GoodsListInput;
import com.jalvonex.apps.valnodex.goods.goodsList.data.GoodsListOutput;
import com.jalvonex.apps.valnodex.goods.view.MyGoodsLabelView;
import com.jalvonex.apps.valnodex.search.SearchActivity;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.shopping.view.BuyCarDrawble;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.InflateUtil;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.NextPageLoader;
import com.jalvonex.apps.valnodex.utils.RecommendationView;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only one loader, listNextPageLoaderShopping, is live at a time; every reload destroys the old
 * one before creating its replacement.
 */
public class GoodsListActivity extends MyBaseActivity {
	private ListView mListViewShopping;
	private RadioButton mRbSalesShopping;
	private RadioButton mRbSalesLead;
	private RadioButton mRbPrice;
	private RadioGroup mRgMenu;
	private RadioButton mRbPopularWant;
	private LinearLayout mLayoutCategory;
	private RecommendationView recommendationView;
	// 切换顶部
	private View toTopViewShopping;
	protected View youLikeView;

	// 点击次数
	private int mRbPriceClickCount = 0;
	/** 价格从高到低 */
	private static final String PRICE_HIGH_TO_LOW = "1";
	/** 价格从低到高 */
	private static final String PRICE_LOW_TO_HIGH = "10";
	/** 促销从高到低 */
	private static final String PROMOTION_HIGH_TO_LOW = "13";
	/** 销量从高到低 */
	private static final String SALENUM_HIGH_TO_LOW = "15";
	/** 点击率从高到低 */
	private static final String CLICK_HIGH_TO_LOW = "9";
	/**
	 * Arrow icons for the price button: mTopDrawable marks low-to-high, mBottomDrawable marks
	 * high-to-low, and the gray one marks price sorting as inactive.
	 */
	private Drawable mTopDrawable;
	private Drawable mBottomDrawable;
	private Drawable mBottomGrayDrawable;
	/**
	 * Request state reused by loaderDataBySort, so a new sort keeps the current key, category and
	 * geo id.
	 */
	private GoodsListInput inputData;
	/**
	 * Replaced on every reload; the back-to-top click scrolls whichever loader is current.
	 */
	private NoDataNextPageLoader listNextPageLoaderShopping;

	/**
	 * Request code for the search screen; onActivityResult reacts only to this code.
	 */
	private static final int TOSEARCH = 1;
	private static final int TOFLITER = 2;
	/**
	 * Extra keys shared by the start methods, startResultFromSearch and onActivityResult, so a
	 * search result carries the same keys that initData reads.
	 */
	private static final String PARAM_SEARCH_KEY = "PARAM_SEARCH_KEY";
	private static final String CATGORY_ID = "cate_id";
	private static final String IS_LOAD_CATGORY = "IS_LOAD_CATGORY";

	public static void startGoodsList(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GoodsListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same as startGoodsList, but the caller gets a result back under requestCode.
	 */
	public static void startResultGoodsList(Activity context, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(context, GoodsListActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * The key reaches the request as inputData.key in initData.
	 */
	public static void startByMsg(Context context, String searchMsg) {
		Intent intent = new Intent();
		intent.putExtra(PARAM_SEARCH_KEY, searchMsg);
		intent.setClass(context, GoodsListActivity.class);
		context.startActivity(intent);
	}

	public static void startResultByMsg(Activity context, int requestCode,
			String searchMsg) {
		Intent intent = new Intent();
		intent.putExtra(PARAM_SEARCH_KEY, searchMsg);
		intent.setClass(context, GoodsListActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * An empty or null cateId is not put in the intent, so initData reads null and leaves
	 * inputData.catIds at its default.
	 */
	public static void startByCatIdAndMsg(Context context, String cateId,
			String searchMsg) {
		Intent intent = new Intent();
		intent.putExtra(PARAM_SEARCH_KEY, searchMsg);
		if (!TextUtils.isEmpty(cateId)) {
			intent.putExtra(CATGORY_ID, cateId);
		}
		intent.setClass(context, GoodsListActivity.class);
		context.startActivity(intent);
	}

	public static void startResultByCatIdAndMsg(Activity context,
			int requestCode, String cateId, String searchMsg) {
		Intent intent = new Intent();
		intent.putExtra(PARAM_SEARCH_KEY, searchMsg);
		if (!TextUtils.isEmpty(cateId)) {
			intent.putExtra(CATGORY_ID, cateId);
		}
		intent.setClass(context, GoodsListActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/** 分类页面进入 */
	public static void startFromCategory(Context context, String catgoryId) {
		// Sets IS_LOAD_CATGORY to true, but nothing shown in this class reads that extra.
		Intent intent = new Intent();
		intent.setClass(context, GoodsListActivity.class);
		intent.putExtra(IS_LOAD_CATGORY, true);
		intent.putExtra(CATGORY_ID, catgoryId);
		context.startActivity(intent);
	}

	/** 搜索页面进入 */
	public static void startFromSearch(Context context, String searchMsg,
			String cateId) {
		// Unlike startFromCategory, a missing cateId is skipped, so only the search key is sure to
		// reach the request.
		Intent intent = new Intent();
		intent.setClass(context, GoodsListActivity.class);
		intent.putExtra(IS_LOAD_CATGORY, false);
		intent.putExtra(PARAM_SEARCH_KEY, searchMsg);
		if (!TextUtils.isEmpty(cateId)) {
			intent.putExtra(CATGORY_ID, cateId);
		}
		context.startActivity(intent);
	}

	/**
	 * Starts nothing: it sets an OK result on the calling activity. When that activity finishes, a
	 * GoodsListActivity that launched it with TOSEARCH reads the extras in onActivityResult.
	 */
	public static void startResultFromSearch(Activity context,
			String searchMsg, String cateId) {
		Intent intent = new Intent();
		intent.putExtra(PARAM_SEARCH_KEY, searchMsg);
		if (!TextUtils.isEmpty(cateId)) {
			intent.putExtra(CATGORY_ID, cateId);
		}
		intent.putExtra(IS_LOAD_CATGORY, false);
		context.setResult(RESULT_OK, intent);
	}

	/**
	 * Created in onCreate before the menu is built, and set as the cart item's icon each time the
	 * menu is created.
	 */
	private Drawable buyCarDrawble;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		buyCarDrawble = new BuyCarDrawble();
		initView();
		initData();
		setListener();
		// The category layout stays hidden after setup, and onActivityResult hides it again after
		// a new search.
		mLayoutCategory.setVisibility(View.GONE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Invalidating the options menu makes it be created again, so the cart item's icon is set
		// afresh after another screen has been on top.
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.goods_list_menu, menu);
		MenuItem menuItem = menu.findItem(R.id.action_buycar);
		menuItem.setIcon(buyCarDrawble);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_search) {
			// Opened for a result, so a new query comes back through onActivityResult with
			// TOSEARCH.
			SearchActivity.startResultFromGoodsList(this, TOSEARCH);
			return true;
		} else if (id == R.id.action_buycar) {
			ShoppingCarActivity.startShoppingCar(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results and other request codes are ignored. On RESULT_OK the intent is assumed
		// to be non-null.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TOSEARCH:
				seachMsg = data.getStringExtra(PARAM_SEARCH_KEY);
				cateId = data.getStringExtra(CATGORY_ID);
				// clearCheck unchecks the checked sort button, and that button's listener makes it
				// clickable again; the price counter and gray icon are reset so the next price tap
				// sorts high to low.
				mRgMenu.clearCheck();
				mRbPriceClickCount = 0;
				mRbPrice.setCompoundDrawables(null, null,
						mBottomGrayDrawable, null);
				// ---------------请求数据------------------
				post(new Runnable() {
							@Override
							public void run() {
								// The reload goes through the base class post with 100 as its
								// delay argument instead of running inside onActivityResult.
								searchInitData();
							}
						}, 100);
				mLayoutCategory.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * Builds a fresh GoodsListInput, so any sort chosen before is dropped and the new search
	 * starts unsorted. The old loader is destroyed before the adapter is cleared and a new loader
	 * replaces it.
	 */
	private void searchInitData() {
		listNextPageLoaderShopping.onDestroy();
		mListViewShopping.setAdapter(null);
		toTopViewShopping.setVisibility(View.GONE);
		inputData = new GoodsListInput();
		// getStringExtra gives null when the result had no such extra; the null checks keep the
		// GoodsListInput defaults in that case.
		if (cateId != null) {
			inputData.catIds = cateId;
		}
		if (seachMsg != null) {
			inputData.key = seachMsg;
		}
		// psAddress is computed once in initData, so a new search keeps the original geo id.
		inputData.geoId = psAddress;
		Map<String, String> param = inputData.map();
		listNextPageLoaderShopping = setNextPageLoaderData(mListViewShopping,
				toTopViewShopping, param);
		listNextPageLoaderShopping.showPageOne();
	}

	/**
	 * Defaults until initData overwrites them from the stored values and the launch intent; the
	 * intent fields can then become null.
	 */
	private String psAddress = "";
	private String seachMsg = "";
	private String cateId = "";
	private String buyerLevel = "";

	private void initData() {
		// With no stored city, "3" is used. Integer.parseInt throws if the stored value is not
		// numeric, which would fail onCreate.
		String localCity1 = CommonBase.getLocalString("currentLastGeoId", "3");
		AreaStore areaRemoteStore = new AreaStore(getApplicationContext());
		psAddress = areaRemoteStore.getAreaIdsById(Integer.parseInt(localCity1));
		seachMsg = getIntent().getStringExtra(PARAM_SEARCH_KEY);
		cateId = getIntent().getStringExtra(CATGORY_ID);

		buyerLevel = CommonBase.getLocalString("USER_BUYER_TYPE", "");
		CommonBase.getLocalString("stationLocal", "1");

		// Same steps as searchInitData, minus destroying an old loader, because none exists yet on
		// first creation.
		mListViewShopping.setAdapter(null);
		toTopViewShopping.setVisibility(View.GONE);
		inputData = new GoodsListInput();
		if (cateId != null) {
			inputData.catIds = cateId;
		}
		if (seachMsg != null) {
			inputData.key = seachMsg;
		}
		inputData.geoId = psAddress;
		Map<String, String> param = inputData.map();
		listNextPageLoaderShopping = setNextPageLoaderData(mListViewShopping,
				toTopViewShopping, param);
		listNextPageLoaderShopping.showPageOne();
	}

	/**
	 * Changes only the sort and category of the current inputData. Example: the first price tap
	 * passes "1", so the new loader asks for page one with sort "1" and the existing key and geo
	 * id. A null sort keeps the previous sort.
	 */
	private void loaderDataBySort(String sort) {
		listNextPageLoaderShopping.onDestroy();
		mListViewShopping.setAdapter(null);
		toTopViewShopping.setVisibility(View.GONE);
		if (inputData != null) {
			if (sort != null) {
				inputData.sort = sort;
			}
			if (cateId != null) {
				inputData.catIds = cateId;
			}
			Map<String, String> param = inputData.map();
			listNextPageLoaderShopping = setNextPageLoaderData(
					mListViewShopping, toTopViewShopping, param);
			listNextPageLoaderShopping.showPageOne();
		}
	}

	/**
	 * The returned loader requests Constant.SEARCH_GOODS with param plus the page keys set below,
	 * turns each response into view beans in toList, and binds them with the adapter from
	 * createAdapter.
	 */
	private NoDataNextPageLoader setNextPageLoaderData(ListView mListView,
			final View toTopView, Map<String, String> param) {

		NoDataNextPageLoader listNextPageLoader = new NoDataNextPageLoader(
				this, mListView, InflateUtil.inflate(
						R.layout.listview_footer, null), youLikeView,
				recommendationView, Constant.SEARCH_GOODS, param) {

			@Override
			protected ArrayList<?> toList(HttpGroup.HttpResponse httpResponse) {
				ArrayList<GoodsListViewBean> arrayList;
				// An empty body gives a null list instead of a parse attempt.
				if (TextUtils.isEmpty(httpResponse.getString())) {
					showError();
					arrayList = null;
				} else {
					JsonParser parser = new JsonParser();
					JsonElement el = parser.parse(httpResponse.getString());
					// Expects a body shaped like {"result":{"rows":[...]}}. The rows array is
					// turned back into a string, parsed by Gson into GoodsListOutput items, then
					// converted into GoodsListViewBean rows. A missing "result" or "rows" makes
					// this line throw.
					String s = el.getAsJsonObject().get("result")
							.getAsJsonObject().get("rows").toString();
					ArrayList<GoodsListOutput> list = (ArrayList<GoodsListOutput>) JsonParserUtil
							.getGson().fromJson(
									s,
									new TypeToken<List<GoodsListOutput>>() {
									}.getType());
					arrayList = GoodsListViewBean.changToBeanList(list);
				}
				return arrayList;
			}

			@Override
			public void setSelection(int postion) {

			}

			@Override
			protected void showError() {

			}

			@Override
			protected MySimpleAdapter createAdapter(
					final MyBaseActivity myBaseActivity,
					final AdapterView adapterView,
					final ArrayList<?> arrayList) {
				// The method-name array and the view-id array match by index, so getGoodsTitle
				// goes with R.id.goods_name and getGoodsStatus goes with R.id.goods_state.
				return new MySimpleAdapter(GoodsListActivity.this, arrayList,
						R.layout.item_good_list, new String[] {
								"getGoodsTitle", "getGoodsPrice",
								"getReviewTotal", "getGoodsStatus" },
						new int[] { R.id.goods_name, R.id.goods_price,
								R.id.ReviewTotal, R.id.goods_state }) {

					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						// The base adapter fills the row first; the lines below then override
						// visibility, colors and listeners for this position.
						View view = super.getView(position, convertView, parent);
						final TextView mTvState = (TextView) view
								.findViewById(R.id.goods_state);
						final TextView mTvName = (TextView) view
								.findViewById(R.id.goods_name);
						SimpleDraweeView mIvGoodPic = (SimpleDraweeView) view
								.findViewById(R.id.goods_image);
						final ImageView mIvAddShoppingCar = (ImageView) view
								.findViewById(R.id.goods_add_shopping_car);
						final GoodsListViewBean viewBean = (GoodsListViewBean) getItem(position);
						MyGoodsLabelView friendlyView = (MyGoodsLabelView) view
								.findViewById(R.id.price_lable);
						MyGoodsLabelView flagView = (MyGoodsLabelView) view
								.findViewById(R.id.goods_lable);

						friendlyView.setViewBeans(viewBean
								.getGoodsPriceLabelList());
						flagView.setViewBeans(viewBean.getGoodsViewLabelList());

						// With no picture path the image is cleared, so a recycled row does not
						// keep the previous item's picture.
						if (!TextUtils.isEmpty(viewBean.getPicPath())) {
							FrescoUtils.setOnlineImage(mIvGoodPic,
									viewBean.getPicPath());
						} else {
							mIvGoodPic.setImageURI((Uri) null);
						}

						// Items that can be bought show the cart button and a dark gray title.
						// Other items hide the cart button and its touch area, show the status
						// text, and get a lighter gray title.
						if (viewBean.isCanShopping()) {
							mTvState.setVisibility(View.GONE);
							mIvAddShoppingCar.setVisibility(View.VISIBLE);
							view.findViewById(R.id.goods_add_shopping_car_view)
									.setVisibility(View.VISIBLE);
							mTvName.setTextColor(Color.parseColor("#696969"));
							mTvName.setText(viewBean.getGoodsTitle());
						} else {
							mTvState.setVisibility(View.VISIBLE);
							mIvAddShoppingCar.setVisibility(View.GONE);
							view.findViewById(R.id.goods_add_shopping_car_view)
									.setVisibility(View.GONE);
							mTvName.setTextColor(Color.parseColor("#b9b9b9"));
							mTvName.setText(viewBean.getGoodsTitle());
						}
						// Listeners are set again on every getView so that a recycled row acts on
						// the bean at its current position, not on the one it showed before.
						mIvAddShoppingCar
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										GoodsListOutput goodListItem = viewBean
												.getGoosInfo2();
										// The id and the buy limits arrive as strings; a null or
										// non-numeric value makes parseLong or valueOf throw
										// inside the click.
										final Long goodsId = Long
												.parseLong(goodListItem.goodsId);
										final int max = Integer.valueOf(goodListItem
														.maxBuyNum);
										final int min = Integer.valueOf(goodListItem
														.minBuyNum);
										final AddShoppingCarStore addShoppingCarStore = AddShoppingCarStore
												.newIntance();
										addShoppingCarStore
												.addCar(goodsId,
														max,
														min,
														new AddShoppingCarStore.AddShoppingCarListener() {
															@Override
															public void onSuccess(
																	String msg) {
																ToastUtils
																		.show(msg);
																// A successful add rebuilds the options menu, which
																// sets the cart icon again.
																GoodsListActivity.this.invalidateOptionsMenu();
															}

															@Override
															public void onError(
																	String msg) {
																ToastUtils
																		.show(msg);
															}
														});
									}
								});

						// Tapping anywhere else on the row opens the detail screen for that goods
						// id, with 0 as the second argument.
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								GoodsDetailActivity.startGoodsDetail(
										viewBean.getGoodsID(), 0,
										GoodsListActivity.this);
							}
						});

						// Touches on the wider wrapper area are passed to the cart image's own
						// onTouchEvent, so the image's touch handling, and with it its click
						// listener, handles them.
						view.findViewById(R.id.goods_add_shopping_car_view)
								.setOnTouchListener(new View.OnTouchListener() {
									@Override
									public boolean onTouch(View v,
											MotionEvent event) {
										return mIvAddShoppingCar.onTouchEvent(event);
									}
								});

						return view;
					}
				};
			}
		};

		// Names of the paging query parameters added to param for each page request.
		listNextPageLoader.setPageSizeParamKey("pagesize");
		listNextPageLoader.setPageNumParamKey("pageno");

		// The back-to-top button shows only while the first visible row is not row 0.
		listNextPageLoader
				.setOnCurrentFirstVisiblePositionListener(new NextPageLoader.OnCurrentFirstVisiblePositionListener() {
					@Override
					public void currentPosition(int firstPosition) {
						if (firstPosition == 0) {
							toTopView.setVisibility(View.GONE);
						} else {
							toTopView.setVisibility(View.VISIBLE);
						}
					}
				});
		// When the search finds nothing, taps on the loader's fallback items open the detail
		// screen for the goods id the loader passes in.
		listNextPageLoader
				.setNoDataItemClickCallBack(new NoDataNextPageLoader.NoDataItemClickCallBack() {
					@Override
					public void itemClickCallBack(String goodsID) {
						GoodsDetailActivity.startGoodsDetail(goodsID, 0,
								GoodsListActivity.this);
					}
				});
		return listNextPageLoader;
	}

	/**
	 * Checking one of the three sort buttons locks it against repeat taps and loads its sort;
	 * unchecking it makes it tappable again. Each of them also resets the price counter and the
	 * gray price arrow.
	 */
	private void setListener() {
		mRbSalesShopping
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mRbSalesShopping.setClickable(false);
							mRbPriceClickCount = 0;
							mRbPrice.setCompoundDrawables(null, null,
									mBottomGrayDrawable, null);
							loaderDataBySort(PROMOTION_HIGH_TO_LOW);
						} else {
							mRbSalesShopping.setClickable(true);
						}
					}
				});
		mRbSalesLead
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mRbSalesLead.setClickable(false);
							mRbPriceClickCount = 0;
							mRbPrice.setCompoundDrawables(null, null,
									mBottomGrayDrawable, null);
							loaderDataBySort(SALENUM_HIGH_TO_LOW);
						} else {
							mRbSalesLead.setClickable(true);
						}
					}
				});
		mRbPopularWant
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mRbPopularWant.setClickable(false);
							mRbPriceClickCount = 0;
							mRbPrice.setCompoundDrawables(null, null,
									mBottomGrayDrawable, null);
							loaderDataBySort(CLICK_HIGH_TO_LOW);
						} else {
							mRbPopularWant.setClickable(true);
						}
					}
				});
		// The price button reloads on every tap, alternating by tap count. Count 0 or any even
		// count gives high-to-low "1" with the bottom arrow; an odd count gives low-to-high "10"
		// with the top arrow. So taps one, two and three load "1", "10", "1".
		mRbPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRbPriceClickCount == 0) {
					mRbPrice.setCompoundDrawables(null, null, mBottomDrawable,
							null);
					loaderDataBySort(PRICE_HIGH_TO_LOW);
				} else if (mRbPriceClickCount % 2 == 0) {
					mRbPrice.setCompoundDrawables(null, null, mBottomDrawable,
							null);
					loaderDataBySort(PRICE_HIGH_TO_LOW);
				} else {
					mRbPrice.setCompoundDrawables(null, null, mTopDrawable,
							null);
					loaderDataBySort(PRICE_LOW_TO_HIGH);
				}
				mRbPriceClickCount++;
			}
		});
		mListViewShopping
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
		// Hides the button right away, then scrolls the current loader's list to position 0.
		toTopViewShopping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toTopViewShopping.setVisibility(View.GONE);
				listNextPageLoaderShopping.setViewToPosition(0);
			}
		});
	}

	/**
	 * Binds views and prepares the price arrows. initData and setListener both depend on the
	 * fields set here.
	 */
	private void initView() {
		mRbSalesShopping = (RadioButton) findViewById(R.id.rb_sales_shopping);
		mRbSalesLead = (RadioButton) findViewById(R.id.rb_sales_lead);
		mRbPrice = (RadioButton) findViewById(R.id.rb_price);
		mRgMenu = (RadioGroup) findViewById(R.id.mRgMenu);
		mRbPopularWant = (RadioButton) findViewById(R.id.rb_popular_want);
		mTopDrawable = getResources().getDrawable(
				R.drawable.action_goodslist_price_top);
		mBottomDrawable = getResources().getDrawable(
				R.drawable.action_goodslist_price_bottom);
		mBottomGrayDrawable = getResources().getDrawable(
				R.drawable.action_goodslist_price_default);
		// 这一步必须要做,否则不会显示.
		mTopDrawable.setBounds(0, 0, mTopDrawable.getMinimumWidth(),
				mTopDrawable.getMinimumHeight());
		mBottomDrawable.setBounds(0, 0, mBottomDrawable.getMinimumWidth(),
				mBottomDrawable.getMinimumHeight());
		mBottomGrayDrawable.setBounds(0, 0,
				mBottomGrayDrawable.getMinimumWidth(),
				mBottomGrayDrawable.getMinimumHeight());
		// The price button starts with the gray arrow, meaning price sorting is not active.
		mRbPrice.setCompoundDrawables(null, null, mBottomGrayDrawable, null);
		youLikeView = findViewById(R.id.recommend_parent);
		mLayoutCategory = (LinearLayout) findViewById(R.id.category_layout);
		mListViewShopping = (ListView) findViewById(R.id.sales_shopping_layout_lv);
		recommendationView = (RecommendationView) findViewById(R.id.recommdView);
		toTopViewShopping = findViewById(R.id.sales_shopping_layout_iv_gofirst);

		// Opens the main screen from this list.
		findViewById(R.id.btGo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.startMain(GoodsListActivity.this);
			}
		});
	}
}
