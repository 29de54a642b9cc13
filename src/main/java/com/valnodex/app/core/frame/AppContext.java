/*
 * Application object that sets up the app's shared services at startup and hands them to the rest
 * of the code through the static instance returned by getInstance. onCreate stores that instance,
 * opens one shared-preferences file for the getLocal and setLocal helpers, and records the UI
 * thread and a handler; these are only usable after it has run. A static list keeps at most one
 * open activity per class, so the whole stack can be finished at once. When a city is located,
 * changeCity maps it through the local database to a substation. If that differs from the saved
 * one and the main activity's class is current, it asks the user whether to switch.
 */
package com.valnodex.app.core.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.valnodex.bean.domain.City;
import cn.valnodex.bean.domain.GeoSubstaion;
import com.jalvonex.apps.valnodex.utils.Constant;

import com.app.tootoo.faster.db.persistance.CityReader;
import com.app.valnodex.faster.db.persistance.GeoSubStationReader;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.location.LocationApplication;
import com.baidu.location.BDLocation;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.inject.Injector;
import com.iflytek.cloud.SpeechUtility;
import com.sitemetrics.sdk.SiteMetrics;
import com.sitemetrics.sdk.Tracker;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valnodex.app.core.R;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.umeng.fb.push.FeedbackPush;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;
import roboguice.RoboGuice;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class AppContext extends LocationApplication {
    private BaseActivity baseActivity;
    private SharedPreferences.Editor editdata;
    private SharedPreferences sharedata;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static AppContext app;
    /**
     * Indexes into isChangeStation; the location dialog sets all three flags when the user accepts
     * a new station.
     */
    public static final int STATION_MAIN = 0;
    public static final int STATION_KIND = 1;
    public static final int STATION_GOODS = 2;


    private IWXAPI iwxapi;


    private MyBaseActivity myBaseActivity;

    /**
     * Static, so it holds activity references for the life of the process until they are removed
     * or cleared.
     */
    private  static List<Activity> tempActiviyts = new ArrayList<Activity>();

    /**
     * Replaces any tracked activity of the same class name with the new one, so the list holds at
     * most one instance per class. Walking from the end keeps the remaining indices valid while
     * removing. Example: with [A1, B1], adding A2 gives [B1, A2].
     */
    public static void addTempActiviyts(Activity activity) {
        for (int i = tempActiviyts.size() - 1; i >= 0; i--) {
            if (tempActiviyts.get(i).getClass().getName().equals(activity.getClass().getName())) {
                tempActiviyts.remove(i);
            }
        }
        tempActiviyts.add(activity);
    }
    public static void removeActivity(Activity activity) {
        // Removes by object; an activity that was never added leaves the list unchanged.
        tempActiviyts.remove(activity);
    }
    public static void clearActivitys(){
        // Finishes from the newest to the oldest, then empties the list so no finished activity
        // stays tracked.
        for(int i = tempActiviyts.size() -1;i>=0;i--){
            tempActiviyts.get(i).finish();
        }
        tempActiviyts.clear();
    }
    public static AppContext getInstance() {
        return app;
    }

   private Tracker sitemetircsTracker;
    /**
     * Creates the tracker once and caches it; synchronized, so concurrent first calls build only
     * one. A malformed URL gives null and leaves the cache empty, so the next call tries again.
     */
    public synchronized Tracker getTracker(){
        if(sitemetircsTracker !=null){
            return sitemetircsTracker;
        }else{
            try {
            sitemetircsTracker = SiteMetrics.getInstance(this).newTracker();
            } catch (MalformedURLException e) {
            return null;
            }
            return sitemetircsTracker;
        }
        }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded during startup.
        MultiDex.install(this);
    }
    @Override
    protected void changeCity(String locationCity) {
        CityReader citiesReader = new CityReader(DbHelper.getDatabaseReader(getContentResolver()));
        List<City> cities = citiesReader.getGeoByName(locationCity);
        // An unknown city name ends the method without any prompt.
        if (cities.size() == 0) {
            return;
        }
        // Only the first matching city is used. Its geo ID goes to CityService, and the returned
        // ID is the one used both for the substation lookup and by the dialog.
        Long geoID = cities.get(0).getGeoID();
        Long lastGeoID = new CityService().getLastIdByGeoId(geoID, getContentResolver());

        GeoSubStationReader geoSubStationReader = new GeoSubStationReader(DbHelper.getDatabaseReader(getContentResolver()));
        List<GeoSubstaion> geoSubstaionList = geoSubStationReader.getStationByGeoID(lastGeoID);
        if (geoSubstaionList.size() == 0) {
            return;
        }
        // The saved station ID is compared with the first substation found for the new city; the
        // dialog is offered only when they differ.
        String oldStationID = getLocalString("stationLocal", "");
        String newStationID = geoSubstaionList.get(0).getSubstationID().toString();
        if (oldStationID != null && !newStationID.equals(oldStationID)) {//站点不一致，切换到新位置
            // No prompt unless a live base activity exists and it is of the mainActivity class, so
            // the dialog only appears over the main screen.
            if(getBaseActivity()==null||getBaseActivity().isFinishing()){
                return ;
            }
            if(!getBaseActivity().getClass().getName().equals(mainActivity.getName())){
                return ;
            }
            try {
                LocationFragment.show(getBaseActivity(),lastGeoID.toString(),locationCity,newStationID);
            } catch (Exception e) {
                // If showing the dialog throws (for example, after the fragment manager has saved
                // its state), location updates are started again so a later report can retry.
                mLocationClient.start();
                e.printStackTrace();
            }
        }
    }
    /**
     * Has to be set before a city change is handled: changeCity compares against it, and the
     * confirm button starts it.
     */
    public Class mainActivity;
    /**
     * Flags indexed by STATION_MAIN, STATION_KIND and STATION_GOODS; all three become true when
     * the user switches station.
     */
    public boolean[] isChangeStation = {false,false,false};

    /**
     * Asks the user to switch to the newly located city. The values are put in the fragment
     * arguments as well as in fields, and build reads them back from the arguments, so they
     * survive the system recreating the fragment.
     */
    public static class LocationFragment extends SimpleDialogFragment {
        private String geoID;
        private String geoName ;
        private String stationID;
        public static String TAG = "location";

        public void setGeoID(String geoID) {
            this.geoID = geoID;
        }

        public void setGeoName(String geoName) {
            this.geoName = geoName;
        }

        public void setStationID(String stationID) {
            this.stationID = stationID;
        }

        public static void show(FragmentActivity activity,String geoID,String geoName,String stationID) {
            LocationFragment locationFragment = new LocationFragment();
            locationFragment.setGeoID(geoID);
            locationFragment.setGeoName(geoName);
            locationFragment.setStationID(stationID);
            Bundle args = new Bundle();
            args.putString("geoID", geoID);
            args.putString("geoName", geoName);
            args.putString("stationID", stationID);
            locationFragment.setArguments(args);
            locationFragment.show(activity.getSupportFragmentManager(),TAG);
        }

        @Override
        public BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
            Bundle args = getArguments();
            if (args != null) {
                geoID = args.getString("geoID");
                geoName = args.getString("geoName");
                stationID = args.getString("stationID");
            }
            builder.setTitle("提示");
            builder.setMessage("定位城市变化，是否切换到["+geoName+"]");
            builder.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On confirm, passes the geo ID under two keys, plus the station and city
                    // name, to the base activity's setLocalString. It then flags every screen,
                    // finishes all tracked activities and starts mainActivity fresh.
                    AppContext.getInstance().getBaseActivity().setLocalString("currentLastGeoId_b", geoID);
                    AppContext.getInstance().getBaseActivity().setLocalString("currentLastGeoId", geoID);
                    AppContext.getInstance().getBaseActivity().setLocalString("stationLocal",stationID);
                    AppContext.getInstance().getBaseActivity().setLocalString("currentCity", geoName);
                    AppContext.getInstance().isChangeStation[AppContext.STATION_KIND] = true;
                    AppContext.getInstance().isChangeStation[AppContext.STATION_MAIN] = true;
                    AppContext.getInstance().isChangeStation[AppContext.STATION_GOODS] = true;
                    AppContext.clearActivitys();
                    startActivity(new Intent(AppContext.getInstance(),AppContext.getInstance().mainActivity));
                    dismiss();
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining stops location updates, so no further city changes are reported
                    // until mLocationClient is started again.
                    AppContext.getInstance().mLocationClient.stop();
                    dismiss();
                }
            });
            return builder;
        }
    }

    @Override
    protected void saveLocation(BDLocation location) {
        // Coordinates are kept as decimal strings, so readers get them back through getLocalString
        // and must parse them.
        AppContext.getInstance().setLocalString("longitude", location.getLongitude() + "");
        AppContext.getInstance().setLocalString("latitude", location.getLatitude() + "");
    }

    /**
     * Reads from the preferences file opened in onCreate, so it cannot be used before onCreate has
     * run.
     */
    public String getLocalString(String key, String defVal) {
        return sharedata.getString(key, defVal);
    }

    public float getLocalFloat(String key, float defVal) {
        return sharedata.getFloat(key, defVal);
    }

    /**
     * commit writes synchronously and returns whether it succeeded; one shared editor serves both
     * setters.
     */
    public boolean setLocalString(String key, String val) {
        editdata.putString(key, val);
        return editdata.commit();
    }

    public boolean setLocalFloat(String key, float val) {
        editdata.putFloat(key, val);
        return editdata.commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        // The static instance is set right after Fresco, so every later startup step can already
        // use getInstance.
        app = this;
        android.os.Process.setThreadPriority(-20);

        DPIUtil.setDensity(getResources().getDisplayMetrics().density);
         com.jalvonex.apps.valnodex.utils.DPIUtil.setDensity(getResources().getDisplayMetrics().density);


        // Both fields point at the same preferences file: one for reads, one editor for writes.
        sharedata = getSharedPreferences("com.jalvonex.apps.valnodex", Context.MODE_PRIVATE);
        editdata = getSharedPreferences("com.jalvonex.apps.valnodex", Context.MODE_PRIVATE).edit();

        FeedbackPush.getInstance(this).init(false);

        iwxapi = WXAPIFactory.createWXAPI(this, null, false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");

        SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APP_ID");
        // onCreate runs on the main thread, so this records the UI thread and the Handler binds to
        // its looper.
        uiThread = Thread.currentThread();
        handler = new Handler();

        // Push is set up only in non-debug builds, and the custom layout is registered as
        // notification builder 1.
        if(!Constant.DEBUG) {
            JPushInterface.init(this);
            CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,
                    R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
            JPushInterface.setPushNotificationBuilder(1, builder);
        }
    }

    private Handler handler;
    private Thread uiThread;

    public Handler getHandler() {
        return handler;
    }

    public Thread getUiThread() {
        return uiThread;
    }

    //ui线程执行，方便安全的使的context.runOnUiThread仍需要判断当前上下文，有可能已经切换
    public void runOnUIThread(Runnable uiTask) {
        // When no base activity is set, the task is dropped instead of run.
        if (baseActivity != null) {
            baseActivity.runOnUiThread(uiTask);
        }
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Returns the activity last set, which can be null or finishing; changeCity checks for both.
     */
    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    /**
     * Created by getInjector on first use and kept for the life of the app.
     */
    private Injector injector;

    /**
     * The one injector of the app, made on first use by RoboGuice from the modules that the
     * manifest's roboguice.modules meta-data names. The base activities and fragments inject their
     * @Inject fields with it in onCreate. The build runs no annotation processor, so RoboGuice is
     * told to find injection points by reflection.
     */
    public synchronized Injector getInjector() {
        if (injector == null) {
            RoboGuice.setUseAnnotationDatabases(false);
            injector = RoboGuice.getOrCreateBaseApplicationInjector(this);
        }
        return injector;
    }

    /**
     * Held separately from baseActivity; each has its own setter and neither updates the other.
     */
    public MyBaseActivity getMyBaseActivity() {
        return myBaseActivity;
    }

    public void setMyBaseActivity(MyBaseActivity myBaseActivity) {
        this.myBaseActivity = myBaseActivity;
    }

}
