/*
 * Shows a paged product search list with sort tabs, an optional sub-category strip and a search
 * entry. onCreate finds the views, builds the first request from intent extras and stored values,
 * wires the tab listeners, then fills the category strip if the intent asked for it. The request
 * lives in the shared inputData field. A sort tab or category tap edits that object and rebuilds
 * the loader, while a returned search builds a fresh one. Each rebuild first destroys the current
 * NoDataNextPageLoader and clears the list adapter, then creates a new loader from the same route
 * and shows page one.
 */
package com.app.tootoo.faster.goods;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;
import cn.valnodex.bean.mvc.appSearch.input.MvcAppSearchInputData;
import com.jalvonex.apps.valnodex.goods.goodsList.data.MvcAppSearchOutputData;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.SecurityUtil;

import com.app.tootoo.faster.db.persistance.CategoryReader;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.goods.view.MyGoodsLabelView;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.InflateUtil;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.utils.MySimpleAdapter;
import com.jalvonex.apps.valnodex.utils.NextPageLoader;
import com.banking.xc.utils.webService.util.NoDataNextPageLoader;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.Utils;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListActivity extends MyBaseActivity {

	/**
	 * Request code for the search screen; onActivityResult acts only on results carrying this
	 * code.
	 */
	private static final int TOSEARCH = 0x01;
	private static final int TOFLITER = TOSEARCH + 1;

	/**
	 * Sort codes written into inputData's sort field by loaderDataBySort; the price pair is picked
	 * by mRbPriceClickCount parity, the other three by their tabs.
	 */
	private static final String PRICE_LOW_TO_HIGH = "10";
	private static final String PRICE_HIGH_TO_LOW = "1";

	private static final String CLICK_HIGH_TO_LOW = "9";
	private static final String PROMOTION_HIGH_TO_LOW = "13";
	private static final String SALENUM_HIGH_TO_LOW = "15";
	/**
	 * Counts taps on the price tab since the last reset; even counts request high-to-low and odd
	 * counts low-to-high. Other tabs and a new search reset it to 0.
	 */
	private int mRbPriceClickCount = 0;
	/**
	 * Filled by Guice named bindings, so the icon and target activity classes come from the app's
	 * module rather than from this class.
	 */
	@Inject
	@Named("buyCarDrawble")
	private Drawable buyCarDrawble;
	@Inject
	@Named("productDetailActivity")
	private Class productDetailActivity;
	@Inject
	@Named("toobottomActivity")
	private Class toobottomActivity;
	@Inject
	@Named("searchActivity")
	private Class searchActivity;

	private ListView mListViewShopping;
	private View toTopViewShopping;
	private RadioButton mRbSalesShopping;
	// 销量从高到低
	private RadioButton mRbSalesLead;
	// 最热从高到低
	private RadioButton mRbPopularWant;
	// 价格从高到低或从低到高
	private RadioButton mRbPrice;
	private RadioGroup mRgMenu;

	/**
	 * Arrow icons for the price tab, with red up, red down and gray down. Bounds are set in
	 * initView because setCompoundDrawables draws with the bounds as given.
	 */
	private Drawable mTopDrawable;
	private Drawable mBottomDrawable;
	private Drawable mBottomGrayDrawable;

	private NoDataNextPageLoader listNextPageLoaderShopping;

	private LinearLayout mLayoutCategory;

	/**
	 * Current search request shared by every reload. Sort and category reloads edit it in place,
	 * so the search text and buyer level carry over, while initData and searchInitData replace it.
	 */
	private MvcAppSearchInputData inputData;
	private GoodsServiceHelper goodsServiceHelper;
	private boolean isLoadCategory;
	private String psAddress = "";
	private Toolbar mToolbar;
	protected LinearLayout youLikeView;
	/**
	 * Search text and category id from the intent or search result; either may be null when the
	 * extra is absent, and the request builders then skip that field.
	 */
	private String seachMsg = "";
	private String cateId = "";
	private BaseAdapter catgoryAdapter;
	/**
	 * Stored buyer type; an empty string means none, and buyer_level is then left unset in the
	 * request.
	 */
	private String buyerLevel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		// initView must run first, because initData and setListener use the views it looks up.
		initView();
		initData();
		setListener();
		// isLoadCategory is only known after initData reads the intent, so the strip is decided
		// here.
		if (isLoadCategory) {
			mLayoutCategory.setVisibility(View.VISIBLE);
			loadCate();
		} else {
			mLayoutCategory.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Makes the menu be rebuilt, which runs onCreateOptionsMenu again and reapplies the
		// injected cart icon.
		invalidateOptionsMenu();
	}

	/**
	 * Fills the horizontal category strip with the intent's "category" followed by its children,
	 * read from the database by matching saleCatPID to the parent's saleCatID. Tapping an
	 * unchecked entry sets cateId, reloads with the current sort and marks only that entry
	 * checked. Tapping the checked entry does nothing.
	 */
	private void loadCate() {
		Category category = (Category) getIntent().getSerializableExtra("category");
		CategoryReader categoryReader = new CategoryReader(new DatabaseReader(getContentResolver()));
		List<Category> categories = categoryReader.getCateFromWhere("saleCatPID=" + category.getSaleCatID());
		final List<Category> showCateGories = new ArrayList<Category>();
		showCateGories.add(category);
		showCateGories.addAll(categories);
		HListView hListView = (HListView) findViewById(R.id.category_list);
		catgoryAdapter = new BaseAdapter() {

			@Override
			public int getCount() {

				return showCateGories.size();
			}

			@Override
			public Object getItem(int position) {
				return showCateGories.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				if (convertView == null) {
					convertView = InflateUtil.inflate(R.layout.goods_kind_list_item, null);
				}
				// Slot 0 is the parent category itself, shown with a fixed label; choosing it
				// filters by the parent's own id.
				if (position == 0) {
					((TextView) convertView.findViewById(R.id.cate_tv)).setText("全部");
				} else {
					((TextView) convertView.findViewById(R.id.cate_tv)).setText(showCateGories.get(position).getSaleCatName());
				}

				// Views are recycled, so both branches must set background and text color, or a
				// recycled view would keep the previous row's look.
				if (showCateGories.get(position).isCheck()) {
					convertView.setBackgroundResource(R.drawable.goods_list_kind_select_bg);
					((TextView) convertView.findViewById(R.id.cate_tv)).setTextColor(Color.parseColor("#c83232"));
				} else {
					convertView.setBackgroundResource(R.drawable.goods_list_kind_bg);
					((TextView) convertView.findViewById(R.id.cate_tv)).setTextColor(Color.parseColor("#969696"));
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!showCateGories.get(position).isCheck()) {
							cateId = showCateGories.get(position).getSaleCatID();
							// A null sort keeps whatever sort is already stored in inputData, so
							// changing category does not reset the active tab.
							loaderDataBySort(null);

							for (int m = 0; m < showCateGories.size(); m++) {
								if (position == m) {
									showCateGories.get(m).setIsCheck(true);
								} else {
									showCateGories.get(m).setIsCheck(false);
								}
							}
							// Redraws every visible entry so the old checked item loses its
							// highlight.
							catgoryAdapter.notifyDataSetChanged();
						}
					}
				});
				return convertView;
			}
		};
		hListView.setAdapter(catgoryAdapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.goods_list_menu, menu);
		MenuItem buycar = menu.findItem(R.id.action_buycar);
		buycar.setIcon(buyCarDrawble);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_search) {
			Intent intent = new Intent(this, searchActivity);
			intent.putExtra("isFromProductList", true);
			startActivityForResult(intent, TOSEARCH);
		} else if (id == R.id.action_buycar) {
			// Clears the tracked activity stack and finishes this one before opening the
			// bottom-tab screen with isGoCar set.
			AppContext.clearActivitys();
			Intent intent = new Intent(this, toobottomActivity);
			intent.putExtra("isGoCar", true);
			startActivity(intent);
			finish();
		}
		// Both handled items are consumed here; anything else goes to the base class.
		return (id == R.id.action_search || id == R.id.action_buycar) ? true : super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes are ignored, leaving the current list and
		// filters as they were.
		if (RESULT_OK == resultCode && requestCode == TOSEARCH) {
			// 搜索

			seachMsg = data.getStringExtra("PARAM_SEARCH_KEY");
			cateId = data.getStringExtra("cate_id");

			AppContext.getInstance().getTracker().trackSiteSearch(seachMsg, cateId, "10");
			// 清空价格排序窗口
			mRgMenu.clearCheck();
			// A new search starts unsorted, so the price tab returns to count 0 and the gray
			// arrow.
			mRbPriceClickCount = 0;
			mRbPrice.setCompoundDrawables(null, null, mBottomGrayDrawable, null);
			// The rebuild is posted with a delay argument of 100 instead of run inline.
			post(new Runnable() {

				@Override
				public void run() {
					searchInitData();
				}
			}, 100);
			// Search results are not tied to the category strip, so it is hidden even if it was
			// shown.
			mLayoutCategory.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the request from scratch for a new search, so any earlier sort is dropped. The old
	 * loader is destroyed before its list is detached and replaced.
	 */
	private void searchInitData() {

		listNextPageLoaderShopping.onDestroy();
		mListViewShopping.setAdapter(null);
		toTopViewShopping.setVisibility(View.GONE);

		String substationId = CommonBase.getLocalString("stationLocal", "1");
		inputData = new MvcAppSearchInputData();
		inputData.setScope(Integer.valueOf("11202"));
		if (cateId != null) {
			inputData.setCate_id(cateId);
		}
		if (seachMsg != null) {
			inputData.setInput(seachMsg);
		}
		// parseInt throws NumberFormatException if the stored station value is not numeric; the
		// default is "1".
		inputData.setOther(Integer.parseInt(substationId));
		inputData.setDiscount(0);
		inputData.setCanBeServed(0);
		if (!"".equals(buyerLevel)) {
			inputData.setBuyer_level(Integer.valueOf(buyerLevel));
		}
		inputData.setPs(psAddress);
		inputData.setSubstation(substationId);

		Map<String, String> param = new HashMap<String, String>();
		param.put("r", "api/tGoods/appSearch");
		// req_str is added only after processParam runs, so at that point the map holds just the
		// route entry.
		SecurityUtil.processParam(param);
		param.put("req_str", new Gson().toJson(inputData));
		listNextPageLoaderShopping = setNextPageLoaderData(mListViewShopping, toTopViewShopping, param);
		listNextPageLoaderShopping.showPageOne();

	}

	/**
	 * Reads the intent extras and the stored delivery address, station and buyer type, then builds
	 * and loads the first page. Unlike searchInitData it destroys no loader, because none exists
	 * yet.
	 */
	private void initData() {
		goodsServiceHelper = new GoodsServiceHelper(this);
		isLoadCategory = getIntent().getBooleanExtra("IS_LOAD_CATGORY", false);
		String lastId = AppContext.getInstance().getLocalString("currentLastGeoId_b", "");
		// Delivery address text resolved from the last stored geo id; it goes into the request's
		// ps field.
		psAddress = new CityService().getBuyCarInputAddressByLastId(lastId, AppContext.getInstance().getContentResolver());
		seachMsg = getIntent().getStringExtra("PARAM_SEARCH_KEY");
		cateId = getIntent().getStringExtra("cate_id");
		buyerLevel = AppContext.getInstance().getLocalString("USER_BUYER_TYPE", "");

		String substationId = CommonBase.getLocalString("stationLocal", "1");

		mListViewShopping.setAdapter(null);
		toTopViewShopping.setVisibility(View.GONE);
		inputData = new MvcAppSearchInputData();
		inputData.setScope(Integer.valueOf("11202"));
		if (cateId != null) {
			inputData.setCate_id(cateId);
		}
		if (seachMsg != null) {
			inputData.setInput(seachMsg);
		}
		inputData.setOther(Integer.parseInt(substationId));
		inputData.setDiscount(0);
		inputData.setCanBeServed(0);
		if (!"".equals(buyerLevel)) {
			inputData.setBuyer_level(Integer.valueOf(buyerLevel));
		}
		inputData.setPs(psAddress);
		inputData.setSubstation(substationId);

		Map<String, String> param = new HashMap<String, String>();
		param.put("r", "api/tGoods/appSearch");
		SecurityUtil.processParam(param);
		param.put("req_str", new Gson().toJson(inputData));
		listNextPageLoaderShopping = setNextPageLoaderData(mListViewShopping, toTopViewShopping, param);
		listNextPageLoaderShopping.showPageOne();
	}

	/**
	 * Reloads page one with the current inputData after applying an optional sort and the current
	 * cateId. The running loader is destroyed first so its pending pages cannot reach the cleared
	 * list.
	 */
	private void loaderDataBySort(String sort) {

		listNextPageLoaderShopping.onDestroy();
		mListViewShopping.setAdapter(null);
		toTopViewShopping.setVisibility(View.GONE);

		if (inputData != null) {

			if (sort != null) {
				inputData.setSort(sort);
			}
			if (cateId != null) {
				inputData.setCate_id(cateId);
			}

			Map<String, String> param = new HashMap<String, String>();
			param.put("r", "api/tGoods/appSearch");
			SecurityUtil.processParam(param);
			param.put("req_str", new Gson().toJson(inputData));
			listNextPageLoaderShopping = setNextPageLoaderData(mListViewShopping, toTopViewShopping, param);
			listNextPageLoaderShopping.showPageOne();

		}
	}

	/**
	 * Builds a loader for the given list that sends param to SERVER_URL. Paging uses page_size and
	 * page_no keys, and the empty state uses youLikeView. Error display and setSelection are
	 * overridden to do nothing.
	 */
	private NoDataNextPageLoader setNextPageLoaderData(ListView mListView, final View toTopView, Map<String, String> param) {

		NoDataNextPageLoader listNextPageLoader = new NoDataNextPageLoader(this, mListView, InflateUtil.inflate(R.layout.listview_footer, null), youLikeView, Constant.SERVER_URL, param) {

			@Override
			protected void showError() {
			}


			@Override
			public void setSelection(int postion) {
			}

			@Override
			protected ArrayList<?> toList(HttpGroup.HttpResponse httpResponse) {
				// An empty or null body yields a null list instead of being parsed.
				if (Utils.isNull(httpResponse.getString())) {
					showError();
					return null;
				}
				// Only the data element of the JSON reply is parsed into the output type, and its
				// goods list is turned into row beans.
				MvcAppSearchOutputData searchOutputData = new Gson().fromJson(JsonParserUtil.getDataElement(httpResponse.getString()), MvcAppSearchOutputData.class);
				return GoodsListViewBean.changToBeanList(searchOutputData.getGoodsList());
			}

			@Override
			protected MySimpleAdapter createAdapter(MyBaseActivity context, final AdapterView adapterView, final ArrayList<?> itemList) {
				// Binds each bean getter named in the string array to the view id at the same
				// index, for example getGoodsPrice to goods_price.
				return new MySimpleAdapter(GoodsListActivity.this, itemList, R.layout.item_good_list, new String[]{"getGoodsTitle",
						"getGoodsPrice", "getReviewTotal", "getPicPath", "getGoodsStatus"}, new int[]{R.id.goods_name,
						R.id.goods_price, R.id.ReviewTotal, R.id.goods_image, R.id.goods_state}) {

					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						// The base adapter fills the mapped fields, and the lines below adjust the
						// row by whether the item can be bought.
						View view = super.getView(position, convertView, parent);
						TextView mTvName;

						TextView mTvState;
						final ImageView mIvAddShoppingCar;
						mTvState = (TextView) view.findViewById(R.id.goods_state);
						mTvName = (TextView) view.findViewById(R.id.goods_name);
						mIvAddShoppingCar = (ImageView) view.findViewById(R.id.goods_add_shopping_car);
						final GoodsListViewBean viewBean = (GoodsListViewBean) getItem(position);
						MyGoodsLabelView priceLabel = (MyGoodsLabelView) view.findViewById(R.id.price_lable);
						MyGoodsLabelView goodsLabel = (MyGoodsLabelView) view.findViewById(R.id.goods_lable);
						priceLabel.setViewBeans(viewBean.getGoodsPriceLabelList());
						goodsLabel.setViewBeans(viewBean.getGoodsViewLabelList());
						// Buyable rows hide the state text, show the cart button and use a dark
						// title; others show the state text, hide the cart and gray the title.
						// Both branches set everything because rows are recycled.
						if (viewBean.isCanShopping()) {
							mTvState.setVisibility(View.GONE);
							mIvAddShoppingCar.setVisibility(View.VISIBLE);
							view.findViewById(R.id.goods_add_shopping_car_view).setVisibility(View.VISIBLE);
							mTvName.setTextColor(Color.parseColor("#252525"));
							mTvName.setText(setHighLogoTime(viewBean.getGoodsTitle()));
						} else {
							mTvState.setVisibility(View.VISIBLE);
							mIvAddShoppingCar.setVisibility(View.GONE);
							view.findViewById(R.id.goods_add_shopping_car_view).setVisibility(View.GONE);
							mTvName.setTextColor(Color.parseColor("#808080"));
							mTvName.setText(setHighLogoTime(viewBean.getGoodsTitle()));
						}
						mIvAddShoppingCar.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Adds this row's goods to the cart through the helper; the row's
								// own click opens the detail screen instead.
								goodsServiceHelper.addShoppingCar(viewBean.getGoosInfo());
							}
						});

						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
								intent.putExtra("productId", viewBean.getGoodsID());
								startActivity(intent);

							}
						});


						// Touches on the wrapper around the cart icon are passed to the icon's own
						// touch handling.
						view.findViewById(R.id.goods_add_shopping_car_view).setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								return mIvAddShoppingCar.onTouchEvent(event);
							}
						});

						return view;
						
					}
				};
			}
		};
		listNextPageLoader.setPageSizeParamKey("page_size");
		listNextPageLoader.setPageNumParamKey("page_no");
		// Shows the back-to-top button only while the first visible row is past position 0.
		listNextPageLoader.setOnCurrentFirstVisiblePositionListener(new NextPageLoader.OnCurrentFirstVisiblePositionListener() {
			@Override
			public void currentPosition(int position) {
				if (position == 0) {
					toTopView.setVisibility(View.GONE);
				} else {
					toTopView.setVisibility(View.VISIBLE);
				}
			}
		});
		// Taps on items in the no-data area open the same detail screen as a normal row, keyed by
		// goods id.
		listNextPageLoader.setNoDataItemClickCallBack(new NoDataNextPageLoader.NoDataItemClickCallBack() {
			@Override
			public void itemClickCallBack(String goodsID) {
				Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
				intent.putExtra("productId", goodsID);
				startActivity(intent);
			}
		});

		return listNextPageLoader;
	}

	/**
	 * Each of the three plain sort tabs, once checked, becomes unclickable so a second tap cannot
	 * reload. It also resets the price tab to count 0 with the gray arrow and loads its own sort.
	 * Unchecking makes the tab clickable again.
	 */
	private void setListener() {
		mRbSalesShopping.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mRbSalesShopping.setClickable(false);
					mRbPriceClickCount = 0;
					mRbPrice.setCompoundDrawables(null, null, mBottomGrayDrawable, null);
					loaderDataBySort(PROMOTION_HIGH_TO_LOW);
				} else {
					mRbSalesShopping.setClickable(true);
				}
			}
		});
		mRbSalesLead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mRbSalesLead.setClickable(false);
					mRbPriceClickCount = 0;
					mRbPrice.setCompoundDrawables(null, null, mBottomGrayDrawable, null);
					loaderDataBySort(SALENUM_HIGH_TO_LOW);
				} else {
					mRbSalesLead.setClickable(true);
				}
			}
		});
		mRbPopularWant.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mRbPopularWant.setClickable(false);
					mRbPriceClickCount = 0;
					mRbPrice.setCompoundDrawables(null, null, mBottomGrayDrawable, null);
					loaderDataBySort(CLICK_HIGH_TO_LOW);
				} else {
					mRbPopularWant.setClickable(true);
				}
			}
		});

		// Price uses a click listener rather than a check listener so repeated taps still fire.
		// Trace: count 0 sends high-to-low with the down arrow and becomes 1. Count 1 sends
		// low-to-high with the up arrow and becomes 2. Count 2 sends high-to-low again.
		mRbPrice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mRbPriceClickCount == 0) {
					mRbPrice.setCompoundDrawables(null, null, mBottomDrawable, null);
					loaderDataBySort(PRICE_HIGH_TO_LOW);
				} else {
					if (mRbPriceClickCount % 2 == 0) {
						mRbPrice.setCompoundDrawables(null, null, mBottomDrawable, null);
						loaderDataBySort(PRICE_HIGH_TO_LOW);
					} else {
						mRbPrice.setCompoundDrawables(null, null, mTopDrawable, null);
						loaderDataBySort(PRICE_LOW_TO_HIGH);
					}
				}
				mRbPriceClickCount++;
			}
		});

		mListViewShopping.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		toTopViewShopping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toTopViewShopping.setVisibility(View.GONE);
				// Hides the button and scrolls the loader's list back to row 0.
				listNextPageLoaderShopping.setViewToPosition(0);
			}
		});
	}

	/**
	 * Returns the title unchanged unless it starts with the fixed bracketed prefix. In that case
	 * the text from 0 up to and including the first 】 is colored red.
	 */
	private CharSequence setHighLogoTime(CharSequence s) {
		if (s.toString().indexOf("【沱沱工社】") == 0) {
			SpannableString spannableString = new SpannableString(s);
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#c83232")), 0, s.toString().indexOf("】") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spannableString;
		}
		return s;
	}

	private void initView() {
		mRbSalesShopping = (RadioButton) findViewById(R.id.rb_sales_shopping);
		mRbSalesLead = (RadioButton) findViewById(R.id.rb_sales_lead);
		mRbPrice = (RadioButton) findViewById(R.id.rb_price);
		mRgMenu = (RadioGroup) findViewById(R.id.mRgMenu);
		mRbPopularWant = (RadioButton) findViewById(R.id.rb_popular_want);

		mTopDrawable = getResources().getDrawable(R.drawable.red_top);
		mBottomDrawable = getResources().getDrawable(R.drawable.red_bottom);
		mBottomGrayDrawable = getResources().getDrawable(R.drawable.gray_bottom);

		// setCompoundDrawables uses these bounds, so without them the arrows would not show.
		mTopDrawable.setBounds(0, 0, mTopDrawable.getMinimumWidth(), mTopDrawable.getMinimumHeight());
		mBottomDrawable.setBounds(0, 0, mBottomDrawable.getMinimumWidth(), mBottomDrawable.getMinimumHeight());
		mBottomGrayDrawable.setBounds(0, 0, mBottomGrayDrawable.getMinimumWidth(), mBottomGrayDrawable.getMinimumHeight());
		// The price tab starts in its neutral state, matching mRbPriceClickCount 0.
		mRbPrice.setCompoundDrawables(null, null, mBottomGrayDrawable, null);

		youLikeView = (LinearLayout) findViewById(R.id.layout_no_data_head);

		mLayoutCategory = (LinearLayout) findViewById(R.id.category_layout);

		mListViewShopping = (ListView) findViewById(R.id.sales_shopping_layout_lv);
		toTopViewShopping = (View) findViewById(R.id.sales_shopping_layout_iv_gofirst);
		// Clears the tracked activities and opens the bottom-tab screen without the cart flag;
		// this activity is not finished here.
		findViewById(R.id.btGo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppContext.clearActivitys();
				startActivity(new Intent(GoodsListActivity.this, toobottomActivity));
			}
		});
	}
}
