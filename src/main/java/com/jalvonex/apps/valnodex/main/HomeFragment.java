/*
 * Builds the home screen as a SmoothListView whose content is a stack of header views generated
 * from a JSON page layout. loadLocalData renders the cached layout at once and schedules a network
 * fetch, or fetches right away when nothing is cached. A response goes through makeData, which
 * turns the server's "result.content" array into a {code, currTime, info} object of TEMPLATE-coded
 * sections. handleData then turns "info" into models in baseDatainfs and posts dealWithTheView,
 * which rebuilds the headers and attaches the scroll and refresh listeners. Scrolling tracks the
 * ad header's position so handleTitleBarColorEvaluate can fade the top bar and swap the search
 * views, and the scan button goes through a camera permission check before opening the scanner.
 */
package com.jalvonex.apps.valnodex.main;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.BaseGoodsInfo;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.main.data.BaseDatainf;
import com.jalvonex.apps.valnodex.main.data.CarouselData;
import com.jalvonex.apps.valnodex.main.data.HListGoodsCat;
import com.jalvonex.apps.valnodex.main.data.HListGoodsM;
import com.jalvonex.apps.valnodex.main.data.HomeGoodsM;
import com.jalvonex.apps.valnodex.main.data.MoreImgData;
import com.jalvonex.apps.valnodex.main.data.OneBigAndTwoSmallData;
import com.jalvonex.apps.valnodex.main.data.OneImgData;
import com.jalvonex.apps.valnodex.main.data.OperationData;
import com.jalvonex.apps.valnodex.main.data.RemData;
import com.jalvonex.apps.valnodex.main.data.TwoSmallAndOneBigData;
import com.jalvonex.apps.valnodex.main.view.ColorUtil;
import com.jalvonex.apps.valnodex.main.view.HeadOneImgView;
import com.jalvonex.apps.valnodex.main.view.HeaderAdView;
import com.jalvonex.apps.valnodex.main.view.HeaderHListView;
import com.jalvonex.apps.valnodex.main.view.HeaderHListViewCat;
import com.jalvonex.apps.valnodex.main.view.HeaderMoreImgView;
import com.jalvonex.apps.valnodex.main.view.HeaderOneAndTwoView;
import com.jalvonex.apps.valnodex.main.view.HeaderOperationView;
import com.jalvonex.apps.valnodex.main.view.HeaderTwoAndoneView;
import com.jalvonex.apps.valnodex.main.view.HeaderViewInterface;
import com.jalvonex.apps.valnodex.search.SearchActivity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.view.SmoothListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.zijunlin.Zxing.Demo.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SmoothListView.ISmoothListViewListener {

    /**
     * Request code given to requestPermissions in checkP; onRequestPermissionsResult matches on it
     * to know that the camera grant came back.
     */
    public final static int MY_PERMISSIONS_REQUEST_CAMERA = 5;//相机
    /**
     * Comma-separated list of barcode formats, passed to the scanner as the SCAN_FORMATS extra in
     * goCamera.
     */
    private final String SCAN_FORMATS_VALUES = "EAN_13,EAN_8,QR_CODE";
    private final String TAG = "homeFragment";
    /**
     * CommonBase storage key holding the last converted layout JSON that rendered without error;
     * loadLocalData reads it and the network success path writes it.
     */
    private final String HOME_DATA_KEY = "homeDataKeyv";
    /**
     * Set only through newIntance; when it is null, loadServiceData builds the request but never
     * adds it, so nothing is fetched.
     */
    private HttpGroup httpGroup;
    private View viewSweep;
    private View viewSweepBg;
    private View viewSearch;
    private View viewSearchBg;
    private View viewSearchBig;
    private View viewtopLine;
    private SmoothListView smoothListView;
    private HomePageAdapter homePageAdapter;
    private String serverTime;//服务器时间
    private LinearLayout homePageTop;
    /**
     * Section models in display order; handleData clears and refills the list, and dealWithTheView
     * reads it later from a posted runnable.
     */
    private List<BaseDatainf> baseDatainfs = new ArrayList<>();
    /**
     * Header wrappers whose views are currently in the list; dealWithTheView removes their views
     * before clearing the list and building new ones.
     */
    private List<HeaderViewInterface> headerViewList = new ArrayList<>();
    /**
     * Marks the title bar as fully opaque; onScroll recomputes it and handleTitleBarColorEvaluate
     * may set it to true.
     */
    private boolean isStickyTop = false;
    /**
     * Distance in dp from the list top to the ad header's top; it turns negative once the header
     * scrolls up past the top edge.
     */
    private int adViewTopSpace;//首页广告距离顶部距离
    /**
     * The list child at adapter position 1, found lazily in onScroll; dealWithTheView resets it to
     * null so the next scroll finds the newly built header.
     */
    private View itemHeaderAdView;//首页广告
    /**
     * Kept in step with the scroll state so that onScroll can skip work while the list is idle and
     * the ad header is already above the top.
     */
    private boolean isScrollIdle = true;//是否静止
    /**
     * Title bar height in dp, compared against dp values converted from pixels.
     */
    private int titleViewHeight = 50;//topbar高度
    /**
     * Starts at 180 dp and is replaced with the measured height once onScroll finds the ad view;
     * it sets the scroll range of the color fade.
     */
    private int adViewHeight = 180;//首页广告高度
    /**
     * Inflated once in onCreateView; dealWithTheView always re-adds it after every section header,
     * so it sits below all of them.
     */
    private View recommendNote;
    /**
     * Set to true by refreshRem when it receives a non-empty list.
     */
    private boolean hasShowRecommend = false;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them;
     * newIntance is the path that also supplies the HttpGroup.
     */
    public HomeFragment() {
    }

    /**
     * Creates the fragment and injects the HttpGroup that loadServiceData queues requests on.
     */
    public static HomeFragment newIntance(HttpGroup httpGroup) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setHttpGroup(httpGroup);
        return homeFragment;
    }

    private void setHttpGroup(HttpGroup httpGroup) {
        this.httpGroup = httpGroup;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the top bar views and wires their clicks before any data arrives; scroll and
        // refresh listeners are attached later by initSmoothListener, once a layout has been
        // rendered.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        homePageTop = (LinearLayout) view.findViewById(R.id.hometopiew);
        viewSweep = view.findViewById(R.id.view_sweep);
        viewSweepBg = view.findViewById(R.id.view_sweep_bg);
        viewSearch = view.findViewById(R.id.view_search);
        viewSearchBg = view.findViewById(R.id.view_search_bg);
        viewSearchBig = view.findViewById(R.id.view_search_big);
        viewtopLine = view.findViewById(R.id.line);
        // Inflated with no parent because it is attached to the list as a header view rather than
        // into a layout.
        recommendNote = getActivity().getLayoutInflater().inflate(R.layout.home_page_recommend_note, null);

        homePageAdapter = new HomePageAdapter(getActivity());
        viewSweep.setOnClickListener(this);
        viewSearch.setOnClickListener(this);
        viewSearchBig.setOnClickListener(this);
        smoothListView = (SmoothListView) view.findViewById(R.id.listView);
        // Load-more stays off here; refreshRem is the code that turns it on, when it receives an
        // empty list.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setFooterDefaultText("上拉加载猜你喜欢");
        smoothListView.setAdapter(homePageAdapter);
        // Must come last, after smoothListView and the adapter are set, because handleData's
        // posted runnable uses smoothListView.
        loadLocalData();
        return view;
    }

    /**
     * Permission array reused by both requestPermissions calls in checkP.
     */
    private String[] needPermission = new String[]{Manifest.permission.CAMERA};

    /**
     * 检查相机权限，已授权则直接扫码
     */
    private void checkP() {
        // Has three outcomes: already granted opens the scanner, a prior denial shows an
        // explanation dialog first, and otherwise the system prompt is shown directly.
        int permissionCheck = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // True when the user has denied the camera permission before; "确定" then requests it,
            // while "取消" does nothing and leaves the scanner closed.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                DialogUtils.twoButtonDialog(getContext(), "提示", "您需要允许访问照相权限", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(
                                needPermission,
                                MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else {
                // Shown on first request; the grant or denial arrives in
                // onRequestPermissionsResult with MY_PERMISSIONS_REQUEST_CAMERA.
                requestPermissions(
                        needPermission,
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            goCamera();
        }
    }

    /**
     * 扫码
     */
    private void goCamera() {
        // Launched through the host activity with request code 10, so the scan result goes to the
        // activity's onActivityResult and not to this fragment's.
        Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
        openCameraIntent.setAction("com.google.zxing.client.android.SCAN");
        openCameraIntent.putExtra("SCAN_FORMATS", SCAN_FORMATS_VALUES);
        getActivity().startActivityForResult(openCameraIntent, 10);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        // Only the camera code is handled: a grant opens the scanner, and a denial or empty result
        // is ignored without any message.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    goCamera();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for the analytics agent, paired with onPageEnd and onPause in onPause so
        // each visit is timed.
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * No messages are handled by this fragment.
     */
    @Override
    protected void mhandleMessage(Message msg) {

    }

    /**
     * Runs at the end of every dealWithTheView, so pull-to-refresh is enabled only after the first
     * layout renders, and the listeners are set again on each render.
     */
    private void initSmoothListener() {
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records whether scrolling has stopped, which onScroll uses to skip work.
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips the update when the list is at rest and the ad header's top is above the
                // list top, leaving the title bar state unchanged.
                if (isScrollIdle && adViewTopSpace < 0) {
                    return;
                }
                // getChildAt counts visible children, so adapter position 1 is child 1 when
                // firstVisibleItem is 0 and child 0 when it is 1; from position 2 on the index is
                // negative and getChildAt returns null.
                if (itemHeaderAdView == null) {
                    itemHeaderAdView = smoothListView.getChildAt(1 - firstVisibleItem);
                }
                if (itemHeaderAdView != null) {
                    // Converted from px to dp so the values can be compared with titleViewHeight
                    // and with the 60 dp fade range in handleTitleBarColorEvaluate.
                    adViewTopSpace = DPIUtil.px2dip(getActivity(), itemHeaderAdView.getTop());
                    adViewHeight = DPIUtil.px2dip(getActivity(), itemHeaderAdView.getHeight());
                }
                // True when the ad top is at least titleViewHeight: a top of 60 gives 50 - 60 =
                // -10, which is sticky, and a top of 0 gives 50, which is not; for tops at or
                // below 0 the else branch of handleTitleBarColorEvaluate then relies on the next
                // check or on the fraction.
                isStickyTop = (titleViewHeight - adViewTopSpace) <= 0;
                // Beyond position 1 the ad header is off screen, so the bar is forced opaque no
                // matter what the last measured top was.
                if (firstVisibleItem > 1) {
                    isStickyTop = true;
                }
                handleTitleBarColorEvaluate();
            }
        });
    }

    /**
     * Cache first: a stored layout is drawn at once and then refreshed from the network, while an
     * empty cache triggers a network load with setEffect(1).
     */
    private void loadLocalData() {
        String result = CommonBase.getLocalString(HOME_DATA_KEY, "");
        if (!TextUtils.isEmpty(result)) {
            // Queued before handleData, but the one-second delay means the refresh with
            // setEffect(0) runs only after the cached layout has been posted for drawing.
            post(new Runnable() {
                @Override
                public void run() {
                    loadServiceData(false);
                }
            }, 1000);
            // The cache only ever holds makeData output that rendered, so it already has the
            // "info" and "currTime" shape that handleData expects.
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(result);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            handleData(jsonObject);
        } else {
            loadServiceData(true);
        }
    }

    private void loadServiceData(final boolean isEffec) {
        Log.i(TAG, "首页请求 ---- 开始 ---- isEffec = " + isEffec);
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        // The current millisecond count is appended as "t" so that each request URL differs.
        httpSetting.setFinalUrl(Constant.APP_HOME + "?t=" + System.currentTimeMillis());
        if (isEffec) {
            httpSetting.setEffect(1);
            httpSetting.setEffect(1);
        } else {
            httpSetting.setEffect(0);
        }
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                Log.i(TAG, "首页请求 ---- 结束 ---- httpResponse = " + httpResponse);
                // makeData returns a code 0 object when parsing fails instead of throwing, so
                // "code" can always be read here.
                JsonObject jsonObject = makeData(httpResponse.getString());
                boolean rendered = false;
                // makeData sets code to 1 on success and 0 on failure; the string form of that
                // value decides whether to render.
                if (AssertUtil.assertTrue(jsonObject.get("code").getAsString())) {
                    // Only a response that passes the code check and renders is cached, so the
                    // cache always holds data in the converted "info" format that handleData
                    // accepts.
                    try {
                        // Rendering comes before caching, so a layout that makes handleData throw,
                        // such as a section with too few pictures, is never stored.
                        handleData(jsonObject);
                        CommonBase.setLocalString(HOME_DATA_KEY, jsonObject.toString());
                        rendered = true;
                    } catch (RuntimeException e) {
                        Log.i(TAG, "首页渲染失败 ---- " + e);
                    }
                }
                // Covers both a failed code check and a render exception: the refresh spinner is
                // stopped and a generic network error toast is shown.
                if (!rendered) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            smoothListView.stopRefresh();
                            smoothListView.setRefreshTime("刚刚");
                            ToastUtils.show("网络异常");
                        }
                    });
                }
            }

            @Override
            public void onError(HttpGroup.HttpError error) {
                Log.i(TAG, "首页请求 ---- 结束 ---- error = " + error);
                // Stops the spinner and shows the error's own message when it has one, otherwise
                // the generic network error text.
                post(new Runnable() {
                    @Override
                    public void run() {
                        smoothListView.stopRefresh();
                        smoothListView.setRefreshTime("刚刚");
                        if (TextUtils.isEmpty(error.getMessage())) {
                            ToastUtils.show("网络异常");
                        } else {
                            ToastUtils.show(error.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }
        });
        // Without an HttpGroup the request is dropped, so neither onEnd nor onError runs.
        if (httpGroup != null) {
            httpGroup.add(httpSetting);
        }
    }

    /**
     * 重构之前的数据
     */
    private JsonObject makeData(String result) {
        // Converts the server layout into the section format. For example, type "3" with setting
        // id "1" and one item becomes TEMPLATE 5004; with several items it becomes 5005; with
        // another id it becomes 5008. Type "6" becomes 5004, "11" becomes 2, and any other type
        // keeps its raw string as TEMPLATE.
        JsonObject resultJson = new JsonObject();
        try {
            JsonArray content = new JsonArray();
            JsonParser jsonParser = new JsonParser();
            // Requires result.content to exist as an array; if any link is missing, the exception
            // goes to the catch and yields code 0.
            JsonArray contentArr = jsonParser.parse(result).getAsJsonObject().get("result").getAsJsonObject().get("content").getAsJsonArray();
            for (int i = 0; i < contentArr.size(); i++) {
                JsonObject item = new JsonObject();
                JsonObject itemObj = contentArr.get(i).getAsJsonObject();
                // The raw type is stored first and only overwritten for types 3, 6 and 11, so raw
                // types such as "1" or "12" reach handleData's matching cases directly.
                String type = itemObj.get("type").getAsString();
                item.addProperty("TEMPLATE", type);
                JsonObject setting = itemObj.get("setting").getAsJsonObject();
                // Optional setting fields default to empty strings, which handleData reads as no
                // title or, for bottomSpace, as the 8 dp default.
                String teName = "";
                if (setting.has("name")) {
                    teName = setting.get("name").getAsString();
                }
                String nameExtra = "";
                if (setting.has("nameExtra")) {
                    nameExtra = setting.get("nameExtra").getAsString();
                }
                String bottomSpace = "";
                if (setting.has("bottomSpace")) {
                    bottomSpace = setting.get("bottomSpace").getAsString();
                }
                String goodsClassId = "";
                if (setting.has("goodsClassId")) {
                    goodsClassId = setting.get("goodsClassId").getAsString();
                }
                item.addProperty("name", teName);
                item.addProperty("nameExtra", nameExtra);
                item.addProperty("bottomSpace", bottomSpace);
                item.addProperty("goodsClassId", goodsClassId);

                JsonArray imgObjs = new JsonArray();
                if (itemObj.has("items")) {
                    imgObjs = itemObj.get("items").getAsJsonArray();
                }
                // Sections with a missing or empty items array are dropped from the output
                // entirely.
                if (imgObjs.size() != 0) {
                    if ("3".equals(type)) {
                        String settingId = "1";
                        if (itemObj.has("setting")) {
                            settingId = itemObj.get("setting").getAsJsonObject().get("id").getAsString();
                        }
                        if ("1".equals(settingId)) {
                            switch (imgObjs.size()) {
                                // Only an id-"1" type-3 section with exactly one image becomes a
                                // single 2-by-1 image with leftRight 0; two or more images become
                                // the 5005 list.
                                case 1://单图 TEMPLATE=5004
                                    item.addProperty("TEMPLATE", 5004);
                                    item.addProperty("width", "2");//2格
                                    item.addProperty("height", "1");//1格
                                    item.addProperty("leftRight", "0");
                                    break;
                                default://多图（N图更多样式）TEMPLATE=5005
                                    item.addProperty("TEMPLATE", 5005);
                                    break;
                            }
                        } else {
                            item.addProperty("TEMPLATE", 5008);
                        }
                    } else if ("6".equals(type)) {
                        item.addProperty("TEMPLATE", 5004);
                        item.addProperty("width", "2");//2格
                        item.addProperty("height", "1");//1格
                        item.addProperty("leftRight", "0");
                    } else if ("11".equals(type)) {
                        item.addProperty("TEMPLATE", 2);
                    }
                    // Each image is reduced to PAGE_TYPE, PAGE_KEY, gId and name, plus "initsrc"
                    // renamed to PIC, which is the key handleData reads image paths from.
                    JsonArray pics = new JsonArray();
                    for (int j = 0; j < imgObjs.size(); j++) {
                        JsonObject imgObj = imgObjs.get(j).getAsJsonObject();
                        JsonObject picItem = new JsonObject();
                        if (imgObj.has("PAGE_TYPE")) {
                            picItem.add("PAGE_TYPE", imgObj.get("PAGE_TYPE"));
                        }
                        if (imgObj.has("PAGE_KEY")) {
                            picItem.add("PAGE_KEY", imgObj.get("PAGE_KEY"));
                        }
                        if (imgObj.has("initsrc")) {
                            picItem.addProperty("PIC", imgObj.get("initsrc").getAsString());
                        }
                        if (imgObj.has("gId")) {
                            picItem.addProperty("gId", imgObj.get("gId").getAsString());
                        }
                        if (imgObj.has("name")) {
                            picItem.addProperty("name", imgObj.get("name").getAsString());
                        }
                        pics.add(picItem);
                    }
                    item.add("picList", pics);
                    content.add(item);
                }
            }

            // The success shape is code 1, currTime set to the device clock formatted as
            // yyyy-MM-dd HH:mm:ss, and the converted sections under "info".
            resultJson.addProperty("code", 1);
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(currentTime);
            resultJson.addProperty("currTime", dateString);
            resultJson.add("info", content);
        } catch (Exception e) {
            // On failure the object holds only code 0, which fails the check in onEnd before
            // handleData could look for "info".
            resultJson.addProperty("code", 0);
        }
        Log.d(TAG, "处理后 ----" + resultJson.toString());
        return resultJson;
    }

    /**
     * 渲染首页
     */
    private void handleData(JsonObject jsonObject) {
        // Cleared first, so a render replaces all sections; "info" must be an array, while a
        // missing "currTime" only leaves the previous serverTime.
        baseDatainfs.clear();
        JsonElement infoElement = jsonObject.get("info");
        JsonArray jsonArray = infoElement.getAsJsonArray();
        JsonElement serverTimeElement = jsonObject.get("currTime");

        try {
            serverTime = serverTimeElement.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject styleItem = jsonArray.get(i).getAsJsonObject();
            int template = styleItem.get("TEMPLATE").getAsInt();
            String name = "";
            String nameExtra = "";
            if (styleItem.has("name")) {
                name = styleItem.get("name").getAsString();
            }
            if (styleItem.has("nameExtra")) {
                nameExtra = styleItem.get("nameExtra").getAsString();
            }
            // Sections are spaced 8 dp apart unless bottomSpace holds a number; a non-numeric
            // value throws NumberFormatException, which the network path catches as a
            // RuntimeException.
            int bottomSpace = 8;//默认间隔是8
            if (styleItem.has("bottomSpace") && !TextUtils.isEmpty(styleItem.get("bottomSpace").getAsString())) {
                bottomSpace = Integer.valueOf(styleItem.get("bottomSpace").getAsString());
            }
            // Templates without a case here are skipped silently, so an unknown server type
            // produces no section.
            switch (template) {
                case 1://轮播图
                    // Each carousel entry keeps its picture path plus the full picture JSON, so a
                    // tap can use PAGE_TYPE and PAGE_KEY later.
                    JsonArray arrayInfo = styleItem.get("picList").getAsJsonArray();
                    List<CarouselData.CarouselItemData> imagePathList = new ArrayList<CarouselData.CarouselItemData>(arrayInfo.size());
                    for (int j = 0; j < arrayInfo.size(); j++) {
                        JsonObject caroutselPicListItem = arrayInfo.get(j).getAsJsonObject();
                        String imgPath = caroutselPicListItem.get("PIC").getAsString();
                        CarouselData.CarouselItemData carouselItemData = new CarouselData.CarouselItemData(imgPath, caroutselPicListItem.toString());
                        imagePathList.add(carouselItemData);
                    }
                    CarouselData carouselData = new CarouselData(imagePathList);
                    carouselData.setBottomSpace(bottomSpace);
                    baseDatainfs.add(carouselData);
                    break;
                case 2://商品列表TEMPLATE=2
                    arrayInfo = styleItem.get("picList").getAsJsonArray();
                    // Each goods entry needs gId; a missing name falls back to a fixed default
                    // label.
                    int count = arrayInfo.size();
                    List<HomeGoodsM> goodsIdList = new ArrayList<HomeGoodsM>(count);
                    for (int j = 0; j < count; j++) {
                        JsonObject pItem = arrayInfo.get(j).getAsJsonObject();
                        HomeGoodsM goodsInfo =
                                new HomeGoodsM(
                                        arrayInfo.get(j).getAsJsonObject().get("gId").getAsString(),
                                        "",
                                        "",
                                        pItem.has("name") ? pItem.get("name").getAsString() : "沱沱工社"

                                );
                        goodsIdList.add(goodsInfo);
                    }
                    HListGoodsM hListGoodsM = new HListGoodsM(goodsIdList, name, nameExtra);
                    hListGoodsM.setBottomSpace(bottomSpace);
                    baseDatainfs.add(hListGoodsM);
                    break;
                case 4://两个小一个大
                    // Requires at least three pictures; with fewer, arrayInfo.get throws and the
                    // whole render fails.
                    arrayInfo = styleItem.get("picList").getAsJsonArray();
                    JsonObject image1data2 = arrayInfo.get(0).getAsJsonObject();
                    String image12 = image1data2.get("PIC").getAsString();
                    JsonObject image2data2 = arrayInfo.get(1).getAsJsonObject();
                    String image22 = image2data2.get("PIC").getAsString();
                    JsonObject image3data2 = arrayInfo.get(2).getAsJsonObject();
                    String image32 = image3data2.get("PIC").getAsString();
                    TwoSmallAndOneBigData twoSmallAndOneBigData = new TwoSmallAndOneBigData(image12, image22, image32, image1data2.toString(), image2data2.toString(), image3data2.toString());
                    twoSmallAndOneBigData.setBottomSpace(bottomSpace);
                    baseDatainfs.add(twoSmallAndOneBigData);
                    break;
                case 5://一个大两个小
                    // Same three-picture rule as case 4, with the large image first instead of
                    // last.
                    arrayInfo = styleItem.get("picList").getAsJsonArray();
                    JsonObject image1data = arrayInfo.get(0).getAsJsonObject();
                    String image1 = image1data.get("PIC").getAsString();
                    JsonObject image2data = arrayInfo.get(1).getAsJsonObject();
                    String image2 = image2data.get("PIC").getAsString();
                    JsonObject image3data = arrayInfo.get(2).getAsJsonObject();
                    String image3 = image3data.get("PIC").getAsString();
                    OneBigAndTwoSmallData oneBigAndTwoSmallData = new OneBigAndTwoSmallData(image1, image2, image3, image1data.toString(), image2data.toString(), image3data.toString());
                    oneBigAndTwoSmallData.setBottomSpace(bottomSpace);
                    baseDatainfs.add(oneBigAndTwoSmallData);
                    break;
                case 5008://TEMPLATE=5008
                    arrayInfo = styleItem.get("picList").getAsJsonArray();
                    // Each operation image keeps its path, the full JSON, and an optional name
                    // that defaults to "".
                    List<OperationData.ImageData> imageDatas = new ArrayList<OperationData.ImageData>(arrayInfo.size());
                    for (int j = 0; j < arrayInfo.size(); j++) {
                        JsonObject opjson = arrayInfo.get(j).getAsJsonObject();
                        String imagePath = opjson.get("PIC").getAsString();
                        String opName = "";
                        if (opjson.has("name")) {
                            opName = opjson.get("name").getAsString();
                        }
                        OperationData.ImageData imageData = new OperationData.ImageData(imagePath, opjson.toString(), opName);
                        imageDatas.add(imageData);
                    }
                    OperationData operationData = new OperationData(imageDatas);
                    operationData.setBottomSpace(bottomSpace);
                    baseDatainfs.add(operationData);
                    break;
                case 5004://单图 TEMPLATE=5004
                    // Uses only the first picture, along with the width, height and leftRight
                    // fields that makeData sets for 5004; all three are required.
                    JsonObject imageJsonObj = styleItem.get("picList").getAsJsonArray().get(0).getAsJsonObject();
                    String imgPath = imageJsonObj.get("PIC").getAsString();
                    int height = styleItem.get("height").getAsInt();
                    int width = styleItem.get("width").getAsInt();
                    int lr = styleItem.get("leftRight").getAsInt();
                    OneImgData oneImgData = new OneImgData(imgPath, width, height, lr, imageJsonObj.toString(), name, nameExtra);
                    oneImgData.setBottomSpace(bottomSpace);
                    baseDatainfs.add(oneImgData);
                    break;
                case 5005://多图列表 TEMPLATE=5005
                    arrayInfo = styleItem.get("picList").getAsJsonArray();
                    // Keeps every picture's path and JSON, titled with the section's name and
                    // nameExtra.
                    int morecount = arrayInfo.size();
                    List<MoreImgData.MoreImg> goodsPicList = new ArrayList<MoreImgData.MoreImg>(morecount);
                    for (int j = 0; j < morecount; j++) {
                        JsonObject pItem = arrayInfo.get(j).getAsJsonObject();

                        MoreImgData.MoreImg moreImg = new MoreImgData.MoreImg(
                                pItem.get("PIC").getAsString(), pItem.toString());
                        goodsPicList.add(moreImg);
                    }
                    MoreImgData twoImgData = new MoreImgData(name, nameExtra, goodsPicList);
                    twoImgData.setBottomSpace(bottomSpace);
                    baseDatainfs.add(twoImgData);
                    break;
                case 12://商品分类列表TEMPLATE=12
                    arrayInfo = styleItem.get("picList").getAsJsonArray();
                    int goodsCatcount = arrayInfo.size();
                    // Each category item is built from PIC, price defaulting to "0.00", and a name
                    // with a fixed default.
                    List<BaseGoodsInfo> goodsList = new ArrayList<BaseGoodsInfo>(goodsCatcount);
                    for (int j = 0; j < goodsCatcount; j++) {
                        JsonObject pItem = arrayInfo.get(j).getAsJsonObject();
                        BaseGoodsInfo goodsInfo =
                                new BaseGoodsInfo(
                                        arrayInfo.get(j).getAsJsonObject().get("PIC").getAsString(),
                                        "",
                                        pItem.has("price") ? pItem.get("price").getAsString() : "0.00",
                                        pItem.has("name") ? pItem.get("name").getAsString() : "沱沱工社"

                                );
                        goodsList.add(goodsInfo);
                    }
                    String goodsClassId = "";
                    if (styleItem.has("goodsClassId")) {
                        goodsClassId = styleItem.get("goodsClassId").getAsString();
                    }
                    // goodsClassId comes from the section, or "" when absent.
                    HListGoodsCat goodsCat = new HListGoodsCat(goodsList, name, nameExtra,goodsClassId);
                    goodsCat.setBottomSpace(bottomSpace);
                    baseDatainfs.add(goodsCat);
                    break;
            }
        }
        // View changes are posted, so headers are built on the UI thread after the models are
        // ready; the refresh label shows currTime.
        post(new Runnable() {
            @Override
            public void run() {
                smoothListView.stopRefresh();
                smoothListView.setRefreshTime(serverTime);
                dealWithTheView();
            }
        });
    }

    private void dealWithTheView() {
        // Removes the previous render's header views and the recommend note before clearing the
        // list, so repeated refreshes do not stack duplicate headers.
        for (int i = 0; i < headerViewList.size(); i++) {
            if (headerViewList.get(i).getHeadView() != null) {
                smoothListView.removeHeaderView(headerViewList.get(i).getHeadView());
            }
        }
        smoothListView.removeHeaderView(recommendNote);
        // Cleared so the next onScroll finds the ad view from this render instead of a removed
        // one.
        itemHeaderAdView = null;
        headerViewList.clear();
        for (int i = 0; i < baseDatainfs.size(); i++) {
            // getType values match the TEMPLATE codes used in handleData, and each model is cast
            // to the class that handleData created for that code.
            switch (baseDatainfs.get(i).getType()) {
                case 1://轮播图
                    HeaderAdView headerAdView = new HeaderAdView(getActivity());
                    CarouselData carouselData = (CarouselData) baseDatainfs.get(i);
                    headerAdView.fillView(carouselData, smoothListView);
                    headerViewList.add(headerAdView);
                    break;
                case 2://TYPE =2  商品列表
                    HeaderHListView headerHListView = new HeaderHListView(getActivity());
                    HListGoodsM hListGoodsM = (HListGoodsM) baseDatainfs.get(i);
                    headerHListView.fillView(hListGoodsM, smoothListView);
                    headerViewList.add(headerHListView);
                    break;
                case 4://两个小一个大
                    HeaderTwoAndoneView headerTwoAndoneView = new HeaderTwoAndoneView(getActivity());
                    TwoSmallAndOneBigData twoSmallAndOneBigData = (TwoSmallAndOneBigData) baseDatainfs.get(i);
                    headerTwoAndoneView.fillView(twoSmallAndOneBigData, smoothListView);
                    headerViewList.add(headerTwoAndoneView);
                    break;
                case 5://一个大两个小
                    HeaderOneAndTwoView headerOneAndTwoView = new HeaderOneAndTwoView(getActivity());
                    OneBigAndTwoSmallData oneBigAndTwoSmallData = (OneBigAndTwoSmallData) baseDatainfs.get(i);
                    headerOneAndTwoView.fillView(oneBigAndTwoSmallData, smoothListView);
                    headerViewList.add(headerOneAndTwoView);
                    break;
                case 5008://TYPE =5008
                    HeaderOperationView headerOperationView = new HeaderOperationView(getActivity());
                    OperationData operationData = (OperationData) baseDatainfs.get(i);
                    headerOperationView.fillView(operationData, smoothListView);
                    headerViewList.add(headerOperationView);
                    break;
                case 5004://单图
                    HeadOneImgView oneImgView = new HeadOneImgView(getActivity());
                    OneImgData oneImgData = (OneImgData) baseDatainfs.get(i);
                    oneImgView.fillView(oneImgData, smoothListView);
                    headerViewList.add(oneImgView);
                    break;
                case 5005://多图列表
                    HeaderMoreImgView headerTwoImgView = new HeaderMoreImgView(getActivity());
                    MoreImgData twoImgData = (MoreImgData) baseDatainfs.get(i);
                    headerTwoImgView.fillView(twoImgData, smoothListView);
                    headerViewList.add(headerTwoImgView);
                    break;
                case 12://TYPE =12  商品列表商品分类
                    HeaderHListViewCat headerHListViewCat = new HeaderHListViewCat(getActivity());
                    HListGoodsCat hListGoodscat = (HListGoodsCat) baseDatainfs.get(i);
                    headerHListViewCat.fillView(hListGoodscat, smoothListView);
                    headerViewList.add(headerHListViewCat);
                    break;
                default:
                    break;
            }
        }
        // Added after the loop so the recommend note always sits below every section header.
        smoothListView.addHeaderView(recommendNote);
        initSmoothListener();
    }

    /**
     * Called from onLoadMore and has no body.
     */
    private void loadRecommendProduct() {//首页结束,猜你喜欢
    }

    /**
     * A non-empty list sets hasShowRecommend and turns load-more off; an empty list turns it on.
     * Either way the adapter is refreshed on the UI thread.
     */
    private void refreshRem(final List<RemData> remDatas) {//刷新首页猜你喜欢
        post(new Runnable() {
            @Override
            public void run() {
                if (remDatas.size() > 0) {
                    hasShowRecommend = true;
                    smoothListView.setLoadMoreEnable(false);
                } else {
                    smoothListView.setLoadMoreEnable(true);
                }
                homePageAdapter.refreshData(remDatas);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both search views open the same search screen, and the scan view goes through the
        // permission check before the scanner opens.
        int id = v.getId();
        if (id == R.id.view_search || id == R.id.view_search_big) {
            SearchActivity.startSearch(getActivity());
        } else if (id == R.id.view_sweep) {//调取扫码功能
            checkP();
        }
    }

    @Override
    public void onRefresh() {
        loadServiceData(false);
    }

    @Override
    public void onLoadMore() {
        loadRecommendProduct();
    }

    private void handleTitleBarColorEvaluate() {
        // While the ad top is below the list top, only the alpha changes: a top of 30 dp gives 1 -
        // 30/60 = 0.5, and at 60 dp or more it is clamped to 0, hiding the bar.
        if (adViewTopSpace > 0) {
            float fraction = 1 - adViewTopSpace * 1.0f / 60;
            if (fraction < 0) {
                fraction = 0;
            }
            homePageTop.setAlpha(fraction);
        } else {
            float space = Math.abs(adViewTopSpace) * 1.0f;
            // Share of the scroll range already passed: with a top of -65 and a height of 180 it
            // is 65 / (180 - 50) = 0.5, and it is clamped to the range 0 to 1.
            float fraction = space / (adViewHeight - titleViewHeight);
            if (fraction < 0) {
                fraction = 0;
            }
            if (fraction > 1) {
                fraction = 1;
            }
            homePageTop.setAlpha(1f);
            // At full fraction or when sticky, the bar gets the solid toolbar color and the wide
            // search field replaces the small one; the animation plays only when that field was
            // GONE, so it does not restart on every scroll event.
            if (fraction >= 1 || isStickyTop) {
                isStickyTop = true;
                viewSweepBg.setAlpha(0);
                viewSearchBg.setAlpha(0);
                homePageTop.setBackgroundColor(getActivity().getResources().getColor(R.color.toolbar_background));
                viewSearch.setVisibility(View.GONE);
                if (viewSearchBig.getVisibility() == View.GONE) {
                    viewSearchBig.setVisibility(View.VISIBLE);
                    viewSearchBig.startAnimation(inFromLeftAnimation());
                    viewtopLine.setVisibility(View.VISIBLE);
                }
            } else {
                // Below full fraction the small search is shown, its background and the scan
                // background fade by 1 - fraction, and the bar color is blended from transparent
                // toward the toolbar color.
                viewtopLine.setVisibility(View.GONE);
                viewSearchBig.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);
                viewSweepBg.setAlpha(1 - fraction);
                viewSearchBg.setAlpha(1 - fraction);
                homePageTop.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(getActivity(), fraction, R.color.transparent, R.color.toolbar_background));
            }
        }
    }

    private Animation inFromLeftAnimation() {//搜索动画
        // Moves from one parent width to the left into place, vertically fixed, over 500 ms,
        // speeding up as it goes.
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

}
