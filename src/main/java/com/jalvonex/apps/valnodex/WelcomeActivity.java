/*
 * Serves as the app's launch screen: it seeds fixed local defaults, sets up JPush with a custom
 * notification layout, and then queues several background requests. The first request downloads
 * the full geo list into the area store and the city table. The second verifies the session and
 * then binds or unbinds this device for push. Ad screen data is also fetched. Permissions are
 * checked last, because once they are settled (all already granted, or any answer to the request)
 * the MagicWindow SDK is initialised and the activity either routes the launch Uri through the
 * registered MLink callbacks or opens MainActivity, finishing itself either way.
 */
package com.jalvonex.apps.valnodex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import cn.valnodex.bean.domain.City;
import cn.valnodex.utils.CharacterParser;

import com.app.tootoo.faster.db.persistance.BridgeReader;
import com.app.tootoo.faster.db.persistance.CityWriter;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;
import com.jalvonex.apps.valnodex.dataApi.localdata.AddressArea;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.main.addialog.AdHelper;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.HttpGroup.HttpError;
import com.jalvonex.apps.valnodex.utils.HttpGroup.HttpResponse;
import com.jalvonex.apps.valnodex.utils.HttpGroup.HttpSetting;
import com.jalvonex.apps.valnodex.utils.HttpGroup.HttpSettingParams;
import com.jalvonex.apps.valnodex.utils.HttpGroup.OnCommonListener;
import com.jalvonex.apps.valnodex.utils.HttpGroup.OnEndListener;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;
import com.zxinsight.mlink.MLinkCallback;
import com.zxinsight.mlink.MLinkIntentBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends AppCompatActivity {


    private final String TAG = "WelcomeActivity";
    /**
     * Sent with the permission request and matched again in onRequestPermissionsResult to tell
     * this request apart from any other.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 116;//请求码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "--------- onCreate  ------------");
        Constant.NOIMAGEPATH = "2130837704";
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        // These values are overwritten on every launch, so they always start from the same
        // station, geo id (under the newer and the older screens' names) and city.
        CommonBase.setLocalString("stationLocal", "1");
        CommonBase.setLocalString("currentLastGeoId", "3");
        CommonBase.setLocalString("currentLastGeoId_b", "3");
        CommonBase.setLocalString("CURRENT_CITY_KEY", "北京市");

        Log.v(TAG, " JPushInterface -- 开始   " + System.currentTimeMillis());
        JPushInterface.init(this);     // 初始化 JPush
        // 接受消息的通知栏 - 自定义通知栏
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        // Registers the custom layout under builder id 1, so pushes that select builder 1 are
        // drawn with the icon, title and text views of that layout.
        JPushInterface.setPushNotificationBuilder(1, builder);
        Log.v(TAG, " JPushInterface -- 结束   " + System.currentTimeMillis());

        // The geo download and the session check are only queued here, so they do not delay the
        // screen, and their callbacks may run after this activity has finished.
        areaLoader();

        verifySession();
        AdHelper adHelper = AdHelper.getIntance();

        adHelper.getScreenData();

        // Kept last because it can lead straight to initMW, which finishes this activity.
        checkPermission();
    }

    /**
     * A permission missing and with no rationale to show adds a label to permissionsNeeded, but
     * only permissionsList drives the request. If every permission is already granted, the request
     * is skipped and the app goes on at once.
     */
    private void checkPermission() {
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            permissionsNeeded.add("位置信息");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("存储空间");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            permissionsNeeded.add("电话");

        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } else {
            initMW(getApplication());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                initMW(getApplication());
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true when the permission is granted or when a rationale should be shown, and false
     * when it is not granted and the system gives no rationale (for example a first request). In
     * both missing cases the permission is still added to the list, so it is requested either way.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {

        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    /**
     * initMw must run first, because router needs the SDK configured and the callbacks registered
     * in order to dispatch a launch Uri to them.
     */
    private void initMW(Context context) {
        initMw(context);
        Log.i(TAG, "魔窗 启动 --- getIntent().getData() = " + getIntent().getData());
        if (getIntent().getData() != null) {
            Log.i(TAG, "魔窗 --- 跳转 ---");
            // A launch with a data Uri is handed to MLink, which picks the registered callback,
            // and this screen closes without opening MainActivity itself.
            MLink.getInstance(context).router(context, getIntent().getData());
            finish();
        } else {
            MLink.getInstance(context).checkYYB();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /*
    * 初始化 魔窗
    * */
    private void initMw(Context context) {
        Log.i(TAG, "魔窗 --- 初始化 ---");
        MWConfiguration config = new MWConfiguration(context);
        // The channel comes from AppContextHelper, so statistics reported by the SDK are tagged
        // with it.
        config.setChannel(AppContextHelper.getMetaValue())//渠道标识
                .setDebugModel(false)
                .setPageTrackWithFragment(true)//开启Fragment页面自动统计功能
                .setWebViewBroadcastOpen(true)//开启原生webview支持广播模块
                .setCustomWebViewTitleBarOn()//开启自带的WebView标题栏
                .setSharePlatform(0)
                .setMLinkOpen();//开启精确渠道统计功能
        MagicWindowSDK.initSDK(config);
        register(context);
    }

    private void register(Context context) {
        Log.i(TAG, "魔窗 -- register");
        // Fallback for links that match no registered key: the parameters go to MLinkIntentBuilder
        // with MainActivity as the target, and this screen is finished.
        MLink.getInstance(context).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Log.i(TAG, "魔窗返回值 registerDefault == " + paramMap.toString());

                MLinkIntentBuilder.buildIntent(paramMap, context, MainActivity.class);
                finish();
            }
        });

        MLink.getInstance(context).register("mw_down_test", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {
                Log.i(TAG, "魔窗返回值 -- mw_down_test" + paramMap.toString());
                // Only a non-empty channelid is stored, so a link without one keeps any earlier
                // channelId.
                String channelid = paramMap.get("channelid");
                if (!TextUtils.isEmpty(channelid))
                    CommonBase.setLocalString("channelId", paramMap.get("channelid"));
            }
        });
        MLink.getInstance(context).register("valnodex_offline", new MLinkCallback() {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context) {


                Log.i(TAG, "魔窗返回值 --valnodex_offline id =  " + (String) paramMap.get("id"));
                Log.i(TAG, "魔窗返回值 --valnodex_offline pagetype = " + (String) paramMap.get("pagetype"));
                Log.i(TAG, "魔窗返回值 --valnodex_offline pagekey =  " + (String) paramMap.get("pagekey"));


                // Each value is read once after logging. id is stored only when non-empty.
                String mlinkId = (String) paramMap.get("id");
                String pagetype = (String) paramMap.get("pagetype");
                String pagekey = (String) paramMap.get("pagekey");

                if (!TextUtils.isEmpty(mlinkId)) {
                    CommonBase.setLocalString("mlinkValnodexOfflineID", mlinkId);
                }

                // Without a pagetype nothing is opened here and the activity is not finished by
                // this callback. pagetype and pagekey are parsed as JSON text, so pagetype "2"
                // with pagekey "15" gives {"PAGE_TYPE":2,"PAGE_KEY":15}, and an absent pagekey
                // becomes JSON null.
                if (!TextUtils.isEmpty(pagetype)) {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jpagetype = jsonParser.parse(pagetype);
                    JsonElement jpagekey = pagekey == null ? JsonNull.INSTANCE : jsonParser.parse(pagekey);
                    JsonObject mhoffline = new JsonObject();
                    mhoffline.add("PAGE_TYPE", jpagetype);
                    mhoffline.add("PAGE_KEY", jpagekey);
                    try {
                        IntentCommon.startIntentCommon(WelcomeActivity.this, mhoffline.toString());
                    } catch (PageNotFoundExcetion pageNotFoundExcetion) {
                        pageNotFoundExcetion.printStackTrace();
                    }
                    // Runs even when the page is not found, so the welcome screen closes in both
                    // cases.
                    finish();
                }
            }
        });
    }

    private void areaLoader() {
        HttpSetting httpSetting = new HttpSetting();
        // Fetches every geo entry with a GET and no user notice. The listener only acts on a
        // non-empty body.
        httpSetting.setFinalUrl(Constant.ADDRESS_URL + "?method=getAllGeo");
        httpSetting.setIsPost(false);
        httpSetting.setNotifyUser(false);
        httpSetting.setEffect(0);
        httpSetting.setCacheMode(2);
        httpSetting.setListener(new OnEndListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                String result = httpResponse.getString();
                if ((!TextUtils.isEmpty(result))) {
                    List<AddressArea> areas = new ArrayList<AddressArea>();
                    JsonParser jsonParser = new JsonParser();
                    try {
                        // Expects Result.Data.geoList as an array of objects with geoID, pID and
                        // geoName. Any missing field or wrong type throws here, before anything is
                        // deleted, so a bad response leaves the stored areas as they were.
                        JsonArray geoList = jsonParser.parse(result).getAsJsonObject().get("Result").getAsJsonObject().get("Data").getAsJsonObject().get("geoList").getAsJsonArray();
                        for (int i = 0; i < geoList.size(); i++) {
                            JsonObject item = geoList.get(i).getAsJsonObject();
                            AddressArea area = new AddressArea(item.get("geoID").getAsInt(), item.get("pID").getAsInt(), item.get("geoName").getAsString());
                            areas.add(area);
                        }
                        AreaStore areaStore = new AreaStore(getApplicationContext());
                        // Existing rows are cleared first, so the store holds exactly the latest
                        // list rather than a merge.
                        areaStore.deleteAllData();
                        areaStore.saveData(areas);
                        saveCities(areas);
                    } catch (Exception e) {

                    }

                }
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * The older screens (area picker, city choice) read the same areas from the city table in use:
     * a place's level counts it and its parents (a province is 1); the pinyin sorts the cities.
     */
    private void saveCities(List<AddressArea> areas) {
        // Maps each geoId to its parent. If a geoId appears twice, the last pId wins.
        Map<Integer, Integer> parents = new HashMap<Integer, Integer>();
        for (AddressArea area : areas) {
            parents.put(area.geoId, area.pId);
        }
        CharacterParser characterParser = new CharacterParser();
        List<City> cities = new ArrayList<City>();
        for (AddressArea area : areas) {
            long level = 1;
            // Walks up through parents that exist in this list. With province 1 (pId 0), city 10
            // (pId 1) and district 100 (pId 10), the levels come out as 1, 2 and 3, because 0 is
            // no geoId and stops the walk.
            for (Integer p = area.pId; parents.containsKey(p); p = parents.get(p)) {
                level++;
            }
            cities.add(new City((long) area.geoId, area.name, characterParser.getSelling(area.name), (long) area.pId, level));
        }
        // Both the delete and the save use this one table name, so the cities replace the rows in
        // the same table that the reader reports.
        String table = new BridgeReader(new DatabaseReader(getContentResolver())).getCanUseDirName("city");
        CityWriter cityWriter = new CityWriter(new DatabaseWriter(getContentResolver()));
        cityWriter.deleteAllCities(table);
        cityWriter.saveCities(cities, table);
    }

    /**
     * Only the outcome drives what happens next: success binds this device to the stored buyer,
     * and an error with a nonzero JSON code unbinds it.
     */
    private void verifySession() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.setEffect(0);
        httpSetting.setNotifyUser(true);
        httpSetting.setIsPost(true);
        httpSetting.setIsShowToast(false);
        httpSetting.putMapParams("method", "verifySession");
        httpSetting.putMapParams("cookie_need_auth", "1");
        httpSetting.putMapParams("auth_type", "1");
        httpSetting.putMapParams("cookie_scope", "11202");
        httpSetting.putMapParams("check_level", "2");
        httpSetting.setListener(new OnCommonListener() {
            @Override
            public void onReady(HttpSettingParams settingParams) {

            }

            @Override
            public void onEnd(HttpResponse response) {
                pushBindUser();
            }

            @Override
            public void onError(HttpError error) {
                Log.d("error", error.toString());
                // Errors whose JSON code is 0 leave the push binding as it is.
                if (error.getJsonCode() != 0) pushUnbindUser();
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    private void pushBindUser() {
        HttpSetting httpSetting = new HttpSetting();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "pushBindUser");
        // Built by plain string joining. Buyer id 42 and registration id abc give
        // {"buyerId":"42","isSetReceive":"1","registrationId":"abc","appSn":"1"}, and a missing
        // buyer id gives an empty buyerId.
        params.put("req_str", "{\"buyerId\":\"" + CommonBase.getLocalString("USER_BUYER_ID", "") + "\",\"isSetReceive\":\"1\",\"registrationId\":\"" + JPushInterface.getRegistrationID(getApplication()) + "\",\"appSn\":\"1\"}");
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.setEffect(0);
        httpSetting.setIsPost(false);
        httpSetting.setMapParams(params);
        httpSetting.setIsShowToast(false);
        httpSetting.setListener(new OnCommonListener() {
            @Override
            public void onReady(HttpSettingParams settingParams) {

            }

            @Override
            public void onEnd(HttpResponse response) {
                // The answer is only logged; nothing is stored or retried on failure.
                String chapterData = response.getString();
                boolean flag = JsonParserUtil.isSuccess(chapterData);
                if (!flag) {
                    Log.i("JPush", "JPushBindUserFail_RegistrationID:" + JPushInterface.getRegistrationID(getApplication()));
                } else {
                    Log.i("JPush", "JPushBindUserSuccess_RegistrationID:" + JPushInterface.getRegistrationID(getApplication()));
                }
            }

            @Override
            public void onError(HttpError error) {
                Log.d("", "on Error");
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    private void pushUnbindUser() {
        HttpSetting httpSetting = new HttpSetting();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "pushUnbindUser");
        // Only the registration id is sent, so the server is told to drop whatever buyer this
        // device was bound to.
        params.put("req_str", "{\"registrationId\":\"" + JPushInterface.getRegistrationID(getApplication()) + "\"}");
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(true);
        httpSetting.setIsPost(true);
        httpSetting.setMapParams(params);
        httpSetting.setIsShowToast(false);
        httpSetting.setListener(new OnCommonListener() {
            @Override
            public void onReady(HttpSettingParams settingParams) {

            }

            @Override
            public void onEnd(HttpResponse response) {
                String chapterData = response.getString();
                // Any exception from checking the response is swallowed, so a malformed reply is
                // dropped quietly.
                try {
                    boolean flag = JsonParserUtil.isSuccess(chapterData);

                    if (!flag) {
                        Log.i("JPush", "JPushUnbindUserFail_RegistrationID:" + JPushInterface.getRegistrationID(getApplication()));
                    } else {
                        Log.i("JPush", "JPushUnbindUserSuccess_RegistrationID:" + JPushInterface.getRegistrationID(getApplication()));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(HttpError error) {
                Log.d("", "on Error");
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Session.onPause below, so the SDK can measure how long this screen is shown.
        Session.onResume(WelcomeActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Session.onPause(WelcomeActivity.this);
    }
}
