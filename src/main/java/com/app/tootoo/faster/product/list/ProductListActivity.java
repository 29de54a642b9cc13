/*
 * A product-list screen with six sort pages in a ViewPager, one per sort index defined in
 * BaseListActivity. Each page is described by a ProductGridFragementTM holder whose bundle carries
 * either promotion extras (discount mode) or order, category and search text. moveFragment creates
 * the holders lazily, and the pager adapter's getItem turns them into fragments. Page changes keep
 * priceIsHTL in step so BaseListActivity.onClick can flip the price sort. A new search or a filter
 * reset throws away every holder and fragment so the pages rebuild with the new parameters.
 */
package com.app.tootoo.faster.product.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.app.tootoo.faster.R;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.SubStationReader;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;

import java.util.ArrayList;


/**
 * 
 * @describe 产品列表页面
 */
public class ProductListActivity extends BaseListActivity implements View.OnClickListener {


	public static final String PROMOTION_ID_KEY = "promotionIDKey";
	public static final String PROMOTION_TYPE_KEY = "promotionTypeKey";
	public static final String IS_DISCOUNT_KEY = "isDiscountKey";

	/**
	 * The six slots match sort indexes 0 to 5 and also set the page count through getCount.
	 */
	private ProductListFragment.ProductGridFragementTM[] fragementTMs = new ProductListFragment.ProductGridFragementTM[6];
	
	private TabFragmentPagerAdapter mAdapter;

	private ViewPager mViewPager ;
	
	public boolean isCheckOthersReceive ;
	public boolean isCheckOthers;
	public String filterBrands;
	public ArrayList<String> filterSpicel;
	public String station;
	private boolean isDiscount;

	/**
	 * These three fields are filled by Guice injection under the given names.
	 */
	@Inject @Named("buyCarDrawble") private Drawable buyCarDrawble ;
	@Inject @Named("searchActivity") private Class searchActivity ;
	@Inject @Named("toobottomActivity") private Class toobottomActivity ;

	private boolean isEmpty = false;
	private boolean isFirstShowRightMenu = true;
	private String subStationName;
	private String seachMsg;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_parent_activity);
		// In discount mode the top bar is hidden and no search text is read, so seachMsg stays
		// null until a search result arrives.
		isDiscount = getIntent().getBooleanExtra(ProductListActivity.IS_DISCOUNT_KEY, false);
		if (isDiscount) {
			//隐藏toolbar
			findViewById(R.id.listtop).setVisibility(View.GONE);
		}else {
			seachMsg = getIntent().getStringExtra("PARAM_SEARCH_KEY");
		}
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Position 2 is PRICE (low to high), so setting 0 makes the next price tap choose
				// PRICE_OTHER. Position 3 sets 1, which sends the next tap back to PRICE.
				if(position == 2){
					//说明切换到了价格item
					priceIsHTL = 0 ;
				}else if(position == 3){
					priceIsHTL = 1 ;
				}else{
					priceIsHTL = -1 ;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		SubStationReader subStationReader = new SubStationReader(
				new DatabaseReader(getContentResolver()));
		subStationName = subStationReader.getSubStationNameByID(getLocalString(
				"stationLocal", "")); 

	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// The menu is one of four resources, chosen by discount mode and list mode. Each must
		// contain action_buycar, or findItem returns null and setIcon below throws.
		if(!isDiscount){
			if(isListMode){
				inflater.inflate(R.menu.product_list_menu, menu);
			}else{
				inflater.inflate(R.menu.product_list_menu_grid, menu);
			}
		}else{
			if(isListMode){
				inflater.inflate(R.menu.product_list_discount, menu);
			}else{
				inflater.inflate(R.menu.product_list_discount_grid, menu);
			}
		}
		MenuItem buycar = menu.findItem(R.id.action_buycar) ;
		buycar.setIcon(buyCarDrawble);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// view_mode is expected in every menu, but filters may be missing, which is why only
		// filters is null-checked.
		menu.findItem(R.id.view_mode).setVisible(!isEmpty);
		if (menu.findItem(R.id.filters) != null) {
			menu.findItem(R.id.filters).setVisible(!isEmpty);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.view_mode) {
			// Every existing holder's fragment is told the new mode. The icon and title are set
			// from each synPageLoader result in turn, so the last non-null holder decides what the
			// menu item shows.
			isListMode = !isListMode ;
			for (int i = 0; i < fragementTMs.length; i++) {
				ProductListFragment.ProductGridFragementTM productGridFragementTM = fragementTMs[i];
				if (productGridFragementTM != null) {
					if (productGridFragementTM.productGridFragment
							.synPageLoader(isListMode)) {
						item.setIcon(R.drawable.ic_action_view_as_grid);
						item.setTitle("网格显示");
					} else {
						item.setIcon(R.drawable.ic_action_view_as_list);
						item.setTitle("列表显示");
					}
				}
			}
		} else if (id == R.id.filters) {
			

		}else if(id ==  R.id.action_search){
			Intent intent = new Intent(ProductListActivity.this,searchActivity);
			intent.putExtra("isFromProductList", true);
			// The result comes back through onActivityResult, which checks only RESULT_OK and
			// ignores this request code.
			startActivityForResult(intent, 1);
		}else if(id == R.id.action_buycar){
			AppContext.clearActivitys();
			Intent intetn = new Intent(ProductListActivity.this ,toobottomActivity);
			intetn.putExtra("isGoCar", true);
			startActivity(intetn);
		}else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * true hides the list and its tabs. false shows them and hides the recommendation area. Both
	 * rebuild the menu, so onPrepareOptionsMenu runs again with the new isEmpty.
	 */
	public void setRecommend(boolean isEmpty) {
		this.isEmpty  = isEmpty ;
		if (isEmpty) {
			findViewById(R.id.listtop).setVisibility(View.GONE);
			findViewById(R.id.pager).setVisibility(View.GONE);
			this.invalidateOptionsMenu();
		}else {
			findViewById(R.id.listtop).setVisibility(View.VISIBLE);
			findViewById(R.id.pager).setVisibility(View.VISIBLE);
			findViewById(R.id.recommend_parent).setVisibility(View.GONE);
			this.invalidateOptionsMenu();
		}
		
	}

	
	public void resetPageView(){
		mAdapter.restorePageAdapter();
	}

	
	/**
	 * Clears all filter fields, moves the pager to page 0, then discards and rebuilds every page
	 * so the new pages are built from the cleared state.
	 */
	public void changeFilterDefault() {
		this.filterSpicel = null;
		this.filterBrands = null;
		this.station = null;
		this.isCheckOthersReceive = false;
		this.isCheckOthers = false;
		mViewPager.setCurrentItem(BaseListActivity.DEFAULT);	//重置结果
		resetPageView();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful search replaces the search text. The full reset runs 500 ms later through a
		// Handler posted from this callback.
		if (resultCode == Activity.RESULT_OK) { 
			seachMsg = data.getStringExtra("PARAM_SEARCH_KEY");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					changeFilterDefault();
				}
			}, 500);
		}
	}
	

	@Override
	protected void moveFragment(int fragment_index) {
		moveFragment(fragment_index,false);
	}
	/**
	 * changeOrder runs first so a newly created holder stores this index's order code. A holder is
	 * made only once per index, and later calls reuse its bundle unchanged. When the adapter calls
	 * this with loadFragement true, the pager is not moved, so building a page never switches the
	 * visible page.
	 */
	private ProductListFragment.ProductGridFragementTM moveFragment(int fragment_index,boolean loadFragement) {
		
		/**
		 * 若之前没有当前frament的加载任务的新建加载任务并执行以保存该任务
		 */
		changeOrder(fragment_index);
		
	    if(fragementTMs[fragment_index] == null) {
			fragementTMs[fragment_index] = new ProductListFragment.ProductGridFragementTM() ;
			if(isDiscount){
				fragementTMs[fragment_index].getBundle().putBoolean(IS_DISCOUNT_KEY, isDiscount);
				fragementTMs[fragment_index].getBundle().putSerializable(PROMOTION_ID_KEY,getIntent().getSerializableExtra(PROMOTION_ID_KEY));
				fragementTMs[fragment_index].getBundle().putSerializable(PROMOTION_TYPE_KEY,getIntent().getSerializableExtra(PROMOTION_TYPE_KEY));
			}else {
				fragementTMs[fragment_index].getBundle().putString("order", order);
				fragementTMs[fragment_index].getBundle().putString("cate_id",getIntent().getStringExtra("cate_id"));
				fragementTMs[fragment_index].getBundle().putString("PARAM_SEARCH_KEY", seachMsg);
			}
			// The list or grid mode is captured only when the holder is created; later changes
			// reach the page through synPageLoader.
			fragementTMs[fragment_index].getBundle().putBoolean("isListMode", isListMode);
	    }
		if(!loadFragement){

			mViewPager.setCurrentItem(fragment_index);
		} 

		return fragementTMs[fragment_index] ;
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm ;
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm ;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when it has no fragment for the position. The
			// holder builds its fragment through doInit if it has none yet.
			ProductListFragment.ProductGridFragementTM productGridFragementTM = moveFragment(position,true);
			if(productGridFragementTM.productGridFragment == null) {
				productGridFragementTM.doInit();
			}

			return productGridFragementTM.productGridFragment;
		}

		@Override
		public int getCount() {
			return fragementTMs.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "TAB " + (position + 1);
		}
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop every page and request fresh ones
			// through getItem.
			return POSITION_NONE;
		}

		/**
		 * Removes every held fragment in one transaction and nulls all six holders.
		 * commitAllowingStateLoss lets this run even after state was saved, for example from the
		 * delayed search reset. executePendingTransactions applies the removal at once, so the
		 * notifyDataSetChanged call that follows rebuilds the pages from new holders.
		 */
		public void restorePageAdapter() {
			if(fragementTMs!=null){
				FragmentTransaction ft = fm.beginTransaction() ;
				for (int i = 0; i < fragementTMs.length ; i++) {
					if(fragementTMs[i] != null){
						if(fragementTMs[i].productGridFragment != null)
							ft.remove(fragementTMs[i].productGridFragment) ;
					}
					fragementTMs[i] = null;
				}
				ft.commitAllowingStateLoss() ;
				fm.executePendingTransactions() ;

			}
			notifyDataSetChanged() ;
		}
	}
	
}
