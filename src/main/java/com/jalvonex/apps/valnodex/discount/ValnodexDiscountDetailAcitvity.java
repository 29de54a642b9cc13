/*
 * Shows one discounted group-buy product and lets the user pick a quantity, buy it or share it.
 * Each static launcher packs a ValnodexDiscountBean into the intent. onCreate reads it back and
 * initData sends an asynchronous request for the product. When a non-empty response arrives,
 * detailBean and isCanShare are filled in, then the menu is refreshed and bindDataToView,
 * initOpView and webViewOp run in that order. detailBean stays null until that response arrives,
 * so every method that reads it depends on the request having completed. The share dialog is kept
 * in a field so that later activity results can be forwarded to it.
 */
package com.jalvonex.apps.valnodex.discount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.MyBaseActivity;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountBean;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountDetailBean;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountRowBean;
import com.jalvonex.apps.valnodex.h5.common.HtmlUtils;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;
import com.jalvonex.apps.valnodex.utils.share.ShareDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener, but only for the buy button; the plus and minus buttons
 * get their own anonymous listeners in initOpView.
 */
public class ValnodexDiscountDetailAcitvity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which every launcher stores the bean and from which onCreate reads it
     * back.
     */
    private static final String HOTDETIAL_DATA_KEY = "vo";

    private View increaseBtn;
    private View decreaseBtn;
    private TextView buyNumTv;
    private ValnodexDiscountBean valnodexDiscountBean;
    private ValnodexDiscountDetailBean detailBean;
    /**
     * IMG_WIDTH and IMG_HEIGHT give the 24:13 aspect ratio of the banner image, not pixel sizes.
     */
    private static final int IMG_WIDTH = 24;
    private static final int IMG_HEIGHT = 13;
    /**
     * Null until the share menu item is tapped, so onActivityResult has to check it before
     * forwarding.
     */
    private ShareDialog mShareDialog;
    /**
     * False until a response arrives, which keeps the share item hidden in the first menu pass.
     */
    private boolean isCanShare;

    /**
     * Launches with a bean that already exists; initData only reads its goods and promotion IDs.
     */
    public static void startHot(Context context, ValnodexDiscountBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, ValnodexDiscountDetailAcitvity.class);
        intent.putExtra(HOTDETIAL_DATA_KEY, bean);
        context.startActivity(intent);
    }

    /**
     * Builds a bean holding just the two IDs, which is all initData needs to request the full
     * detail.
     */
    public static void startHotByPromIdAndGoodsId(Context context, Long promID, Long goodsId) {
        ValnodexDiscountBean bean = new ValnodexDiscountBean();
        bean.setPromotionID(promID);
        bean.setGoodsID(goodsId);
        Intent intent = new Intent();
        intent.setClass(context, ValnodexDiscountDetailAcitvity.class);
        intent.putExtra(HOTDETIAL_DATA_KEY, bean);
        context.startActivity(intent);
    }

    /**
     * Same as the ID-based launcher, but started for a result under the caller's request code.
     */
    public static void startResultHotByPromIdAndGoodsId(Activity activity, int requestCode, Long promID, Long goodsId) {
        ValnodexDiscountBean bean = new ValnodexDiscountBean();
        bean.setPromotionID(promID);
        bean.setGoodsID(goodsId);
        Intent intent = new Intent();
        intent.setClass(activity, ValnodexDiscountDetailAcitvity.class);
        intent.putExtra(HOTDETIAL_DATA_KEY, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startResultHot(Activity activity, ValnodexDiscountBean bean, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ValnodexDiscountDetailAcitvity.class);
        intent.putExtra(HOTDETIAL_DATA_KEY, bean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_activity_detail_acitvity);

        decreaseBtn = findViewById(R.id.jian);
        increaseBtn = findViewById(R.id.jia);
        buyNumTv = (TextView) findViewById(R.id.tv_buynum);

        // The serialized bean supplies the goodsID and promotionID sent in the request.
        valnodexDiscountBean = (ValnodexDiscountBean) getIntent().getSerializableExtra(HOTDETIAL_DATA_KEY);
        initData(valnodexDiscountBean);
    }

    private void initData(ValnodexDiscountBean valnodexDiscountBean) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        // These parameters are serialized with Gson into a single JSON string sent as "req_str".
        paramsMap.put("goodsID", valnodexDiscountBean.getGoodsID());
        paramsMap.put("promotionID", valnodexDiscountBean.getPromotionID());
        paramsMap.put("scope", "11202");
        paramsMap.put("substationID", "1");

        HttpGroup.HttpSetting setting = new HttpGroup.HttpSetting();
        setting.setBaseUrl(Constant.SHOPPING_URL);
        setting.setEffect(1);
        setting.setNotifyUser(true);
        setting.putMapParams("method", "getValnoDexGroupBuyInfosApp");
        setting.putMapParams("req_str", new Gson().toJson(paramsMap));
        AreaStore areaStore = new AreaStore(getApplicationContext());

        // The stored geo ID falls back to "3" when no value is saved; it is parsed to an int and
        // mapped to area IDs sent as "ps".
        setting.putMapParams("ps", areaStore.getAreaIdsById(Integer.parseInt(CommonBase.getLocalString("currentLastGeoId", "3"))));
        setting.setListener(new HttpGroup.OnCommonListener() {

            @Override
            public void onReady(HttpGroup.HttpSettingParams params) {

            }

            @Override
            public void onError(HttpGroup.HttpError e) {

            }

            @Override
            public void onEnd(HttpGroup.HttpResponse response) {

                // An empty response body skips all parsing, so the screen keeps its initial layout
                // and the share item stays hidden.
                String json = response.getString();

                if (!TextUtils.isEmpty(json)) {
                    JsonElement je = JsonParserUtil.getDataElement(json);
                    detailBean = ValnodexDiscountDetailBean.initBean(je.getAsJsonObject());
                    isCanShare = detailBean.getIsCanShare();

                    // invalidateOptionsMenu comes first so onPrepareOptionsMenu rebuilds the menu
                    // with the isCanShare value just set; the binders then read the fresh
                    // detailBean.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            invalidateOptionsMenu();

                            bindDataToView();
                            initOpView();

                            webViewOp(detailBean.getGraphicDetails());
                        }
                    });
                }
            }
        });
        // Queues the request on the activity's asynchronous pool; the listener above handles the
        // result.
        getHttpGroupaAsynPool().add(setting);
    }

    private void bindDataToView() {

        SimpleDraweeView productIMG = (SimpleDraweeView) findViewById(R.id.img_discount);
        // Height is the screen width scaled by 13/24; for example, a width of 1080 px gives 1080 /
        // 24 * 13 = 585 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), (int) (DPIUtil.getWidth() / (float) IMG_WIDTH * IMG_HEIGHT));
        productIMG.setLayoutParams(lp);
        FrescoUtils.setOnlineImage(productIMG, detailBean.getPicUrl());

        // The sold-out overlay is shown exactly when the product cannot be bought.
        if (detailBean.isCanBuy()) {
            findViewById(R.id.img_discount_over).setVisibility(View.GONE);
        } else {
            findViewById(R.id.img_discount_over).setVisibility(View.VISIBLE);
        }

        TextView promotionPriceTv = (TextView) findViewById(R.id.tv_promotion_price);
        promotionPriceTv.setText(detailBean.getPromotionPrice());

        TextView markPriceTv = (TextView) findViewById(R.id.tv_mark_price);
        markPriceTv.setText(detailBean.getOrginalPrice());

        TextView personNumTv = (TextView) findViewById(R.id.tv_people_num);
        personNumTv.setText(detailBean.getHasBuyNum());

        TextView tvSurplus = (TextView) findViewById(R.id.tvSurplus);
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
        // there is no remaining-stock text.
        if (TextUtils.isEmpty(detailBean.getSurplus())) {
            tvSurplus.setVisibility(View.INVISIBLE);
        } else {
            tvSurplus.setVisibility(View.VISIBLE);
            tvSurplus.setText(detailBean.getSurplus());
        }

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);

        String title;

        title = detailBean.getDescription();

        // Drops everything up to and including the first marker character; if the marker sits at
        // index 4, the text starts from index 5.
        if (title.contains("\u3011")) {
            title = title.substring(title.indexOf("\u3011")+1, title.length());
        }

        tvTitle.setText(title);

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        LinearLayout propertiesView = (LinearLayout) findViewById(R.id.propertiesView);

        View pItem;

        ImageView point;

        TextView text;

        // A single params object is shared by every row's dot; each row sets it again with the
        // same margin rule before assigning it.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The time-range row is added only when both the start and end values are present.
        if (!TextUtils.isEmpty(detailBean.getStartTime())&&!TextUtils.isEmpty(detailBean.getEndTime())){

            pItem = layoutInflater.inflate(R.layout.item_discount_pro, null);

            point = (ImageView) pItem.findViewById(R.id.pointImag);

            text = (TextView) pItem.findViewById(R.id.text);

            text.setText("\u6d3b\u52a8\u65f6\u95f4: " + detailBean.getStartTime() + " - " + detailBean.getEndTime());

            // The dot's top margin is half the text line height so it lines up with the first text
            // line; a 40 px line height gives 20 px.
            lp1.setMargins(0, (int) (text.getLineHeight() * 0.5), 0, DPIUtil.dip2px(5));

            point.setLayoutParams(lp1);

            propertiesView.addView(pItem);
        }

        if (!TextUtils.isEmpty(detailBean.getSendTime())) {

            pItem = layoutInflater.inflate(R.layout.item_discount_pro, null);

            point = (ImageView) pItem.findViewById(R.id.pointImag);

            text = (TextView) pItem.findViewById(R.id.text);

            text.setText("\u53d1\u8d27\u65f6\u95f4: " + detailBean.getSendTime());

            lp1.setMargins(0, (int) (text.getLineHeight() * 0.5), 0, DPIUtil.dip2px(5));

            point.setLayoutParams(lp1);

            propertiesView.addView(pItem);

        }

        // The ship-area row reads from the output data object, not from detailBean directly.
        if (!TextUtils.isEmpty(detailBean.getOutputData().getShipArea())) {

            pItem = layoutInflater.inflate(R.layout.item_discount_pro, null);

            point = (ImageView) pItem.findViewById(R.id.pointImag);

            text = (TextView) pItem.findViewById(R.id.text);

            text.setText("\u914d\u9001\u533a\u57df: " + detailBean.getOutputData().getShipArea());

            lp1.setMargins(0, (int) (text.getLineHeight() * 0.5), 0, DPIUtil.dip2px(5));

            point.setLayoutParams(lp1);

            propertiesView.addView(pItem);

        }

        // Each extra row bean becomes one "title: content" line, appended after the fixed rows in
        // list order.
        if (detailBean.getValnodexDiscountRowBeans() != null && detailBean.getValnodexDiscountRowBeans().size() != 0) {

            for (ValnodexDiscountRowBean bean : detailBean.getValnodexDiscountRowBeans()) {
                pItem = layoutInflater.inflate(R.layout.item_discount_pro, null);

            point = (ImageView) pItem.findViewById(R.id.pointImag);

            text = (TextView) pItem.findViewById(R.id.text);

                text.setText(bean.getRowTitle() + ": "
                        + bean.getRowContent());

                lp1.setMargins(0, (int) (text.getLineHeight() * 0.5), 0, DPIUtil.dip2px(5));

                point.setLayoutParams(lp1);

                propertiesView.addView(pItem);
            }
        }
    }

    /**
     * Loads the product's HTML description into the WebView with settings that fit wide content to
     * the screen.
     */
    private void webViewOp(String html) {
        WebView webview = (WebView) findViewById(R.id.webview);
        WebSettings ws = webview.getSettings();

        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);

        webview.requestFocus();

        try {
            // The viewport tag plus CSS forces paragraphs, tables and images to full width, with
            // image height following from that width.
            String meta = "<meta name=\"viewport\" content=\"width=device-width," +
                    " minimum-scale=0.0, maximum-scale=1.0, user-scalable=yes\" /> " +
                    "<style>*{ margin:0; padding:0;} p,div,table{ width:100% !important;}" +
                    " img,p img,div img,table img{ width:100% !important; height:auto !important;}</style>";
            // With a null base URL the HTML is loaded as inline data, so relative links in it have
            // nothing to resolve against.
            webview.loadDataWithBaseURL(null, HtmlUtils.autoFixHtmlBody((meta + html)), "text/html", "utf-8", null);
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measures with unspecified width and height, letting the view size itself to its
            // content.
            webview.measure(w, h);

        } catch (Exception e) {
            // Any exception while loading is printed and swallowed, leaving the rest of the screen
            // usable.
            e.printStackTrace();
        }

    }

    private void initOpView() {
        // The quantity starts at the product's minimum amount; the TextView is the only place the
        // current count is kept.
        buyNumTv.setText(detailBean.getMinAmount() + "");
        View goBuyBtn = findViewById(R.id.discount_baybtn);

        increaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reads the count back from the text, so the displayed value is the
                // source of truth.
                int oldNum = Integer.parseInt(buyNumTv.getText().toString());
                // detailBean.checkCanbuy decides whether the new count is allowed; if it is not,
                // the count stays and a toast is shown.
                if (detailBean.checkCanbuy(oldNum + 1)) {
                    oldNum++;
                    buyNumTv.setText("" + oldNum);
                } else {
                    ToastUtils.show("\u5df2\u8fbe\u5230\u6b64\u5546\u54c1\u6700\u5927\u8d2d\u4e70\u6570\u91cf");
                }
                // The button is disabled and re-enabled by a runnable posted with a 300 delay, so
                // taps in between are ignored.
                increaseBtn.setEnabled(false);
                post(new Runnable() {
                    @Override
                    public void run() {
                        increaseBtn.setEnabled(true);
                    }
                }, 300);
            }
        });

        decreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldNum = Integer.parseInt(buyNumTv.getText().toString());
                // With a minimum of 2 and the count at 2, this checks 1, and the count stays at 2
                // if checkCanbuy rejects it.
                if (detailBean.checkCanbuy(oldNum - 1)) {
                    oldNum--;
                    buyNumTv.setText("" + oldNum);
                } else {
                    ToastUtils.show("\u5df2\u8fbe\u5230\u6b64\u5546\u54c1\u6700\u5c0f\u8d2d\u4e70\u6570\u91cf");
                }
                decreaseBtn.setEnabled(false);
                post(new Runnable() {
                    @Override
                    public void run() {
                        decreaseBtn.setEnabled(true);
                    }
                }, 300);
            }
        });

        // The buy button's colour and its enabled state both follow isCanBuy, so a sold-out item
        // shows a greyed, untappable button.
        if (detailBean.isCanBuy()) {
            goBuyBtn.setBackgroundColor(getResources().getColor(R.color.app_theme_red));
        } else {
            goBuyBtn.setBackgroundColor(getResources().getColor(R.color.app_notes_text_color));
        }

        goBuyBtn.setEnabled(detailBean.isCanBuy());
        goBuyBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share dialog, if one was opened, so it can handle what the
        // sharing platform returns.
        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name used here must match the one in onPause so the analytics start and end
        // events pair up.
        MobclickAgent.onPageStart("\u6d3b\u52a8\u8be6\u7ec6");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u6d3b\u52a8\u8be6\u7ec6");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before inflating because invalidateOptionsMenu calls this again,
        // which would otherwise add duplicate items.
        menu.clear();
        getMenuInflater().inflate(com.jalvonex.apps.valnodex.R.menu.tuanproduct_detail, menu);
        menu.findItem(R.id.menu_item_share).setVisible(isCanShare);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == R.id.menu_item_share) {
            // A new dialog is created on each share tap and kept in the field, so onActivityResult
            // reaches the latest one.
            mShareDialog = new ShareDialog();

            ShareContentBean shareContentBean = new ShareContentBean();
            shareContentBean.setTitle(detailBean.getOutputData().getShareTitle());
            shareContentBean.setUrl(detailBean.getShareLine());
            shareContentBean.setPicUrl(detailBean.getOutputData().getSharePicUrl());
            shareContentBean.setDescription(detailBean.getOutputData().getShareContent());
            showShareDialog(shareContentBean);

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.discount_baybtn) {
            // Users who are not signed in are sent to login instead of checkout, and their
            // quantity choice is not carried over.
            if (SessionManager.isAuth()) {
                // These three fields are cleared on the same object that detailBean keeps, before
                // it goes into the intent extras.
                detailBean.getOutputData().setBabyDetail(null);
                detailBean.getOutputData().setListDsc(null);
                detailBean.getOutputData().setDetailDsc(null);

                Intent intent = new Intent(this, CheckOutCenterActivity.class);
                intent.putExtra("orderType", "9");
                // The quantity is passed as the TextView's text, not as an int.
                intent.putExtra("tuangounum", buyNumTv.getText().toString());
                intent.putExtra("tuanGoods", detailBean.getOutputData());
                startActivity(intent);
            } else {
                LoginActivity.startLogin(ValnodexDiscountDetailAcitvity.this);
            }
        }
    }

    private void showShareDialog(ShareContentBean shareContent) {
        // Sharing is offered only on the WEIXIN and WEIXIN_CIRCLE platforms.
        List<SHARE_MEDIA> platforms = new ArrayList<>();
        platforms.add(SHARE_MEDIA.WEIXIN);
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);

        mShareDialog.setUserShareContent(shareContent);
        mShareDialog.setSharePlatforms(platforms);
        mShareDialog.show(getSupportFragmentManager(), ShareDialog.TAG);
    }
}
