/*
 * A city picker screen. On create it reads the hot cities on a worker thread and posts them to the
 * handler, which builds a header list above the main list and then starts a second read of all
 * cities that installs the lettered adapter. A search view in the action bar filters that list by
 * substring or by the CharacterParser.getSelling string, and hides the hot-city header while a
 * query is typed. Choosing a city resolves it to a geo ID, a last ID and a first substation,
 * stores them as local strings, returns RESULT_OK and finishes. A "CITY_RECEIVE_FLAG" broadcast
 * refreshes the location label.
 */
package com.app.tootoo.faster.address;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valnodex.bean.domain.City;
import cn.valnodex.bean.domain.GeoSubstaion;
import cn.valnodex.bean.domain.HotCity;
import cn.valnodex.utils.CharacterParser;

import com.app.tootoo.faster.address.bean.HotCityAdapter;
import com.app.tootoo.faster.db.persistance.CityReader;
import com.app.valnodex.faster.db.persistance.GeoSubStationReader;
import com.app.valnodex.faster.db.persistance.HotCityReader;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.GlobalImageCache;

import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Message codes for the handler: HOT_VIEW_FLAG comes from the hot-city thread and
     * GEO_VIEW_FLAG from the all-cities thread.
     */
    private static final int HOT_VIEW_FLAG = 1;
    private static final int GEO_VIEW_FLAG = 2;
    /**
     * While true, onCreateOptionsMenu opens the search view expanded; onActivityResult sets it
     * back to true before the menu is rebuilt.
     */
    private boolean isShowjianpan = true;
    private CityReader citiesReader;
    private HotCityReader hotCityReader;
    private HotCityAdapter hotCityAdapter;
    private AllGeoAdapter allGeoAdapter;
    private SideBar sideBar;
    private TextView dialog;
    private ListView cityListView;
    private LinearLayout hotcityHeaderListView;
    private GeoSubStationReader geoSubStationReader;
    private TextView locationTextView;
    private ListView hotCityListView;
    @Inject
    @Named("guideActivity")
    private Class guideActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.citymain);
        cityListView = (ListView) findViewById(R.id.country_lvcountry);
        // cityListView is assigned before getHotCity because the handler later adds the hot-city
        // header to it.
        initViews();
        getHotCity();
        setLocationCity();
//        进行地图城市定位后的刷新UI广播接受器
        cityLocationReceiveBroadCast = new CityLocationReceiveBroadCast();
        IntentFilter cityLocationReceiveFilter = new IntentFilter();
        cityLocationReceiveFilter.addAction("CITY_RECEIVE_FLAG");
        registerReceiver(cityLocationReceiveBroadCast, cityLocationReceiveFilter);

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(cityLocationReceiveBroadCast);
        super.onDestroy();
    }

    private CityLocationReceiveBroadCast cityLocationReceiveBroadCast;

    class CityLocationReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            setLocationCity();
        }
    }

    /**
     * The click listener captures the city value read at this call, so each broadcast calls this
     * again to rebind the label to the newest location.
     */
    public void setLocationCity() {
        locationTextView = (TextView) findViewById(R.id.locationAdd);
        final String city = AppContext.getInstance().currentLocationCity;
        if (city != null) {
            locationTextView.setText(city);
            locationTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    processStationByName(city);
                }
            });
        } else {

            // With no located city, tapping the label opens the system location settings and
            // closes this screen.
            locationTextView.setText("定位失败，点击开启定位服务");
            locationTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    finish();
                }
            });

        }
    }


    /**
     * Any result other than RESULT_OK closes the picker; on OK the menu is rebuilt so the search
     * view opens expanded again.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            this.finish();
        else {
            isShowjianpan = true;
            invalidateOptionsMenu();
        }
    }

    private void getHotCity() {

        // The progress dialog is dismissed only when GEO_VIEW_FLAG is handled, so it stays up
        // across both the hot-city read and the all-cities read.
        showProgressDialog(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database is read off the main thread, and the list reaches the views only
                // through the handler, which runs on the main thread.
                List<HotCity> hotCity = getHotCityReader().getHotCities();
                Message msg = new Message();
                msg.what = HOT_VIEW_FLAG;
                msg.obj = hotCity;
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * num is the hot-city count plus one; it travels in arg1 and is passed to the AllGeoAdapter
     * constructor.
     */
    private void getAllGeo(final int num) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<City> cities = getCitiesReader().getCities();
                Message msg = new Message();
                msg.what = GEO_VIEW_FLAG;
                msg.obj = cities;
                msg.arg1 = num;
                handler.sendMessage(msg);
            }
        }).start();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        SearchView searchView = new SearchView(this);
        try {
            // Reflection sets TextView's private cursor-drawable field on the search text view; if
            // that fails, the trace is printed and the default cursor stays.
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(
                    searchView.findViewById(R.id.search_src_text),
                    R.drawable.text_cursor_holo_dark);//设置光标样式
        } catch (Exception e) {
            e.printStackTrace();

        }
        searchView.setQueryHint("搜索城市");
        searchView.setOnQueryTextListener(this);
        if (isShowjianpan == true) {
            searchView.onActionViewExpanded();
        }
        menu.add("Search").setIcon(R.drawable.ic_search_white)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;

    }


    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to SearchView; filtering happens as the text
        // changes.
        return false;
    }

    public boolean onQueryTextChange(String newText) {

        // For an empty query the header is removed and then added again, so the list holds it only
        // once, and it takes focus; any other query removes it.
        if (("").equals(newText) && hotcityHeaderListView != null) {
            cityListView.removeHeaderView(hotcityHeaderListView);
            cityListView.addHeaderView(hotcityHeaderListView);
            hotcityHeaderListView.setFocusable(true);
            hotcityHeaderListView.setFocusableInTouchMode(true);
            hotcityHeaderListView.requestFocus();
        } else {
            cityListView.removeHeaderView(hotcityHeaderListView);
        }

        // Filtering runs after the header change, so the list shows only matching cities while a
        // query is typed.
        filterData(newText);
        return false;
    }

    private void initViews() {

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            public void onTouchingLetterChanged(String s) {
                if (allGeoAdapter == null) {
                    return;
                }
                // The section is the first character of the touched letter; -1 means no city falls
                // under it, and the list is left where it is.
                int position = allGeoAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });
    }

    /**
     * Does nothing until the all-cities adapter exists. The full list from
     * getAddressGetAllGeoGeoListElementOs1 is the source each time, and getCities is rewritten in
     * place. For example, the query "海" keeps a city named "上海市" because indexOf finds it.
     */
    private void filterData(String filterStr) {
        if (allGeoAdapter != null) {
            if (TextUtils.isEmpty(filterStr)) {
                // An empty query restores every city.
                allGeoAdapter.getCities().clear();
                allGeoAdapter.getCities().addAll(allGeoAdapter.getAddressGetAllGeoGeoListElementOs1());
            } else {
                List<City> filterDateList = new ArrayList<City>();
                allGeoAdapter.getCities().clear();
                CharacterParser characterParser = new CharacterParser();
                for (City cs : allGeoAdapter.getAddressGetAllGeoGeoListElementOs1()) {
                    String name = cs.getGeoName();

                    // A city is kept if its name contains the query or its getSelling string
                    // starts with it.
                    if ((name.indexOf(filterStr.toString()) != -1) || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(cs);
                    }
                }
                allGeoAdapter.getCities().addAll(filterDateList);
            }
            allGeoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Created on first call and reused for later reads on both the worker thread and the main
     * thread.
     */
    public final CityReader getCitiesReader() {
        if (this.citiesReader == null)
            this.citiesReader = (new CityReader(DbHelper.getDatabaseReader(getContentResolver())));

        return this.citiesReader;
    }

    public final HotCityReader getHotCityReader() {
        if (this.hotCityReader == null)
            this.hotCityReader = (new HotCityReader(DbHelper.getDatabaseReader(getContentResolver())));

        return this.hotCityReader;

    }

    /***
     * 通过城市名称查找站点
     *
     * @param cityName
     */
    public void processStationByName(String cityName) {

        // Only the first matching city is used; no match shows the "not supported" dialog and
        // keeps the screen open.
        List<City> cityList = getCitiesReader().getGeoByName(cityName);
        if (cityList.size() == 0) {

            SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("提示").setMessage("非常抱歉，不支持[" + cityName + "]城市配送").setPositiveButtonText("确定").show();
        } else {

            Long geoID = cityList.get(0).getGeoID();
            // The geo ID is mapped to a last ID through CityService, and substations are looked up
            // by that last ID, not by the geo ID.
            Long lastId = (new CityService()).getLastIdByGeoId(geoID, getContentResolver());
            List<GeoSubstaion> geoSubStationList = getGeoSubStationReader().getStationByGeoID(lastId);
            if (geoSubStationList.size() == 0) {

                SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("提示").setMessage("非常抱歉，不支持[" + cityName + "]城市配送").setPositiveButtonText("确定").show();
            } else {

                // Most of the shared bitmap cache is cleared before the stored location changes.
                GlobalImageCache.getLruBitmapCache().cleanMost();//更换地址的时候清楚缓存
                // These three keys hold the chosen last ID, the city name and the first
                // substation's ID.
                setLocalString("currentLastGeoId_b", lastId.toString());
                setLocalString("currentCity", cityName);
                setLocalString("stationLocal", geoSubStationList.get(0).getSubstationID().toString());
                setResult(Activity.RESULT_OK);
                this.finish();
                // finish() does not stop this method, so the flag at index 1 is still set after
                // the activity is marked finished.
                AppContext.getInstance().isChangeStation[1] = true;//当城市站点变化的时候
            }
        }


    }

    private GeoSubStationReader getGeoSubStationReader() {

        if (this.geoSubStationReader == null)
            this.geoSubStationReader = new GeoSubStationReader(DbHelper.getDatabaseReader(getContentResolver()));
        return this.geoSubStationReader;
    }

    /**
     * Created with the field initializers as the activity is constructed, so it handles messages
     * on that thread's looper.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOT_VIEW_FLAG:
                    final List<HotCity> hotCityList = (List<HotCity>) msg.obj;
                    hotcityHeaderListView = (LinearLayout) LayoutInflater.from(CityActivity.this).inflate(R.layout.hotcity_header, null);
                    // The header's height is 48dp per row for one more row than there are hot
                    // cities; for example, 5 hot cities give 6 × dip2px(48).
                    hotcityHeaderListView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(48) * (hotCityList.size() + 1)));
                    cityListView.addHeaderView(hotcityHeaderListView);
                    hotCityListView = (ListView) hotcityHeaderListView.findViewById(R.id.hotcity_list);
                    hotCityAdapter = new HotCityAdapter(CityActivity.this, hotCityList);
                    hotCityListView.setAdapter(hotCityAdapter);
                    hotCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // A tap on a hot city goes through the same name lookup as the
                            // location label.
                            processStationByName(((HotCity) hotCityAdapter.getItem(position)).getGeoName());
                        }
                    });
                    // The all-cities read starts only after the header is in place.
                    getAllGeo(hotCityList.size() + 1);
                    break;
                case GEO_VIEW_FLAG:
                    allGeoAdapter = new AllGeoAdapter(CityActivity.this, msg.arg1);
                    allGeoAdapter.setCities((List<City>) msg.obj);
                    // The adapter is set after the header was added in the HOT_VIEW_FLAG case, so
                    // the header shows above the city rows.
                    cityListView.setAdapter(allGeoAdapter);
                    dismissProgressDialog();
                    break;
            }


        }
    };


}
