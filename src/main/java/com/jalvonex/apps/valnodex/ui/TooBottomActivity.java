/*
 * Hosts the app's main screen: a bottom tab bar whose four tab views switch between home,
 * category, shopping cart and personal fragments held in one array, plus a separate tab that opens
 * a web page. onCreate builds the cart service chain, wires the views, may show a full-screen ad,
 * selects the first tab, and registers a receiver that opens a finished download with the package
 * installer. Tab state is kept through enablement: setMenuEnd disables the selected tab's view,
 * and later code reads that flag to find the current tab. A self-repeating Handler message
 * refreshes the cart count badge once a second until onDestroy clears it.
 */
package com.jalvonex.apps.valnodex.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvonex.apps.valnodex.utils.ioc.IntentExcetion;
import com.jalvonex.apps.valnodex.utils.ioc.PageNotFoundExcetion;

import com.app.tootoo.faster.buy.control.buycar.ShoppingCarControl;
import com.app.tootoo.faster.buy.control.buycar.ShoppingCarService;
import com.app.tootoo.faster.buy.fragment.shoppingcar.BuyCarFragment;
import com.app.valnodex.faster.db.persistance.DatabaseReader;
import com.app.valnodex.faster.db.persistance.DatabaseWriter;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.tootoo.faster.db.service.ExGoodsCarService;
import com.app.tootoo.faster.homepage.fragment.CategoryFragment;
import com.app.tootoo.faster.jpush.MyReceiver;
import com.app.tootoo.faster.more.view.fragment.MoreFragment;
import com.app.tootoo.faster.personal.fragment.MyValnodexFragment;
import com.app.tootoo.faster.personal.fragment.ValnodexService;
import com.app.tootoo.faster.product.main.MainFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.service.DirUpdataService;
import com.jalvonex.apps.valnodex.utils.SecondScreenEntity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.utils.BitmapManager;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.jalvonex.apps.valnodex.utils.IntentPageBean;
import com.jalvonex.apps.valnodex.utils.GlobalImageCache;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.valnodex.app.umeng.UmengUtils;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import java.util.Map;

public class TooBottomActivity extends BaseActivity implements View.OnClickListener,
        ISimpleDialogListener
{

    /**
     * The four tab views and baomaoView receive clicks through onClick. adView is the ad overlay
     * that covers the tabs until it is dismissed.
     */
    private View kindview, mainview, shoppingview, mytooview, baomaoView, adView;
    private View citySelectOverlay;
    private SimpleDraweeView tobottomFirst, tobottomKind, tobottomBuyCar,
            tobottomMytoo, adImageView;
    private TextView tobottomTextFirst, tobottomTextKind, tobottomTextBuyCar,
            tobottomTextMytoo, numberView;
    /**
     * Counts back-key presses within the one-second window used by onKeyUp.
     */
    private int mainBackTimes = 0;
    // 四个Fragment全局变量
    private Fragment[] fragments = new Fragment[4];

    /**
     * Injected by name; the activity class started with a web_url extra when baomaoView is
     * clicked.
     */
    @Inject
    @Named("activitiesWebView")
    private Class activitiesWebView;
    /**
     * Injected map from page-type number to activity class. IntentPageBean uses it to turn an ad's
     * JSON into an Intent.
     */
    @Inject
    @Named("activityPageType")
    private Map<Integer, Class> intentMap;

    private ShoppingCarControl buyCarControlNew;
    /**
     * Runs a polling loop. Each message updates the badge, then re-sends a message with the same
     * what after 1000 ms, so one initial message from initView keeps the badge refreshing every
     * second.
     */
    protected Handler handler = new Handler()
    {
        @SuppressWarnings("deprecation")
        public void handleMessage(android.os.Message msg) {
            final int what = msg.what;
            // The badge update goes through AppContext's UI-thread runner. The next message is
            // queued only from inside that runnable.
            AppContext.getInstance().runOnUIThread(new Runnable() {
                public void run() {
                    setNumber();
                    Message mess = obtainMessage(what);
                    sendMessageDelayed(mess, 1000);
                }
            });
        }
    }; // 创建新的Handler

    /**
     * The reader/writer, service and control objects form one chain over the ContentResolver.
     * exGoodsCarService also supplies the badge count.
     */
    private ExGoodsCarService exGoodsCarService;
    private ShoppingCarService shoppingCarService;
    private ShoppingCarReader shoppingCarReader;
    private ShoppingCarWriter shoppingCarWriter;
    private DatabaseReader databaseReader;
    private DatabaseWriter databaseWriter;

    /**
     * Order matters here. initView must run before showAD and initFragment because both use
     * adView. showAD runs before initFragment so that a visible ad keeps the home tab unselected.
     * After initFragment, the method registers the download receiver, restricted to senders
     * holding the download-completed permission, and starts the update check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the activities tracked by AppContext before this one initialises, leaving it as
        // the root screen.
        AppContext.getInstance().clearActivitys();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toobottom);
        // Records this class as the main activity in AppContext and in the push receiver's static
        // field.
        AppContext.getInstance().mainActivity = TooBottomActivity.class;
        MyReceiver.mainActivity = TooBottomActivity.class;

        databaseReader = new DatabaseReader(getContentResolver());
        databaseWriter = new DatabaseWriter(getContentResolver());
        shoppingCarReader = new ShoppingCarReader(databaseReader);
        shoppingCarWriter = new ShoppingCarWriter(databaseWriter);
        exGoodsCarService = new ExGoodsCarService(getContentResolver());
        shoppingCarService = new ShoppingCarService(shoppingCarReader,
                shoppingCarWriter, exGoodsCarService);
        buyCarControlNew = new ShoppingCarControl(shoppingCarService);

        initView();

        showAD();

        ApplicationManager.clearBackStack();
        initFragment();

        // 注册下载监听
        registerReceiver(receiver, filter,
                "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS", null);

        // 检测是否有最新的APK
        ValnodexService.checkUpdateAPK(this, null);
    }

    /**
     * 第一次加载 城市选择框
     */
    private void toggleCityNoteOverlay() {
        // Runs only on the first call ever. The stored flag flips to false, so later launches skip
        // this. The overlay then gets a click listener that hides it.
        if (CommonBase.getLocalBoolean("isShowCitySelectOverlay", true)) {
            CommonBase.setLocalBoolean("isShowCitySelectOverlay", false);
            citySelectOverlay.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    citySelectOverlay.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 显示广告
     */
    private void showAD() {
        // The ad is shown only when the loader exists, the launching intent has isLoadAD set to
        // true, the loader reports isShowAD, and it returns a non-null entity. Every other path
        // hides adView.
        if (DirUpdataService.secondScreenLoader == null) {
            adView.setVisibility(View.GONE);
        } else {
            boolean isLoadAD = this.getIntent().getBooleanExtra("isLoadAD",
                    false);
            if (isLoadAD) {
                if (DirUpdataService.secondScreenLoader.isShowAD()) {

                    SecondScreenEntity secondScreenEntity = DirUpdataService.secondScreenLoader
                            .getScreenEntity();
                    if (secondScreenEntity == null) {
                        adView.setVisibility(View.GONE);
                    } else {
                        secondScreenViewShow(secondScreenEntity);
                    }
                } else {
                    adView.setVisibility(View.GONE);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示广告页
     */
    private void secondScreenViewShow(final SecondScreenEntity secondScreenEntity) {

        // Loads the ad image through the Fresco pipeline, with animations playing automatically.
        // Click handling and the auto-dismiss timer are attached only in onFinalImageSet, so none
        // of them exist until the final image has loaded.
        PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco
                .newDraweeControllerBuilder();
        controller.setUri(Uri.parse(secondScreenEntity.getPicPath()))
                .setAutoPlayAnimations(true)
                .setControllerListener(new ControllerListener<ImageInfo>()
                {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    // Each dismissal path below hides adView and then clicks mainview, which
                    // selects the home tab that initFragment skipped while the ad was visible.
                    @Override
                    public void onFinalImageSet(String id,
                            ImageInfo imageInfo, Animatable animatable) {

                        // Tapping the image first opens the ad's target page, then dismisses the
                        // ad.
                        adImageView
                                .setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v) {
                                        adImgOnClick(secondScreenEntity);
                                        adView.setVisibility(View.GONE);
                                        mainview.performClick();
                                    }
                                });

                        findViewById(R.id.layout_secondview_close)
                                .setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v) {
                                        adView.setVisibility(View.GONE);
                                        mainview.performClick();
                                    }
                                });

                        // Auto-dismisses 3000 ms after the image loads.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run() {
                                // If the user already closed the ad, this returns early so the
                                // home tab is not selected a second time.
                                if (adView.getVisibility() != View.VISIBLE) {
                                    return;
                                }
                                adView.setVisibility(View.GONE);
                                mainview.performClick();
                            }
                        }, 3000);

                    }

                    @Override
                    public void onIntermediateImageSet(String id,
                            ImageInfo imageInfo) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id,
                            Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }

                    @Override
                    public void onRelease(String id) {

                    }
                });
        DraweeController con = controller
                .build();
        adImageView.setController(con);

        // FIT_XY stretches the image to the view's bounds on both axes, ignoring its aspect ratio.
        adImageView.getHierarchy().setActualImageScaleType(
                ScalingUtils.ScaleType.FIT_XY);
    }

    /**
     * 根据Json数据跳转界面
     *
     * @param secondScreenEntity
     */
    private void adImgOnClick(SecondScreenEntity secondScreenEntity) {
        // Builds the target Intent from the ad's JSON and intentMap. If the page type has no known
        // activity, the code offers an upgrade dialog; any other failure shows a generic system
        // error.
        try {
            IntentPageBean intentPageBean = new IntentPageBean();
            intentPageBean.init(this,
                    secondScreenEntity.getCurrentJsonObject(), intentMap);

            startActivity(intentPageBean.putExtraByJson());
        } catch (IntentExcetion e) {
            PromptUtil.showMessage(this, R.string.system_error);
        } catch (PageNotFoundExcetion e) {
            // Request code 61 ties this dialog to onPositiveButtonClicked, which starts the manual
            // version check.
            SimpleDialogFragment
                    .createBuilder(this, getSupportFragmentManager())
                    .setTitle("提示")
                    .setMessage("您的版本太低，可能需要升级到最新版本才能使用该功能。")
                    .setPositiveButtonText("立即升级").setNegativeButtonText("稍后再说")
                    .setRequestCode(61)
                    .show();
        } catch (Exception e) {
            PromptUtil.showMessage(this, R.string.system_error);
        }
    }

    /**
     * An isGoCar extra opens the cart tab directly. Otherwise the home tab and the first-run city
     * overlay are set up only when the ad is not visible; when the ad is visible, dismissing it
     * does the selection.
     */
    private void initFragment() {
        boolean isGoCar = getIntent().getBooleanExtra("isGoCar", false);

        if (isGoCar) {
            shoppingview.performClick();
        } else {
            if (adView.getVisibility() != View.VISIBLE) {
                mainview.performClick();
                toggleCityNoteOverlay();
            }

        }
    }

    /**
     * Looks up the views and routes the five tab clicks to onClick. It also starts the badge loop
     * and decides whether baomaoView is shown.
     */
    private void initView() {
        citySelectOverlay = findViewById(R.id.city_select_overlay);
        adView = findViewById(R.id.layout_secondview);
        mainview = findViewById(R.id.mainview);
        tobottomFirst = (SimpleDraweeView) findViewById(R.id.tobottom_first);
        tobottomTextFirst = (TextView) findViewById(R.id.tobottom_text_first);
        tobottomKind = (SimpleDraweeView) findViewById(R.id.tobottom_kind);
        tobottomTextKind = (TextView) findViewById(R.id.tobottom_text_kind);
        tobottomBuyCar = (SimpleDraweeView) findViewById(R.id.tobottom_buycar);
        tobottomTextBuyCar = (TextView) findViewById(R.id.tobottom_text_buycar);
        tobottomMytoo = (SimpleDraweeView) findViewById(R.id.tobottom_mytoo);
        tobottomTextMytoo = (TextView) findViewById(R.id.tobottom_text_mytoo);
        kindview = findViewById(R.id.kindview);
        shoppingview = findViewById(R.id.shoppingcarview);
        mytooview = findViewById(R.id.mytooview);
        baomaoView = findViewById(R.id.baomaview);
        mainview.setOnClickListener(this);
        kindview.setOnClickListener(this);
        baomaoView.setOnClickListener(this);
        shoppingview.setOnClickListener(this);
        mytooview.setOnClickListener(this);

        numberView = (TextView) findViewById(R.id.numberView);
        adImageView = (SimpleDraweeView) findViewById(R.id.ad_iv);

        // Seeds the once-a-second badge loop; the message's what value is just carried forward.
        handler.sendMessage(handler.obtainMessage(1));

        // Visibility comes from the value stored on the previous run. The delayed task below
        // stores a new value, which only takes effect the next time initView runs.
        if (CommonBase.getLocalBoolean("baoma", false))
            baomaoView.setVisibility(View.VISIBLE);
        else
            baomaoView.setVisibility(View.GONE);
        // After a 5000 ms delay, stores ControllerViewUtils.isHideView's result for the R.id.BaoMa
        // view under the key "baoma".
        post(new Runnable()
        {
            @Override
            public void run() {
                CommonBase.setLocalBoolean("baoma", ControllerViewUtils
                        .isHideView(TooBottomActivity.class,
                                R.id.BaoMa));
            }

        }, 5000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A disabled mainview means the home tab is selected; fragments[0] being non-null means it
        // was built before.
        if (!mainview.isEnabled() && fragments[0] != null) {

            // After 50 ms, checks whether the home content is missing: main_frame has no children,
            // container is absent, or container is empty. In that case it drops the cached home
            // fragment and rebuilds and reselects it.
            post(new Runnable()
            {
                @Override
                public void run() {
                    boolean isNull = false;
                    if (((ViewGroup) findViewById(R.id.main_frame))
                            .getChildCount() == 0
                            || findViewById(R.id.container) == null
                            || ((ViewGroup) findViewById(R.id.container))
                            .getChildCount() == 0) {
                        isNull = true;
                    } else {
                        isNull = false;
                    }
                    if (isNull) {
                        fragments[0] = null;
                        setFragment(0);
                        setMenuEnd(0);
                    }
                }
            }, 50);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes all queued badge messages, ending the once-a-second loop started in initView.
        handler.removeCallbacksAndMessages(null);
        AppContext.getInstance().mLocationClient.stop();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);// 取消注册
    }

    /**
     * Hides every existing fragment, then either creates the fragment for this tab or shows the
     * cached one. Cached fragments get onResume called directly after 100 ms, because hide and
     * show only change visibility and do not resume the fragment. setMenuEnd is called separately
     * to update the bar.
     */
    private void setFragment(final int position) {
        // 先隐藏其他的fragment
        hideFragment();
        switch (position) {
            case 0:
                // 在改变的时候创建（已经存在的不会重新创建） ，保证只加载一次主页
                BitmapManager.imageViews.clear();
                GlobalImageCache.getLruBitmapCache().cleanMost();
                if (fragments[position] == null) {
                    MainFragment.MainFragmentTM mainFragmentTM = new MainFragment.MainFragmentTM(
                            R.id.main_frame);
                    // The fragment is created through ApplicationManager.go, and its instance is
                    // read back from the TM object and cached so later visits reuse it.
                    ApplicationManager.go(mainFragmentTM);
                    fragments[position] = mainFragmentTM.mainFragment;
                    showFragment(fragments[position]);
                } else {
                    // 显示已存在的
                    showFragment(fragments[position]);

                    post(new Runnable()
                    {
                        @Override
                        public void run() {

                            fragments[position].onResume();
                        }
                    }, 100);
                }
                break;
            case 1:
                if (fragments[position] == null) {
                    CategoryFragment mCategoryFragment = new CategoryFragment();
                    FragmentManager manager = getSupportFragmentManager();
                    // 开启Fragment事务
                    FragmentTransaction ft = manager.beginTransaction();
                    // 使用布局文件，添加或替换当前的Fragment
                    ft.replace(R.id.kind_frame, mCategoryFragment);
                    // Unlike the other tabs, the category fragment is added with replace in
                    // kind_frame. It is cached but not passed to showFragment.
                    ft.commit();
                    fragments[position] = mCategoryFragment;
                } else {
                    // 显示已存在的
                    showFragment(fragments[position]);
                    post(new Runnable()
                    {
                        @Override
                        public void run() {

                            fragments[position].onResume();
                        }
                    }, 100);
                }
                break;
            case 2:
                if (fragments[position] == null) {
                    // The cart fragment receives the ShoppingCarControl built in onCreate, so it
                    // shares that service chain.
                    BuyCarFragment.BuyCarFragmentConTM buyCarFragmentTM = new BuyCarFragment.BuyCarFragmentConTM(
                            R.id.cart_frame, buyCarControlNew);
                    ApplicationManager.go(buyCarFragmentTM);
                    fragments[position] = buyCarFragmentTM.buyCarFragment;
                } else {
                    // 显示已存在的
                    showFragment(fragments[position]);
                    // Besides onResume, a cached cart fragment is refreshed on each return, since
                    // cart contents may have changed while it was hidden.
                    post(new Runnable()
                    {
                        @Override
                        public void run() {

                            fragments[position].onResume();
                            ((BuyCarFragment) fragments[position]).refresh();
                        }
                    }, 100);
                }
                break;
            case 3:
                if (fragments[position] == null) {
                    MyValnodexFragment.MyValnodexFragementTM newMyValnodexFragementTM = new MyValnodexFragment.MyValnodexFragementTM(
                            R.id.personal_frame);
                    ApplicationManager.go(newMyValnodexFragementTM);
                    fragments[position] = newMyValnodexFragementTM.newMyValnodexFragment;
                } else {
                    // 显示已存在的
                    showFragment(fragments[position]);
                    post(new Runnable()
                    {
                        @Override
                        public void run() {

                            fragments[position].onResume();

                        }
                    }, 100);
                }
                break;
            case 4:
                if (fragments[position] == null) {
                    MoreFragment.MoreFragmentTM newMoreFragmentTM = new MoreFragment.MoreFragmentTM(
                            R.id.more_frame);
                    ApplicationManager.go(newMoreFragmentTM);
                    fragments[position] = newMoreFragmentTM.newMoreFragment;
                } else {
                    // 显示已存在的
                    showFragment(fragments[position]);
                }
                break;
        }
    }

    // 隐藏所有Fragment
    private void hideFragment() {
        // Uses one transaction per visible fragment. commitAllowingStateLoss avoids an exception
        // if the activity state was already saved.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && !fragments[i].isHidden()) {
                FragmentTransaction ft = getSupportFragmentManager()
                        .beginTransaction();
                ft.hide(fragments[i]).commitAllowingStateLoss();
            }
        }
    }

    // 显示化特定的Fragment
    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(fragment).commitAllowingStateLoss();
    }

    /**
     * Gives the selected tab the "select" icon and deep-red text and gives the others the plain
     * icon and black text. It disables only the selected tab's view, which setNumber and onResume
     * read as "current tab".
     */
    private void setMenuEnd(int M) {
        switch (M) {
            case 0:
                // Case 0 disables mainview but never re-enables it itself. Cases 1 to 3 re-enable
                // it.
                mainview.setEnabled(false);
                changView(tobottomFirst, tobottomTextFirst,
                        R.drawable.bottom_main_page_icon_select,
                        R.color.valnodex_app_color_deepred);
                changView(tobottomKind, tobottomTextKind,
                        R.drawable.bottom_kindsearch_icon,
                        R.color.too_app_color_black);
                changView(tobottomBuyCar, tobottomTextBuyCar,
                        R.drawable.bottom_buycar_icon,
                        R.color.too_app_color_black);
                changView(tobottomMytoo, tobottomTextMytoo,
                        R.drawable.bottom_my_icon,
                        R.color.too_app_color_black);
                kindview.setEnabled(true);
                shoppingview.setEnabled(true);
                mytooview.setEnabled(true);
                break;

            case 1:
                changView(tobottomFirst, tobottomTextFirst,
                        R.drawable.bottom_main_page_icon,
                        R.color.too_app_color_black);
                changView(tobottomKind, tobottomTextKind,
                        R.drawable.bottom_kindsearch_icon_select,
                        R.color.valnodex_app_color_deepred);
                changView(tobottomBuyCar, tobottomTextBuyCar,
                        R.drawable.bottom_buycar_icon,
                        R.color.too_app_color_black);
                changView(tobottomMytoo, tobottomTextMytoo,
                        R.drawable.bottom_my_icon,
                        R.color.too_app_color_black);
                mainview.setEnabled(true);
                kindview.setEnabled(false);
                shoppingview.setEnabled(true);
                mytooview.setEnabled(true);
                break;
            case 2:
                changView(tobottomFirst, tobottomTextFirst,
                        R.drawable.bottom_main_page_icon,
                        R.color.too_app_color_black);
                changView(tobottomKind, tobottomTextKind,
                        R.drawable.bottom_kindsearch_icon,
                        R.color.too_app_color_black);
                changView(tobottomBuyCar, tobottomTextBuyCar,
                        R.drawable.bottom_buycar_icon_select,
                        R.color.valnodex_app_color_deepred);
                changView(tobottomMytoo, tobottomTextMytoo,
                        R.drawable.bottom_my_icon,
                        R.color.too_app_color_black);
                mainview.setEnabled(true);
                kindview.setEnabled(true);
                shoppingview.setEnabled(false);
                mytooview.setEnabled(true);
                // Hides the badge right away on entering the cart. setNumber also keeps it hidden
                // while shoppingview stays disabled.
                numberView.setVisibility(View.GONE);
                break;
            case 3:
                changView(tobottomFirst, tobottomTextFirst,
                        R.drawable.bottom_main_page_icon,
                        R.color.too_app_color_black);
                changView(tobottomKind, tobottomTextKind,
                        R.drawable.bottom_kindsearch_icon,
                        R.color.too_app_color_black);
                changView(tobottomBuyCar, tobottomTextBuyCar,
                        R.drawable.bottom_buycar_icon,
                        R.color.too_app_color_black);
                changView(tobottomMytoo, tobottomTextMytoo,
                        R.drawable.bottom_my_icon_select,
                        R.color.valnodex_app_color_deepred);
                mainview.setEnabled(true);
                kindview.setEnabled(true);
                shoppingview.setEnabled(true);
                mytooview.setEnabled(false);
                break;
            default:
                break;
        }

    }

    /**
     * Sets the icon as the ImageView's background, not its image, and resolves the colour through
     * the deprecated getColor.
     */
    private void changView(ImageView x, TextView y, int resources, int id) {
        x.setBackgroundResource(resources);
        y.setTextColor(getResources().getColor(id));
    }

    @Override
    public void onClick(View view) {

        // Every tab click updates the bar before switching fragments. The baomaview case instead
        // starts a separate activity and leaves the tabs as they are.
        switch (view.getId()) {
            case R.id.mainview:
                setMenuEnd(0);
                setFragment(0);
                break;

            case R.id.kindview:
                setMenuEnd(1);
                setFragment(1);
                break;
            case R.id.baomaview:
                // The web_url value comes from ControllerViewUtils.showMessages for
                // R.string.baoma.
                Intent intent = new Intent(this, activitiesWebView);
                intent.putExtra("web_url", ControllerViewUtils
                        .showMessages(TooBottomActivity.class, R.string.baoma));
                startActivity(intent);
                break;
            case R.id.shoppingcarview:
                setMenuEnd(2);
                setFragment(2);
                break;
            case R.id.mytooview:
                setMenuEnd(3);
                setFragment(3);
                break;
            default:
                break;
        }
    }

    /**
     * Back needs two presses to exit. First press: mainBackTimes goes from 0 to 1, a toast shows,
     * and the count resets to 0 after 1000 ms. Second press before that reset: the count reaches 2
     * and the process is killed. Any other key goes to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            mainBackTimes++;
            if (mainBackTimes <= 1) {
                Toast.makeText(this, "再次返回退出", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run() {
                        mainBackTimes = 0;
                    }
                }, 1000);
                // Returns true, so the first back press is consumed and the activity does not
                // finish.
                return flag;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
        flag = super.onKeyUp(keyCode, event);
        return flag;
    }

    /**
     * Listens for the DownloadManager broadcast sent when a download completes.
     */
    IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

    /**
     * Turns a finished download into an install prompt. It reads the download id, resolves the
     * file's Uri through DownloadManager, and opens it as an APK.
     */
    BroadcastReceiver receiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent) {
            // get the refid from the download manager
            long myDwonloadID = intent
                    .getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // -1 is the default passed to getLongExtra, so it means the broadcast carried no id.
            if (myDwonloadID == -1) {
                return;
            }
            // take action, open the downloaded file
            DownloadManager dManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            Intent install = new Intent(Intent.ACTION_VIEW);
            Uri downloadFileUri = dManager
                    .getUriForDownloadedFile(myDwonloadID);
            // getUriForDownloadedFile returns null when the download did not succeed, so nothing
            // is opened.
            if (downloadFileUri == null) {
                return;
            }
            install.setDataAndType(downloadFileUri,
                    "application/vnd.android.package-archive");
            // NEW_TASK is required because the activity is started from the receiver's Context
            // rather than from an activity.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        }
    };

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only 61, the code set on the upgrade dialog in adImgOnClick, starts the manual version
        // check.
        if (requestCode == 61) {
            UmengUtils.manualCheckAppVersion(TooBottomActivity.this,
                    null);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    /**
     * Runs every second from the handler. The badge is hidden while the cart tab is selected
     * (shoppingview disabled) or the count is 0. Otherwise it shows the count, capped as text: 42
     * shows "42", 150 shows "99+".
     */
    @SuppressWarnings("deprecation")
    private void setNumber() {
        if (!shoppingview.isEnabled()) {
            numberView.setVisibility(View.GONE);
        } else {
            int totalBuyNum = getByCarNum();
            if (totalBuyNum != 0) {
                if (totalBuyNum <= 99) {
                    numberView.setText(totalBuyNum + "");
                    numberView.setVisibility(View.VISIBLE);
                } else {
                    numberView.setText("99+");
                    numberView.setVisibility(View.VISIBLE);
                }

            } else {
                numberView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The count comes from exGoodsCarService directly, not from the ShoppingCarControl used by the
     * cart fragment.
     */
    @SuppressWarnings("deprecation")
    private int getByCarNum() {
        return exGoodsCarService.getBuyGoodsNum();
    }


}
