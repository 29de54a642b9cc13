/*
 * Launch screen that configures the analytics SDKs and, in debug builds, points every server
 * endpoint in Constant at the test servers before any request is built. It then restores the saved
 * station from the local database, queues an asynchronous session check and starts the dictionary
 * update service unless it is already running. Finally it moves on to the main screen, or opens
 * the city picker and waits for its result. The session check drives the push callbacks: a failure
 * with a non-zero JSON code clears the local cart table and unbinds push, and its end callback
 * binds push to the stored buyer.
 */
package com.jalvonex.apps.valnodex.ui;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.valnodex.bean.domain.GeoSubstaion;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.address.CityActivity;
import com.app.valnodex.faster.db.persistance.GeoSubStationReader;
import com.app.tootoo.faster.db.service.ExGoodsCarService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.service.DirUpdataService;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UpdateConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: app欢迎界面
 */
public class WelcomeActivity extends MyBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must set up first, before the layout is inflated and the SDKs are
        // configured.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        /** 初始化地理位置 */
        AppContext.getInstance().startLocation();
        Constant.NOIMAGEPATH = "2130837677";

        MobclickAgent.setDebugMode(false);// 友盟统计设置调试模式

        MobclickAgent.updateOnlineConfig(this);// 友盟统计在线参数配置

        MobclickAgent.openActivityDurationTrack(false);// 去掉默认的

        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        StatService.setAppChannel("Baidu Market");
        // Session timeout and log sender delay are both 30, and the send strategy is APP_START
        // with an interval of 1.
        StatService.setSessionTimeOut(30);
        StatService.setLogSenderDelayed(30);
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1,
                false);

        // Every endpoint is reassigned here, so requests built later in onCreate, such as
        // verifySession, already use the test servers.
        if (Constant.DEBUG) {
            UpdateConfig.setDebug(true); // 友盟调试版本自动升级
            BfdAgent.setDebugMode(true);
            Constant.H5_URL = "http://203.0.113.10:8092/app_resource/";// h5测试地址

            Constant.BASE_URL = "http://sapi.beta.shop.example";
            Constant.BASE_URL_SAFE = "http://sapi.beta.shop.example";

            Constant.SERVER_URL = "http://api.v3beta.shop.example/index.php";
            Constant.M_SERVER_URL = "http://m.v3beta.shop.example/index.php";

            // Derived URLs are rebuilt from the new base values and must stay after those
            // assignments. For example, ORDER_URL becomes BASE_URL + "/oms/MainServlet". If these
            // lines were moved above, they would be built from the previous base.
            Constant.ADDRESS_URL = Constant.BASE_URL + "/address/MainServlet";
            Constant.ORDER_URL = Constant.BASE_URL + "/oms/MainServlet";
            Constant.ORDER_URL_SAFE = Constant.BASE_URL_SAFE + "/oms/MainServlet";
            Constant.SHIPPING_URL = Constant.BASE_URL + "/shipping/MainServlet";
            Constant.GOODS_URL = Constant.BASE_URL + "/goods/MainServlet";
            Constant.SHOPPING_URL = Constant.BASE_URL + "/shopping/MainServlet";
            Constant.SHOPPING_URL_SAFE = Constant.BASE_URL_SAFE + "/shopping/MainServlet";
            Constant.VERSION_URL = Constant.BASE_URL + "/version/MainServlet";

            Constant.PAYMENT_URL = Constant.BASE_URL + "/payment/MainServlet";
            Constant.AUTH_URL = Constant.BASE_URL + "/authorize/MainServlet";
            Constant.AUTH_URL_SAFE = Constant.BASE_URL + "/authorize/MainServlet";
        }
        /**
         * 加载页视图配置文件，内容加载较多如果放在线程中会出现异常
         */
        ControllerViewUtils.loadViewRule();

        // Any exception, such as a stored id that Long.parseLong cannot read, skips the lookup and
        // leaves "stationLocal" as it was.
        try {
            String lastGeoID = CommonBase.getLocalString("currentLastGeoId_b", null);

            if (lastGeoID != null) {
                GeoSubStationReader reader = new GeoSubStationReader(DbHelper.getDatabaseReader(getContentResolver()));
                // A stored "10021" is parsed to 10021L. If the reader returns several stations,
                // only the one at index 0 is saved.
                List<GeoSubstaion> subListStation = reader.getStationByGeoID(Long.parseLong(lastGeoID));
                // 如果从数据库拿到最近的站点，则取最近的站点
                if (subListStation.size() > 0) {
                    CommonBase.setLocalString("stationLocal", subListStation.get(0)
                            .getSubstationID().toString());
                }
            }
        } catch (Exception e) {

        }

        /*******************************************
         * Session验证
         *******************************************/

        verifySession();

        /**
         * 更新字典表
         */
        initService();

        CommonBase.setLocalString("stationLocal", "1");
        CommonBase.setLocalString("currentLastGeoId_b", "10021");
        CommonBase.setLocalString("currentCity", "\u5317\u4eac\u5e02");
        // 第一次进入程序
        if (CommonBase.getLocalString("stationLocal", "").equals("")) {
            // Request code 110 is the one handled in onActivityResult.
            startActivityForResult(new Intent(this, CityActivity.class), 110);
        } else {
            processGuide();
        }
    }

    /**
     * 验证session是否有效
     */
    private void verifySession() {
        // POST to AUTH_URL with method verifySession. Toasts are off, so the user sees no message
        // from this check.
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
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

        HttpGroup.OnCommonListener oc = new HttpGroup.OnCommonListener() {

            public void onReady(HttpGroup.HttpSettingParams responseParams) {
            }

            public void onError(HttpGroup.HttpError httpError) {
                Log.d("error", httpError.toString());
                // A non-zero JSON code marks the old session as invalid, so the cached cart rows
                // and the push binding for this device are dropped.
                if (httpError.getJsonCode() != 0) {
                    // 假如当前旧的loginSession失效之后，则清空ExGoodsCar 表
                    ExGoodsCarService exGoodsCarService = new ExGoodsCarService(getContentResolver());
                    exGoodsCarService.clearExGoods();
                    pushUnbindUser();

                }
            }

            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // Binds push to whatever USER_BUYER_ID is stored at the time the response ends.
                pushBindUser();
            }
        };

        httpSetting.setListener(oc);
        // The request is queued on the asynchronous pool, so onCreate continues without waiting.
        // The callbacks can run after processGuide has already finished this activity.
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 推送绑定用户
     */
    private void pushBindUser() {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        Map params = new HashMap();
        params.put("method", "pushBindUser");
        // The JSON is built by concatenation with the values inserted as they are. For buyer id 42
        // and registration id abc it yields
        // {"buyerId":"42","isSetReceive":"1","registrationId":"abc","appSn":"1"}. An empty buyer
        // id gives "buyerId":"".
        params.put(
                "req_str",
                "{\"buyerId\":\"" + CommonBase.getLocalString("USER_BUYER_ID", "") + "\",\"isSetReceive\":\""
                        + "1" + "\",\"registrationId\":\""
                        + JPushInterface.getRegistrationID(getApplication()) + "\",\"appSn\":\"" + "1"
                        + "\"}");
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.setEffect(0);
        // Binding is sent as GET, while unbinding is sent as POST.
        httpSetting.setIsPost(false);
        httpSetting.setMapParams(params);
        httpSetting.setIsShowToast(false);

        HttpGroup.OnCommonListener ocl = new HttpGroup.OnCommonListener() {
            public void onReady(HttpGroup.HttpSettingParams responseParams) {
            }

            public void onError(HttpGroup.HttpError httpError) {
                Log.d("", "on Error");
            }

            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String resultString = httpResponse.getString();
                // The outcome is only logged; a failed bind is not retried here.
                if (!JsonParserUtil.isSuccess(resultString)) {
                    Log.i("JPush",
                            "JPushBindUserFail_RegistrationID:"
                                    + JPushInterface.getRegistrationID(getApplication()));
                } else {
                    Log.i("JPush",
                            "JPushBindUserSuccess_RegistrationID:"
                                    + JPushInterface.getRegistrationID(getApplication()));
                }
            }
        };
        httpSetting.setListener(ocl);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 解绑 推送解绑 userid
     */
    private void pushUnbindUser() {
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        Map params = new HashMap();
        params.put("method", "pushUnbindUser");
        // Unbinding identifies the device by its push registration id alone, with no buyer id.
        params.put("req_str", "{\"registrationId\":\"" + JPushInterface.getRegistrationID(getApplication()) + "\"}");
        httpSetting.setBaseUrl(Constant.SHOPPING_URL);
        httpSetting.setEffect(1);
        httpSetting.setNotifyUser(true);
        httpSetting.setIsPost(true);
        httpSetting.setMapParams(params);
        httpSetting.setIsShowToast(false);

        HttpGroup.OnCommonListener ocl = new HttpGroup.OnCommonListener() {
            public void onReady(HttpGroup.HttpSettingParams responseParams) {
            }

            public void onError(HttpGroup.HttpError httpError) {
                Log.d("", "on Error");
            }

            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                String resultString = httpResponse.getString();
                if (!JsonParserUtil.isSuccess(resultString)) {
                    Log.i("JPush",
                            "JPushUnbindUserFail_RegistrationID:"
                                    + JPushInterface.getRegistrationID(getApplication()));
                } else {
                    Log.i("JPush",
                            "JPushUnbindUserSuccess_RegistrationID:"
                                    + JPushInterface.getRegistrationID(getApplication()));
                }
            }

        };

        httpSetting.setListener(ocl);
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    private void processGuide() {
        // The isLoadAD extra is always true here. Calling finish removes the welcome screen, so
        // Back from the next screen does not return to it.
        Intent intent = new Intent(WelcomeActivity.this, TooBottomActivity.class);
        intent.putExtra("isLoadAD", true);
        startActivity(intent);
        finish();
    }

    /**
     * 初始化服务，执行字典表数据更新
     */
    private void initService() {
        // The service is started only when it is not found running. An extra startService on a
        // running service would deliver another start command to the same instance, not create a
        // second one.
        if (!checkDicServiceWorked()) {
            Intent dirService = new Intent(this, DirUpdataService.class);
            this.startService(dirService);
        }

    }

    /**
     * 检测后台服务时候正在工作
     */
    private static boolean checkDicServiceWorked() {
        ActivityManager myManager = (ActivityManager) AppContext.getInstance().getSystemService(ACTIVITY_SERVICE);
        // At most 30 running services are checked. If DirUpdataService is not among them, it is
        // reported as not running.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager
                .getRunningServices(30);
        for (int i = 0; i < runningService.size(); i++) {
            // Matches on the fully qualified class name of each running service.
            if (DirUpdataService.class.getName().equals(runningService.get(i).service.getClassName().toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                // A cancelled or failed city choice closes the welcome screen instead of
                // continuing without a city.
                if (resultCode == RESULT_OK) {
                    processGuide();
                } else {
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from AppContext before the base class tears down.
        AppContext.removeActivity(this);
        super.onDestroy();
    }
}
