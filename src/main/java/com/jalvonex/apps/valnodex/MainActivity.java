/*
 * Hosts four fragments in one content frame and switches among them when one of four radio buttons
 * is checked. The home fragment is added in onCreate, and the others are created the first time
 * their button is checked. After that they are shown or hidden, except the cart fragment, which is
 * rebuilt each time. onCreate also starts three startup steps in order: a one-time welcome window
 * shown over the adFrame container, a timed ad dialog, and an update check through ApkUtils. Scan
 * results, storage-permission results, the cart badge refresh in onResume and back-key handling
 * all pass through this activity.
 */
package com.jalvonex.apps.valnodex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.catgory.CategoryFragment;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.h5.ActivitiesWebView;
import com.jalvonex.apps.valnodex.main.HomeFragment;
import com.jalvonex.apps.valnodex.main.addialog.AdDialogFragment;
import com.jalvonex.apps.valnodex.main.addialog.AdDialogModel;
import com.jalvonex.apps.valnodex.main.addialog.AdHelper;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarFragment;
import com.jalvonex.apps.valnodex.user.userinfo.MyValnodexFragment;
import com.jalvonex.apps.valnodex.utils.ActivityUtils;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.DataUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.HttpGroupUtils;
import com.jalvonex.apps.valnodex.utils.IntentCommon;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.NumberUtils;
import com.jalvonex.apps.valnodex.utils.ThemeUtils;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;
import com.jalvonex.baiduupdate.ApkUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MainActivity extends MyBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private HomeFragment homeFragment;
    private CategoryFragment categoryFragment;
    private MyValnodexFragment myValnodexFragment;
    private ShoppingCarFragment shoppingCarFragment;
    /**
     * Local goods store that setNumber reads to fill the cart badge each time the activity
     * resumes.
     */
    private CGoodsStore cGoodsStore;
    private TextView goodsNumberView;
    /**
     * The adFrame container; showFisrtWindow adds its full-screen overlay here and removes it
     * again when the overlay is dismissed.
     */
    private FrameLayout frameLayout;
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Preference flag that is set to true just before the welcome window is shown, so
     * checkHasShowFirst skips it on every later start.
     */
    private final String ISSHOW_FIRST_KEY = "isShowFirst";
    /**
     * Local string key for welcome-window JSON. When it holds data, that data is shown directly
     * and no network request is made.
     */
    private final String FIRST_SHOW_DATA_KEY = "fisrtShowData";

    public MainActivity() {
    }

    public static void startMain(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Clears the window's background drawable, so only the inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        ThemeUtils.updataTheme(this);
        Log.d(TAG, "MianActivity --  onCreate");
        frameLayout = (FrameLayout) findViewById(R.id.adFrame);
        // Empties the overlay container before checkHasShowFirst can add a welcome window to it.
        frameLayout.removeAllViews();
        goodsNumberView = (TextView) findViewById(R.id.numberView);
        RadioButton mainPage = (RadioButton) findViewById(R.id.mainPage);
        mainPage.setOnCheckedChangeListener(this);
        RadioButton categoryPage = (RadioButton) findViewById(R.id.categoryPage);
        categoryPage.setOnCheckedChangeListener(this);
        RadioButton shoppingCarPage = (RadioButton) findViewById(R.id.shoppingCarPage);
        shoppingCarPage.setOnCheckedChangeListener(this);
        RadioButton userPage = (RadioButton) findViewById(R.id.userPage);
        userPage.setOnCheckedChangeListener(this);
        cGoodsStore = new CGoodsStore(getApplicationContext());

        // The home fragment is added here rather than through onCheckedChanged, so its mainPage
        // branch later finds homeFragment non-null and only shows it.
        homeFragment = HomeFragment.newIntance(getHttpGroupaAsynPool());
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                homeFragment, R.id.contentFrame);
        // Order matters: the welcome check, then the ad dialog, then the update check. The
        // storage-permission answer for an update download comes back in
        // onRequestPermissionsResult.
        checkHasShowFirst();
        checkAd();
        ApkUtils.newIntance().updataAppBybaidu(this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checking the home button fires onCheckedChanged, which shows the home fragment and hides
        // the rest. If the button is already checked, CompoundButton fires no callback and nothing
        // changes.
        RadioButton mainPage = (RadioButton) findViewById(R.id.mainPage);
        mainPage.setChecked(true);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecked callbacks are ignored, so only the newly checked button decides which fragment
        // is shown.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.mainPage:
                    if (homeFragment == null) {
                        homeFragment = HomeFragment.newIntance(getHttpGroupaAsynPool());
                        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                                homeFragment, R.id.contentFrame);
                        // hideFragemt skips nulls, so fragments that were never created are passed
                        // here safely.
                        hideFragemt(categoryFragment, shoppingCarFragment, myValnodexFragment);
                    } else {
                        ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),
                                homeFragment);
                        hideFragemt(categoryFragment, shoppingCarFragment, myValnodexFragment);
                    }
                    break;
                case R.id.categoryPage:
                    if (categoryFragment == null) {
                        categoryFragment = CategoryFragment.newIntance();
                        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                                categoryFragment, R.id.contentFrame);
                        hideFragemt(homeFragment, shoppingCarFragment, myValnodexFragment);
                    } else {
                        ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),
                                categoryFragment);
                        hideFragemt(homeFragment, shoppingCarFragment, myValnodexFragment);
                    }
                    break;
                case R.id.shoppingCarPage:
                    if (shoppingCarFragment == null) {
                        shoppingCarFragment = ShoppingCarFragment.newIntance(getHttpGroupaAsynPool());
                        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), shoppingCarFragment, R.id.contentFrame);
                        hideFragemt(homeFragment, categoryFragment, myValnodexFragment);
                    } else {
                        // Unlike the other tabs, the cart fragment is removed and a new instance
                        // added on every selection, so it always starts from a fresh fragment.
                        ActivityUtils.removeFragmentToActivity(getSupportFragmentManager(), shoppingCarFragment);
                        shoppingCarFragment = ShoppingCarFragment.newIntance(getHttpGroupaAsynPool());
                        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), shoppingCarFragment, R.id.contentFrame);
                        hideFragemt(homeFragment, categoryFragment, myValnodexFragment);
                    }

                    break;
                case R.id.userPage:
                    if (myValnodexFragment == null) {
                        myValnodexFragment = MyValnodexFragment.newIntance(getHttpGroupaAsynPool());
                        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                                myValnodexFragment, R.id.contentFrame);
                        hideFragemt(homeFragment, categoryFragment, shoppingCarFragment);
                    } else {
                        ActivityUtils.showFragmentToActivity(getSupportFragmentManager(),
                                myValnodexFragment);
                        hideFragemt(homeFragment, categoryFragment, shoppingCarFragment);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        setNumber();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides each non-null fragment through ActivityUtils; any of the three arguments may be null.
     */
    private void hideFragemt(Fragment first, Fragment second, Fragment third) {
        if (first != null) {
            ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), first);
        }
        if (second != null) {
            ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), second);
        }
        if (third != null) {
            ActivityUtils.hideFragmentToActivity(getSupportFragmentManager(), third);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 10: QR code scan result
        if (requestCode == 10) {
            // A cancelled scan, or any other result code, is ignored.
            if (resultCode == RESULT_OK) {
                handleSweepResult(data);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Starts the download only when the first grant is PERMISSION_GRANTED and ApkUtils
            // still holds update info. An empty grant array counts as a denial and shows the
            // failure toast.
            case ApkUtils.MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STATUS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ApkUtils.newIntance().appUpdateInfo != null) {
                        ApkUtils.newIntance().downLoadApk(this, ApkUtils.newIntance().appUpdateInfo);
                    }
                } else {
                    ToastUtils.show("你拒绝了访问存储空间权限，升级失败");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Scan results are tried in order: a value NumberUtils accepts as a number opens goods detail;
     * text containing "valnodex" and "PAGE_TYPE" (in any case) is routed as a JSON page; an http or
     * https URL opens in the web view; anything else shows the unsupported toast.
     */
    private void handleSweepResult(Intent data) {
        // The scanned text arrives in the "gid" extra and is tested against each branch below in
        // order.
        String pageKey = data.getStringExtra("gid");
        if (NumberUtils.isNumber(pageKey)) {
            GoodsDetailActivity.startGoodsDetail(pageKey, 2, MainActivity.this);
        } else if (pageKey.contains("valnodex") && pageKey.toUpperCase().contains("PAGE_TYPE")) {
            try {
                // Only the first "valnodex" is removed before DataUtils.dataByFilter runs, so a
                // later occurrence inside the payload is kept.
                pageKey = DataUtils.dataByFilter(pageKey.replaceFirst("valnodex", ""));
                JsonParser jsonParser = new JsonParser();
                if (pageKey != null && pageKey.contains("iphone://ValnoDexH5/")) {
                    pageKey = pageKey.replace("iphone://ValnoDexH5/", "");
                }
                JsonElement jsonElement = jsonParser.parse(pageKey);
                // Gson throws if the text is not valid JSON or not an object. The catch below
                // turns that into the unsupported-code toast.
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                IntentCommon.startIntentCommon(MainActivity.this, jsonObject.toString());
            } catch (Exception e) {
                ToastUtils.show("很遗憾，暂不支持您扫描的二维码");
            }
        } else if (isWebUrl(pageKey)) {
            ActivitiesWebView.startWebView(MainActivity.this, false, pageKey);

        } else {
            ToastUtils.show("很遗憾，暂不支持您扫描的二维码");
        }

    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 检测是否是第一次进入App
     */
    private void checkHasShowFirst() {
        // Runs only when SessionManager reports no logged-in session and the shown flag is still
        // false.
        if (!SessionManager.isAuth()) {
            boolean isShowFirst = CommonBase.getBooleanFromPreference(ISSHOW_FIRST_KEY, false);
            if (!isShowFirst) {
                final String data = CommonBase.getLocalString(FIRST_SHOW_DATA_KEY, "");
                if (TextUtils.isEmpty(data)) {
                    // With no cached data, the settings are fetched from BASE_URL +
                    // "/app/setting/2.html". The method returns at once and onEnd handles the
                    // reply later.
                    HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
                    httpSetting.setFinalUrl(Constant.BASE_URL + "/app/setting/2.html");
                    httpSetting.setEffect(0);
                    httpSetting.setListener(new HttpGroup.OnCommonListener() {
                        @Override
                        public void onEnd(HttpGroup.HttpResponse httpResponse) {
                            String result = httpResponse.getString();
                            JsonParser jsonParser = new JsonParser();
                            JsonObject resultObj = jsonParser.parse(result).getAsJsonObject();
                            // Expects status "1" and a result array of objects with name and
                            // value. Only the item named isWelcomeAdShow is used, and its value is
                            // itself a JSON string that is parsed again.
                            if (!resultObj.get("status").isJsonNull()) {
                                String statusStr = resultObj.get("status").getAsString();
                                if ("1".equals(statusStr)) {
                                    JsonArray resultArr = resultObj.get("result").getAsJsonArray();
                                    for (int i = 0; i < resultArr.size(); i++) {
                                        JsonObject item = resultArr.get(i).getAsJsonObject();
                                        String name = item.get("name").getAsString();
                                        if ("isWelcomeAdShow".equals(name)) {
                                            String valueStr = item.get("value").getAsString();
                                            final JsonObject value = jsonParser.parse(valueStr).getAsJsonObject();
                                            String isShow = value.get("isShow").getAsString();
                                            // When isShow is "1", the flag is saved and the window
                                            // built inside the posted Runnable, so the view work
                                            // happens through the activity's post. The "data"
                                            // member is passed on as JSON text.
                                            if ("1".equals(isShow)) {
                                                post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        CommonBase.setLocalBoolean(ISSHOW_FIRST_KEY, true);
                                                        showFisrtWindow(value.get("data").toString());
                                                    }
                                                });

                                            }


                                        }

                                    }
                                }
                            }

                        }

                        // Request failures are ignored, so no welcome window appears and the flag
                        // stays false for the next start.
                        @Override
                        public void onError(HttpGroup.HttpError httpError) {

                        }

                        @Override
                        public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                        }
                    });
                    HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);

                } else {
                    // The flag is set before the cached window is shown, so the window appears
                    // only once even if showing it fails.
                    CommonBase.setLocalBoolean(ISSHOW_FIRST_KEY, true);
                    showFisrtWindow(data);
                }
            }
        }
    }

    /**
     * 首屏广告弹窗
     *
     * @param result
     */
    private void showFisrtWindow(String result) {
        JsonParser jsonParser = new JsonParser();
        // Expects a JSON object with an imgUrl string. The whole object is later handed to
        // IntentCommon when the image is tapped.
        final JsonObject data = jsonParser.parse(result).getAsJsonObject();
        int scrren_width = DPIUtil.getWidth();
        // The image is a square whose side is the screen width minus 40dp on each side. For
        // example, on a 1080px screen where dip2px(40) is 120, the side is 1080 - 240 = 840px.
        int imageWidth = scrren_width - DPIUtil.dip2px(40) * 2;
        final LinearLayout linearLayout = new LinearLayout(MainActivity.this);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundResource(R.color.half_black);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        final ImageView closeImage = new ImageView(MainActivity.this);
        closeImage.setImageResource(R.drawable.ad_close);
        // Left padding of imageWidth minus 40dp pushes the close icon to the right, over the
        // image's right edge. In the example above that is 840 - 120 = 720px.
        closeImage.setPadding(imageWidth - DPIUtil.dip2px(40), 0, 0, 0);
        linearLayout.addView(closeImage);
        SimpleDraweeView promotionImage = new SimpleDraweeView(this);
        linearLayout.addView(promotionImage);
        promotionImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
        FrescoUtils.setOnlineImage(promotionImage, data.get("imgUrl").getAsString());
        frameLayout.addView(linearLayout);
        promotionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the overlay before routing, so it is gone whether routing succeeds or
                // throws.
                frameLayout.removeView(linearLayout);
                try {
                    IntentCommon.startIntentCommon(MainActivity.this, data.toString());
                } catch (PageNotFoundExcetion pageNotFoundExcetion) {
                    pageNotFoundExcetion.printStackTrace();
                    // If IntentCommon cannot find a page for the data, an upgrade dialog is shown
                    // instead.
                    DialogUtils.exUpgrade(MainActivity.this);
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeView(linearLayout);
            }
        });
        // Tapping the dimmed background acts like the close button. Taps on the image are taken by
        // the image's own listener and do not reach here.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeImage.performClick();
            }
        });

    }

    /**
     * 检查是否显示首页广告
     */
    private void checkAd() {
        AdHelper adHelper = AdHelper.getIntance();
        // AdHelper decides whether an ad is due and supplies its data. Nothing is shown when
        // either check fails.
        boolean isshow = adHelper.isShowAD();
        if (isshow) {
            AdHelper.AdModle adModle = adHelper.getAdData();
            if (adModle != null) {
                AdDialogModel adDialogModel = new AdDialogModel();
                adDialogModel.adData = adModle.currentJsonObject.toString();
                adDialogModel.picUrl = adModle.picPath;
                final AdDialogFragment fragment = AdDialogFragment.newIntance(adDialogModel);
                fragment.show(getSupportFragmentManager(), "AdDialogFragment");
                // The Runnable posted with 5000 dismisses the dialog only if it is still visible,
                // so a dialog the user already closed is left alone.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.isVisible()) {
                            fragment.dismiss();
                        }
                    }
                }, 5000);
            }

        }


    }

    /**
     * Refreshed from onResume, so the badge reflects cart changes made in other screens.
     */
    private void setNumber() {
        int totalBuyNum = cGoodsStore.getGoodsCount();
        // Badge rule: 0 hides the badge, 1 to 99 show the number, and anything above 99, such as
        // 150, shows "99+".
        if (totalBuyNum == 0) {
            goodsNumberView.setVisibility(View.GONE);
        } else {
            if (totalBuyNum <= 99) {
                goodsNumberView.setText("" + totalBuyNum);
                goodsNumberView.setVisibility(View.VISIBLE);
            } else {
                goodsNumberView.setText("99+");
                goodsNumberView.setVisibility(View.VISIBLE);

            }
        }

    }

    private long mExitTime;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (homeFragment.isVisible()) {
                if ((System.currentTimeMillis() - mExitTime) > 3000) {
                    mExitTime = System.currentTimeMillis();
                    finish();
                    result = true;
                } else {
                    result = super.onKeyUp(keyCode, event);
                }
                return result;
            } else {
                // When a tab other than home is showing, back returns to the home tab and the
                // activity stays open. performClick checks the radio button, which goes through
                // onCheckedChanged.
                findViewById(R.id.mainPage).performClick();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
