/*
 * Drives the shopping cart screen, which has one tab page per sub-station, a delivery-address bar
 * and an empty-cart view. realCreateViewMethod runs initControl before initView, because initView
 * attaches the pager adapter and starts the data load that initControl prepares. BuyCarControl
 * loads the cart and calls back here: on new output data the current page is refreshed, and when
 * sub-stations disappear the fragment list is pruned. The fragment list and the title array must
 * stay equal in length and order, because the pager adapter takes its count from the titles and
 * its pages from the fragments. Nested BuyCarFragmentConTM creates and places the screen.
 */
package com.app.tootoo.faster.buy.fragment.shoppingcar;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarChangeListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarOutputData;

import com.app.tootoo.faster.address.fragment.BuyerGeo;
import com.app.tootoo.faster.buy.R;
import com.app.tootoo.faster.buy.control.buycar.BuyCarAdapter;
import com.app.tootoo.faster.buy.control.buycar.BuyCarChangeViewListener;
import com.app.tootoo.faster.buy.control.buycar.BuyCarControl;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.tootoo.faster.db.service.CityService;
import com.astuetz.PagerSlidingTabStrip;
import com.baidu.mobstat.StatService;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.frame.taskStack.NeedShowAgainModule;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.jalvonex.apps.valnodex.utils.DPIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 *
 */
@Deprecated
public class BuyCarFragmentControl extends MyActivity implements BuyCarChangeViewListener {
    
    /**
     * Request code for the product detail screen opened from the cart; a result with this code
     * reloads the cart.
     */
    public static final int BUYCAR_REQUEST = 11;

    private View view;
    private TextView tvaddress;
    private BuyCarAdapter buyCarAdapter;
    /**
     * One page per sub-station, in the same order as buycartitle.
     */
    private List<BuyCarFragment> buyCarFragmentNews = new ArrayList<>();
    /**
     * Index of the selected tab, kept by onPageSelected and read when output data arrives.
     */
    private int currrentposition = 0;
    private String[] buycartitle;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private DatabaseReader databaseReader;
    private DatabaseWriter databaseWriter;
    private ShoppingCarReader shoppingCarReader;
    private ShoppingCarWriter shoppingCarWriter;
    private BuyCarControl buyCarControl;
    /**
     * Container id given by BuyCarFragmentConTM, reused to place the change-goods fragment.
     */
    private int content_frame;

    // 注入的商品详情Activity类
    @Inject
    @Named("productDetailActivity")
    private Class productDetailActivity;

    /**
     * 注入的首页Activity类
     */
    @Inject
    @Named("toobottomActivity")
    private Class valnodexActivity;
    
    private ChangeFragment.ChangeFragmentTM changeFragmentTM;

    @Override
    protected View realCreateViewMethod(LayoutInflater paramLayoutInflater,
            ViewGroup paramViewGroup) {
        view = inflate(R.layout.fragment_buycarcon);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        initControl();
        initView();
        return view;
    }
    
    public void onResume() {
        StatService.onPageStart(getBaseActivity(), "购物车");
        super.onResume(); 
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BUYCAR_REQUEST) {
            // The product page may have changed the cart, so the cart data is loaded again.
            buyCarControl.initBuyCarDate();
        }
    }

    private void initControl() {
    	// Content-resolver readers and writers are wrapped into cart-specific ones that
    	// BuyCarControl uses for storage.
    	databaseReader = new DatabaseReader(getBaseActivity().getContentResolver());
    	databaseWriter = new DatabaseWriter(getBaseActivity().getContentResolver());
    	shoppingCarReader = new ShoppingCarReader(this.databaseReader);
    	shoppingCarWriter = new ShoppingCarWriter(this.databaseWriter);
    	buyCarControl = new BuyCarControl(getBaseActivity(), shoppingCarReader, shoppingCarWriter);
        buyCarAdapter = new BuyCarAdapter(this, buyCarControl);
        this.buyCarFragmentNews.clear();
        // Every page shares the same adapter, controller and change-view listener; only the
        // sub-station id differs.
        for (int i = 0; i < buyCarControl.getSubStationIDList().length; i++) {
            BuyCarFragment buyCarNew = new BuyCarFragment();
            buyCarNew.setsubStationID(buyCarControl.getSubStationIDList()[i]);
            buyCarNew.setBuyCarAdapter(buyCarAdapter);
            buyCarNew.setBuyCarControl(buyCarControl);
            buyCarNew.setBuycarChangeViewListener(this);
            buyCarFragmentNews.add(buyCarNew);
        }

        buycartitle = buyCarControl.getSubStationNameList();
        adapter = new MyPagerAdapter(getChildFragmentManager());
        buyCarControl.setOnOutputDataListener(new BuyCarControl.OnOutputDataListener() {
            @Override
            public void onOutputData(
                    ShoppingGoodsShoppingCarOutputData goodsShoppingCarOutputData) {
				// isStoped is inherited; while it is set, output data is ignored and no page is
				// redrawn.
				if (!isStoped) {
					buyCarFragmentNews.get(currrentposition).updateView();
					adapter.notifyDataSetChanged();
				}
            }
        });

        buyCarControl.setOnChangeSubStationListener(new BuyCarControl.OnChangeSubStationListener() {
            @Override
            public void onChangeSubStationNum(ShoppingGoodsShoppingCarOutputData outputData) {
                // Keeps, in their old order, the fragments whose sub-station id is still in the
                // controller's list.
                List<BuyCarFragment> temp = new ArrayList<BuyCarFragment>();
                int i, j;
                for (i = 0; i < buyCarFragmentNews.size(); i++) {
                    for (j = 0; j < buyCarControl.getSubStationIDList().length; j++) {
                        if (buyCarFragmentNews.get(i).subStationID == buyCarControl.getSubStationIDList()[j]) {
                            temp.add(buyCarFragmentNews.get(i));
                            break;
                        }
                    }
                }

                // Finds the first removed page. It stays 0 when nothing was removed, so a one-page
                // cart with no removal also counts as last.
                int position = 0;
                for (i = 0; i < buyCarFragmentNews.size(); i++) {
                    boolean isfind = false;
                    for (j = 0; j < temp.size(); j++) {
                        if (buyCarFragmentNews.get(i).subStationID == temp.get(j).subStationID) {
                            isfind = true;
                            break;
                        }
                    }
                    if (!isfind) {
                        position = i;
                        break;
                    }
                }

                // Example: old ids [A, B, C]. If C is removed, position is 2, which is the last
                // index, so the pager is refreshed in place. If B is removed, position is 1, so
                // the app restarts on the home screen instead.
                boolean islast = false;
                if (position == buyCarFragmentNews.size() - 1) {
                    islast = true;
                }

                // Swapped only after position and islast have been worked out against the old list
                // size.
                buyCarFragmentNews.clear();
                buyCarFragmentNews.addAll(temp);
                temp.clear();
                buycartitle = buyCarControl.getSubStationNameList();

                // With no sub-stations left, the cart and address bars are hidden, the empty view
                // is shown, and the pager is not refreshed.
                if (buyCarFragmentNews.size() == 0) {
                    view.findViewById(R.id.buycarview).setVisibility(View.GONE);
                    view.findViewById(R.id.addressview).setVisibility(View.GONE);
                    view.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
                    return;
                }
                if (islast) {
                    adapter.notifyDataSetChanged();
                    tabs.notifyDataSetChanged();
                } else {
                    // Clears the activity stack and reopens the home activity with isGoCar set, so
                    // the cart is built again from scratch.
                    AppContext.clearActivitys();

                    Intent intent = new Intent(getBaseActivity(), valnodexActivity);
                    intent.putExtra("isGoCar", true);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        view.findViewById(R.id.imgabout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyCarAbout();
            }
        });

        view.findViewById(R.id.btGo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "go shopping" button clears the activity stack before opening the home
                // activity.
                AppContext.clearActivitys();
                startActivity(new Intent(getThisActivity(), valnodexActivity));
            }
        });

        // 从SharePreference里获得LastGeoId
        tvaddress = (TextView) view.findViewById(R.id.tvaddress);
        // The address bar starts from the stored geo id under "currentLastGeoId_b", or an empty
        // string if none is stored.
        String gId = getBaseActivity().getLocalString("currentLastGeoId_b","");
        CityService cityService = new CityService();
        String addressString = cityService.getProductDetailAddressByLastName(gId, AppContext.getInstance().getContentResolver());
        tvaddress.setText(addressString);

        view.findViewById(R.id.addressview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyerGeo.handleBuyerGeo(MyActivity.getBaseActivity(), new BuyerGeo.GeoUpdataUIListener() {

                    @Override
                    public void onFinish(Long lastGeoID) {
                    	CityService cityService = new CityService();
                    	List<String> nameList = cityService.getAllAddressNameByLastId(
                    			lastGeoID.toString(), AppContext.getInstance().getContentResolver());
                        // Index 1 of the name list is saved as the city, so the lookup must return
                        // at least two names.
                        setLocalString("currentCity", nameList.get(1));
                        setLocalString("currentLastGeoId_b",lastGeoID.toString());
                        // All three isChangeStation flags are raised so that other screens notice
                        // the new address.
                        AppContext.getInstance().isChangeStation[2] = true;
                        AppContext.getInstance().isChangeStation[1] = true;
                        AppContext.getInstance().isChangeStation[0] = true;
                        tvaddress.setText(cityService.getProductDetailAddressByLastName(
                        		lastGeoID.toString(), AppContext.getInstance().getContentResolver()));
                        // 地址变更
                        buyCarControl.changeAddressLast();
                    }
                }, null);
            }
        });

        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        tabs.setTextSize(DPIUtil.dip2px(15));
        tabs.setTextColor((int) getResources().getColor(R.color.too_app_color_black));
        pager = (ViewPager) view.findViewById(R.id.pager);
        tabs.setIndicatorColor(getBaseActivity().getResources().getColor(
                R.color.valnodex_app_color_deepred));
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored first, because onOutputData uses this index to pick the page to refresh
                // after changeSub loads data.
                currrentposition = position;
                buyCarControl.changeSub(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        // With no sub-stations, the empty view is shown and no cart load is started.
        if (buyCarControl.getSubStationIDList().length == 0) {
        	view.findViewById(R.id.addressview).setVisibility(View.GONE);
            view.findViewById(R.id.buycarview).setVisibility(View.GONE);
            view.findViewById(R.id.buycarempty).setVisibility(View.VISIBLE);
        } else {
        	buyCarControl.initBuyCarDate();
        }
    }

    @Override
    public void displayChangeView() {   	
        view.findViewById(R.id.changeView).setVisibility(View.VISIBLE);
        // 设置fragment
        changeFragmentTM = new ChangeFragment.ChangeFragmentTM(
                content_frame);
        // The cast needs the controller's change list to be Serializable at runtime, or it throws
        // ClassCastException.
        changeFragmentTM.getBundle().putSerializable(
                "changeList",
                (Serializable) buyCarControl.getChangeList());
        changeFragmentTM.getBundle().putSerializable(
                "productDetailActivity", productDetailActivity);
        ApplicationManager.go(changeFragmentTM);
        // The listener is attached to the module's changeFragment after go has run, so
        // hiddenChangeView is reported back here.
        changeFragmentTM.changeFragment.setBuycarChangeViewListener(this);
    }

    @Override
    public void hiddenChangeView(List<ShoppingGoodsShoppingCarChangeListElementO> changeGoodList) {
    	view.findViewById(R.id.changeView).setVisibility(View.GONE);
    	// A null list closes the panel without adding any replacement goods.
    	if (changeGoodList != null)
    		this.buyCarControl.addChangGoods(changeGoodList);
    }

    /**
     * 购物车说明
     */
    public void showBuyCarAbout() {
    	buyCarControl.showAboutDialog(ControllerViewUtils.setTextMessage(BuyCarFragmentControl.class,
                R.string.buycar_message, getThisActivity()));
    }

    /**
     * 跳转商品详情
     *
     * @param goodsId
     */

    public void goToProduceDetail(String goodsId) {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), productDetailActivity);
        intent.putExtra("productId", goodsId);
        intent.putExtra("isFromCar", true);
        // Started for a result so that onActivityResult reloads the cart when the user comes back.
        startActivityForResult(intent, BUYCAR_REQUEST);
    }

 
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return buycartitle[position];
        }

        @Override
        public int getCount() {
            return buycartitle.length;
        }

        @Override
        public Fragment getItem(int position) {

            return buyCarFragmentNews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is reported as changed, so notifyDataSetChanged rebuilds all tabs after
            // fragments are removed.
            return POSITION_NONE;
        }
    }

	/**
	 * 购物车TM
	 */
	public static class BuyCarFragmentConTM extends NeedShowAgainModule {
		public BuyCarFragmentControl buyCarFragment;
		private int id;

		public BuyCarFragmentConTM(int id) {
			// Showing the cart clears the back stack first.
			setNeedClearBackStack(true);
			this.id = id;
		}

		@Override
		protected void doInit() {
			buyCarFragment = new BuyCarFragmentControl();
			// The nested class can set the private container id directly before the fragment is
			// shown.
			buyCarFragment.content_frame = id;
			buyCarFragment.setArguments(getBundle());
		}

		@Override
		protected void doShow() {
			// Puts the cart fragment into the container with the id given at construction.
			replaceAndCommit(id, buyCarFragment);

		}
	}


}
