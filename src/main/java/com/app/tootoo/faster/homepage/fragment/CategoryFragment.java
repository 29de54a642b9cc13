/*
 * Shows a two-pane category browser: a list of root categories and a grid of the selected root's
 * children. Creating the view starts the root loader. When the roots arrive, the list is filled
 * and its first item is clicked automatically, which starts a child loader keyed by that root's
 * numeric ID. The shared fields type, cateID and currentPosition carry the selection from the
 * click handler to onCreateLoader and onLoadFinished, so they must be set before initLoader is
 * called. Toolbar buttons change the city, open a barcode scanner or open search.
 */
package com.app.tootoo.faster.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.domain.Category;
import cn.valnodex.bean.domain.GeoSubstaion;

import com.app.tootoo.faster.db.persistance.CategoryReader;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.GeoSubStationReader;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.homepage.R;
import com.app.tootoo.faster.homepage.adapter.OneCatgoryAdpter;
import com.app.tootoo.faster.homepage.adapter.TwoCatgoryAdpter;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.dialog.BuyerGeo;
import com.valnodex.app.core.utils.ui.ToolBarLayout;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.List;

public class CategoryFragment extends MyActivity implements
		LoaderManager.LoaderCallbacks<List<Category>>, View.OnClickListener {

	/**
	 * Filled from the stored currentCity on every resume and again after a city change.
	 */
	private TextView tvcityname;

	@Inject
	@Named("searchActivity")
	private Class searchActivity;

	private int content_frame;

	@Inject
	@Named("goodsListActivity")
	private Class goodsListActivity;

	/**
	 * Created lazily by getCategoryReader and shared by every loader this fragment creates.
	 */
	private CategoryReader categoryReader;

	private DatabaseReader databaseReader;

	private static final int ROOT_TYPE = -1;

	private static final int CHILD_TYPE = 1;

	/**
	 * Tells onCreateLoader which query applies. Once a root item is clicked it stays CHILD_TYPE,
	 * so every later loader is created for second-level data.
	 */
	private int type = ROOT_TYPE;

	/**
	 * Sale category ID of the selected root. It is parsed as an int to serve as the loader ID, so
	 * it must hold a numeric string.
	 */
	private String cateID = "-1";

	private ListView mLvOneCatgory;

	private GridView mGvTwoCatgory;

	private OneCatgoryAdpter mOneCatgoryAdpter;

	private TwoCatgoryAdpter mTwoCatgoryAdpter;

	/**
	 * Rows from the root loader, in the same order as the left list, so list positions and
	 * currentPosition index straight into it.
	 */
	private List<Category> rootCategories;

	private int currentPosition = 0;

	/**
	 * Used only to post the delayed click on the first root after the roots load.
	 */
	private Handler handler = new Handler();

	/**
	 * Order matters here: initView creates the list, grid and grid adapter before initData starts
	 * the loader whose callbacks use them, and the item listeners are attached last.
	 */
	@Override
	public View realCreateViewMethod(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_category, null);
		initToolBar(view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		initView(view);
		initData();
		setListener();
		return view;
	}

	/**
	 * Wires the city, search and scan buttons to onClick; initView repeats these lookups on the
	 * whole view.
	 */
	private void initToolBar(View v) {
		final ToolBarLayout mToolBarLayout = (ToolBarLayout) v
				.findViewById(R.id.mToolBarLayout);
		mToolBarLayout.findViewById(R.id.cityview).setOnClickListener(this);
		mToolBarLayout.findViewById(R.id.searchview).setOnClickListener(this);
		mToolBarLayout.findViewById(R.id.sweepview).setOnClickListener(this);
		tvcityname = (TextView) mToolBarLayout.findViewById(R.id.tvcityname);
	}

	/**
	 * The grid gets focus first and the list last, so the list ends up holding focus.
	 */
	@Override
	public void onStart() {
		super.onStart();
		mGvTwoCatgory.requestFocus();
		mLvOneCatgory.requestFocus();
	}

	@Override
	public void onResume() {
		super.onResume();
		tvcityname.setText(CommonBase.getLocalString("currentCity", ""));
	}

	private void initView(View v) {
		mLvOneCatgory = (ListView) v.findViewById(R.id.one_catgory);
		mGvTwoCatgory = (GridView) v.findViewById(R.id.two_catgory);
		tvcityname = (TextView) v.findViewById(R.id.tvcityname);

		v.findViewById(R.id.cityview).setOnClickListener(this);
		v.findViewById(R.id.sweepview).setOnClickListener(this);
		v.findViewById(R.id.searchview).setOnClickListener(this);

		mTwoCatgoryAdpter = new TwoCatgoryAdpter(getActivity());
		mGvTwoCatgory.setAdapter(mTwoCatgoryAdpter);

	}

	/**
	 * type is still ROOT_TYPE here, so onCreateLoader builds the rootID=-1 query under LOADER_ROOT
	 * (123).
	 */
	private void initData() {
		getActivity()
				.getSupportLoaderManager()
				.initLoader(CategoryLoader.LOADER_ROOT, null,
						CategoryFragment.this);
	}

	private void setListener() {
		mLvOneCatgory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the highlight, index and ID before initLoader, because onCreateLoader
				// reads type and cateID and onLoadFinished reads currentPosition.
				mOneCatgoryAdpter.setViewColor(position);
				currentPosition = position;
				cateID = rootCategories.get(position).getSaleCatID();
				type = CHILD_TYPE;
				// initLoader reuses a loader that already exists for this ID, so each root's
				// children are queried once and a repeated click gets the loaded list delivered
				// again.
				getActivity().getSupportLoaderManager().initLoader(
						Integer.parseInt(cateID), null, CategoryFragment.this);
			}
		});

		// Opens the goods list for the tapped child, passing the Category itself, its ID as
		// cate_id, and IS_LOAD_CATGORY set to true.
		mGvTwoCatgory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String saleCatID = ((Category) mTwoCatgoryAdpter
						.getItem(position)).getSaleCatID();
				Intent intent = new Intent(getThisActivity(),
						goodsListActivity);
				intent.putExtra("category",
						(Category) mTwoCatgoryAdpter.getItem(position));
				intent.putExtra("IS_LOAD_CATGORY", true);
				intent.putExtra("cate_id",
						((Category) mTwoCatgoryAdpter.getItem(position))
								.getSaleCatID());
				startActivity(intent);
			}
		});
	}

	/**
	 * The id argument is not read; the query depends only on the shared type and cateID fields.
	 * For example, after a click on a root with ID 25, it builds saleCatPID=25.
	 */
	@Override
	public Loader<List<Category>> onCreateLoader(int id, Bundle args) {
		Loader<List<Category>> loader = null;
		switch (type) {
		case ROOT_TYPE:
			loader = new CategoryLoader(getActivity(), getCategoryReader(),
					"rootID=-1");
			break;

		case CHILD_TYPE:
			loader = new CategoryLoader(getActivity(), getCategoryReader(),
					"saleCatPID=" + cateID);
			break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<List<Category>> loader,
			List<Category> data) {
		// Results are routed by loader ID rather than by the type field: 123 means the root list,
		// and any other ID is a child list.
		switch (loader.getId() == CategoryLoader.LOADER_ROOT ? ROOT_TYPE : CHILD_TYPE) {
		case ROOT_TYPE:
			rootCategories = data;
			mOneCatgoryAdpter = new OneCatgoryAdpter(rootCategories,
					getActivity());
			mLvOneCatgory.setAdapter(mOneCatgoryAdpter);
			// Clicks the first root after 300 ms, which runs the list's item listener and so loads
			// the first root's children without a tap.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					mLvOneCatgory.performItemClick(
							mLvOneCatgory.getChildAt(0), 0, 0);

				}
			}, 300);
			break;

		case CHILD_TYPE:
			// Needs currentPosition set by the root click that started this load; only the
			// loader of the selected root fills the grid.
			if (loader.getId() == Integer.parseInt(cateID)) {
				mTwoCatgoryAdpter.setSecondsData(data,
						rootCategories.get(currentPosition));
			}
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<List<Category>> loader) {

	}

	/**
	 * Dispatches toolbar taps by view ID; any other ID does nothing.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.cityview) {
			BuyerGeo.handleBuyerGeo(getActivity(), new BuyerGeo.GeoUpdataUIListener() {

				@Override
				public void onFinish(Long lastGeoID) {
					// Takes the second entry of the address name list for the chosen geo ID as the
					// city name.
					String currentCity = new CityService()
							.getAllAddressNameByLastId(lastGeoID.toString(),
									AppContext.getInstance()
											.getContentResolver()).get(1);
					// Stores the city, the geo ID and the first substation for that geo as local
					// strings, then refreshes the label from storage.
					CommonBase.setLocalString("currentCity", currentCity);
					CommonBase.setLocalString("currentLastGeoId_b",
							lastGeoID.toString());
					AppContext.getInstance().isChangeStation[2] = true;
					AppContext.getInstance().isChangeStation[0] = true;
					AppContext.getInstance().isChangeStation[1] = true;
					// Only the first substation returned for the geo ID is used; its ID is stored
					// as a string.
					String stationID = new GeoSubStationReader(
							DbHelper.getDatabaseReader(getActivity()
									.getContentResolver()))
							.getStationByGeoID(lastGeoID).get(0)
							.getSubstationID().toString();
					CommonBase.setLocalString("stationLocal", stationID);
					tvcityname.setText(AppContext.getInstance()
							.getLocalString("currentCity", ""));
				}
			}, null);

		} else if (viewId == R.id.sweepview) {
			// Starts the scanner for EAN-13, EAN-8 and QR codes with request code 10.
			Intent openCameraIntent = new Intent(getActivity(),
					CaptureActivity.class);
			openCameraIntent.setAction("com.google.zxing.client.android.SCAN");
			openCameraIntent.putExtra("SCAN_FORMATS", "EAN_13,EAN_8,QR_CODE");
			startActivityForResult(openCameraIntent, 10);
		} else if (viewId == R.id.searchview) {
			Intent searchIntent = new Intent();
			searchIntent.setClass(getActivity(), searchActivity);
			startActivity(searchIntent);
		}

	}

	/**
	 * Builds the reader on first use; later calls return the same instance.
	 */
	public final CategoryReader getCategoryReader() {
		if (categoryReader == null) {
			categoryReader = new CategoryReader(getDatabaseReader());
		}
		return categoryReader;
	}

	/**
	 * Built lazily on the application-wide content resolver rather than on the activity's.
	 */
	private DatabaseReader getDatabaseReader() {
		if (databaseReader == null) {
			databaseReader = new DatabaseReader(AppContext.getInstance()
					.getContentResolver());
		}
		return databaseReader;
	}
}
