/*
 * Hosts the main screen, a navigation drawer whose rows load the home, category, cart and more
 * fragments into content_frame through ApplicationManager, or launch the search, barcode scan and
 * city selection screens. isShowsearchview records whether the action bar's custom search view
 * should show; each navigation path sets it, and the drawer's close callback reapplies it. Scan
 * results return through onActivityResult with request code 12345 and are routed to a web viewer,
 * a product detail screen or an error prompt. Back presses pop sub-pages, defer to an open drawer,
 * or need a second press within one second before the default handling runs. The drawer is rebuilt
 * on resume when the stored current city changes.
 */
package com.jalvonex.apps.valnodex.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.utils.StringUtils;

import com.app.tootoo.faster.address.CityActivity;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragmentControl;
import com.app.tootoo.faster.buy.fragment.shoppingcar.ChangeFragment;
import com.app.tootoo.faster.buy.widgets.BuyCarDrawble;
import com.app.tootoo.faster.more.view.fragment.MoreFragment;
import com.app.tootoo.faster.product.detail.ProductDetailActivity;
import com.app.tootoo.faster.product.list.kind.ProductAllKindFragment;
import com.app.tootoo.faster.product.list.kind.ProductLastKindFragment;
import com.app.tootoo.faster.product.main.MainFragment;
import com.jalvonex.apps.valnodex.R;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.frame.taskStack.BackStackManager;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 * 
 */
@Deprecated
public class ValnodexActivity extends BaseActivity {
	private boolean isShowsearchview = true;// 判断是否显示首页搜索框
	/**
	 * Static, so it outlives a recreated activity in the same process; the delayed drawer hint is
	 * scheduled only on the first onCreate in that process.
	 */
	private static boolean isfirst = true;// 判断是否第一次进入
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	/**
	 * Drawer row titles, with the row at CITY_VIEW_POSITION overwritten by the stored city name;
	 * onResume compares that row to detect a city change.
	 */
	public static String[] mleftTitles;
	private int[] mleftimg;
	private BuyCarFragmentControl.BuyCarFragmentConTM buyCarFragmentTM;

	private View searchviewlayout;

	/**
	 * The same index names the city row in mleftTitles and mleftimg and the showFragment case that
	 * opens CityActivity.
	 */
	private static final int CITY_VIEW_POSITION = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_valnodex);
		searchviewlayout = getLayoutInflater().inflate(
				R.layout.layout_toosearch, null);
		getSupportActionBar().setCustomView(searchviewlayout,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.MATCH_PARENT));
		searchviewlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ValnodexActivity.this, SearchActivityNew.class);
				startActivity(intent);
			}
		});
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		initView();

		// The "isGoCar" extra opens the cart (drawer position 2) directly instead of the home
		// fragment.
		boolean isGoCar = getIntent().getBooleanExtra("isGoCar", false);
		if (isGoCar) {
			showFragment(2);
		} else {
			MainFragment.MainFragmentTM mainFragmentTM = new MainFragment.MainFragmentTM(
					R.id.content_frame);
			ApplicationManager.go(mainFragmentTM);
		}
		// 第一次进入给予侧滑菜单提示
		if (isfirst) {
			isfirst = false;
			// Runs 100 ms later on this thread's looper. The drawer opens only while the stored
			// "FirstRun" value is still "0", and the value is then set to "1", so later launches
			// skip the hint.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if ("0".equals(getLocalString("FirstRun", "0"))) {
						mDrawerLayout.openDrawer(GravityCompat.START);
						getSupportActionBar().setTitle(mDrawerTitle);
						setLocalString("FirstRun", "1");
					}
				}
			}, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 12345 is the request code used for the scan in showFragment case 6; only results that
		// also return code 1100 are routed here.
		if (requestCode == 12345 && resultCode == 1100) {
			// A scanned shop web address opens through ACTION_VIEW. An all-digit code is treated
			// as a product id for the detail screen, and any other value only shows a prompt.
			if (data.getStringExtra("gid").contains("http://") && data.getStringExtra("gid").contains("shop.example")) {
				Intent intent = new Intent();        
                intent.setAction("android.intent.action.VIEW");    
                Uri content_url = Uri.parse(data.getStringExtra("gid"));   
                intent.setData(content_url);  
                startActivity(intent);
				
			} else if(StringUtils.allNumber(data.getStringExtra("gid"))) {
				
				Intent intent = new Intent();
				intent.putExtra("productId", data.getStringExtra("gid"));
				intent.putExtra("retype", 2);
				intent.setClass(ValnodexActivity.this,
						ProductDetailActivity.class);
				startActivity(intent);
				
			} else  {
				PromptUtil.showMessage(this, "不是示例商店的有效码");
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			isShowsearchview = false;
			buyCarFragmentTM = new BuyCarFragmentControl.BuyCarFragmentConTM(
					R.id.content_frame);
			ApplicationManager.go(buyCarFragmentTM);
		}
	}

	private void initView() {
		// The drawer callbacks reuse these titles: mDrawerTitle while the drawer is open and
		// mTitle after it closes.
		mTitle = mDrawerTitle = getTitle();
		mleftTitles = getResources().getStringArray(R.array.lefttitle_array);// 侧滑菜单
		mleftTitles[CITY_VIEW_POSITION] = getLocalString("currentCity", "");// 侧滑所在城市
		// Icons follow the order of the title array. getData pairs them by index and loops over
		// the icon count, so the title array needs at least eight entries.
		mleftimg = new int[] { R.drawable.home_too, R.drawable.classify_too,
				R.drawable.shoppingcar_too, R.drawable.mytoo,
				R.drawable.more_too, R.drawable.ic_action_search_gray,
				R.drawable.ic_action_camera, R.drawable.ic_action_location_found };
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);
		// SimpleAdapter copies each map's "title" into drawer_text and "img" into drawer_img.
		mDrawerList
				.setAdapter(new SimpleAdapter(this, getData(),
						R.layout.drawer_list_item, new String[] { "title",
								"img" }, new int[] { R.id.drawer_text,
								R.id.drawer_img }));
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
				mDrawerLayout, /* DrawerLayout object */
				R.drawable.ic_drawer_white, /*
											 * nav drawer image to replace
											 * 'Up' caret
											 */
				R.string.drawer_open, /* "open drawer" description for accessibility */
				R.string.drawer_close /* "close drawer" description for accessibility */
		) {
			// Both callbacks call invalidateOptionsMenu so that onPrepareOptionsMenu runs again
			// with the new drawer state.
			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
				getSupportActionBar().setTitle(mTitle);
				// 关闭侧滑显示首页搜索框
				getSupportActionBar().setDisplayShowCustomEnabled(
						isShowsearchview);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// 打开侧滑不显示首页搜索框
				getSupportActionBar().setDisplayShowCustomEnabled(false);
				getSupportActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.valnodex, menu);
		MenuItem item = menu.findItem(R.id.action_buycar);
		item.setIcon(new BuyCarDrawble());
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Item visibility follows the drawer state. When the drawer is closed, the three items are
		// hidden again and menuChangeListener, if set, receives the menu to make its own changes.
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		menu.findItem(R.id.action_logout).setVisible(!drawerOpen);
		menu.findItem(R.id.action_buycar).setVisible(!drawerOpen);
		menu.findItem(R.id.action_about).setVisible(!drawerOpen);

		if (!drawerOpen) {
			menu.findItem(R.id.action_logout).setVisible(false);
			menu.findItem(R.id.action_buycar).setVisible(false);
			menu.findItem(R.id.action_about).setVisible(false);

			if (menuChangeListener != null) {
				menuChangeListener.onMenuChange(menu);
			}

		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Returns true only when the home button toggled the drawer, which requires the drawer
	 * indicator to be enabled; onOptionsItemSelected then stops without checking other items.
	 */
	public boolean onToggleOptionsItemSelected(MenuItem item) {
		boolean b = false;
		if (item != null && item.getItemId() == android.R.id.home) {
			if (mDrawerToggle.isDrawerIndicatorEnabled()) {
				if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
					mDrawerLayout.closeDrawer(GravityCompat.START);
				} else {
					mDrawerLayout.openDrawer(GravityCompat.START);
				}
				b = true;
			}
		}
		return b;
	}

	// 导航栏点击
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (onToggleOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.action_buycar:
			isShowsearchview = false;
			getSupportActionBar().setDisplayShowCustomEnabled(isShowsearchview);
			buyCarFragmentTM = new BuyCarFragmentControl.BuyCarFragmentConTM(
					R.id.content_frame);
			// The cart module's bundle carries the ProductDetailActivity class under
			// "productDetailActivity", as showFragment case 2 also does.
			buyCarFragmentTM.getBundle().putSerializable(
					"productDetailActivity", ProductDetailActivity.class);
			ApplicationManager.go(buyCarFragmentTM);
			break;
		case R.id.action_logout:
			if(menuClickListener != null)
				menuClickListener.onMenuClick(item.getItemId());
			break;
		case R.id.action_about:
			// Uses the cart module created most recently by this activity.
			if (buyCarFragmentTM.buyCarFragment != null) {
				buyCarFragmentTM.buyCarFragment.showBuyCarAbout();
			}
			break;
		}
		// Reports every item as handled, including ids that match no case.
		return true;
	}

	// 启动Fragment
	public void showFragment(int position) {
		// The drawer closes for every position. Position 3 has no case, so it only closes the
		// drawer and reapplies the current search flag.
		mDrawerLayout.closeDrawer(mDrawerList);
		switch (position) {
		case 0:// 首页
			isShowsearchview = true;
			MainFragment.MainFragmentTM mainFragmentTM = new MainFragment.MainFragmentTM(
					R.id.content_frame);
			ApplicationManager.go(mainFragmentTM);
			break;
		case 1:// 分类
			isShowsearchview = true;
			ProductAllKindFragment.ProductKindFragmentTM productKindFragmentTM = new ProductAllKindFragment.ProductKindFragmentTM(
					R.id.content_frame);
			ApplicationManager.go(productKindFragmentTM);
			break;
		case 2:// 购物车
			isShowsearchview = false;
			buyCarFragmentTM = new BuyCarFragmentControl.BuyCarFragmentConTM(
					R.id.content_frame);
			buyCarFragmentTM.getBundle().putSerializable(
					"productDetailActivity", ProductDetailActivity.class);
			ApplicationManager.go(buyCarFragmentTM);
			break;
		case 4:// 更多
			isShowsearchview = false;
			MoreFragment.MoreFragmentTM newMoreFragmentTM = new MoreFragment.MoreFragmentTM(
					R.id.content_frame);
			ApplicationManager.go(newMoreFragmentTM);
			break;
		case 5:// 搜索
			Intent intent = new Intent();
			intent.setClass(ValnodexActivity.this, SearchActivityNew.class);
			startActivity(intent);
			break;
		case 6: // 扫描
		{
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			// Asks the scanner for EAN-13, EAN-8 and QR codes; the result comes back to
			// onActivityResult with request code 12345.
			openCameraIntent.setAction("com.google.zxing.client.android.SCAN");
			openCameraIntent.putExtra("SCAN_FORMATS", "EAN_13,EAN_8,QR_CODE");
			startActivityForResult(openCameraIntent, 12345);
			break;
		}
		case CITY_VIEW_POSITION:
			// 定位启动
			AppContext.getInstance().startLocation();
			Intent i = new Intent(this, CityActivity.class);
			i.putExtra("isChange", true);
			startActivity(i);
			break;
		}
		// Cases 5 to 7 leave isShowsearchview unchanged, so this reapplies whatever value the
		// previous screen set.
		getSupportActionBar().setDisplayShowCustomEnabled(isShowsearchview);
	}

	// 加载侧滑菜单
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The loop is bounded by the icon count, so any titles beyond the eighth are ignored.
		for (int i = 0; i < mleftimg.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", mleftTitles[i]);
			map.put("img", mleftimg[i]);
			list.add(map);
		}
		return list;
	}

	// 点击侧滑跳转Fragment
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			showFragment(position);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Called after state restore so the drawer indicator matches whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isDestroy = true;
	}

	/**
	 * Counts back presses at the main level and is reset to 0 one second after the first press.
	 */
	private int mainBackTimes = 0;// 按下次数

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// First press: the count becomes 1, a toast shows, the event is consumed, and a reset is
		// scheduled. A second press within 1000 ms makes it 2, which skips the toast and reaches
		// super.onKeyUp.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 子页面返回上一层
			if (getCurrentMyActivity() instanceof ProductLastKindFragment
					|| getCurrentMyActivity() instanceof ChangeFragment) {
				BackStackManager.getInstance().pop();
				return super.onKeyUpParent(keyCode, event);
			}
			if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {//侧滑打开时交给默认处理
				return super.onKeyUp(keyCode, event);
			}
			// 主页返回
			mainBackTimes++;
			if (mainBackTimes <= 1) {
				Toast.makeText(this, "再次返回退出!", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mainBackTimes = 0;
					}
				}, 1000);
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//城市变更后刷新侧滑显示
		if (mleftTitles.length > 0
				&& ((!mleftTitles[CITY_VIEW_POSITION].equals(getLocalString("currentCity", ""))))) {
			initView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁定位资源
		AppContext.getInstance().mLocationClient.stop();
	}

}
