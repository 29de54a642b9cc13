/*
 * Shows the detail page for one group-buy discount item and lets the user share it or buy it. The
 * task module creates this class and hands it the task bundle as arguments. When the view is
 * built, the bundle's discount bean is read and a shopping request is sent; its parse listener
 * turns a successful JSON reply into a detail bean. When the reply arrives, that bean is stored in
 * a field and drives several things: which time rows show, the price and description texts, the
 * banner image, the quantity stepper, the buy button and whether the share menu item is visible.
 * The buy button opens checkout with the chosen quantity when the cookie reader reports
 * verification, and otherwise opens login for a result.
 */
package com.app.tootoo.faster.valnodexDiscount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnodex.bean.gettootoogroupbuyinfosApp.input.ShoppingGetValnoDexGroupBuyInfosAppInputData;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountBean;
import com.jalvonex.apps.valnodex.discount.data.ValnodexDiscountDetailBean;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;

import com.app.tootoo.faster.R;
import com.app.valnodex.faster.db.persistance.CookieReader;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.MyActivity;
import com.valnodex.app.core.frame.taskStack.TaskModule;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.valnodex.app.core.utils.ui.PromptUtil;
import com.jalvonex.apps.valnodex.utils.share.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotActivityDetailFragment extends MyActivity {


    /**
     * Request code passed with the login intent that the buy button starts when the cookie reader
     * is not verified.
     */
    public static final int TUOTUOHUI_TO_LONGIN_RESQUETCODE = 1;

    /**
     * Reference size of the banner, used only as an aspect ratio: initView sets the image height
     * to screen width / 480 * 260, so a 1080-pixel-wide screen gives 1080 / 480 = 2.25, times 260
     * = 585 pixels.
     */
    private static int IMG_WIDTH = 480;
    private static int IMG_HEIGHT = 260;

    private TextView promotionPriceTv;
    private TextView markPriceTv;
    private TextView personNumTv;
    private SimpleDraweeView productIMG;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView sendtimeTv;
    private TextView receiptimeTv;
    private TextView descriptionTv;
    /**
     * Decrement and increment buttons for the quantity shown in discount_baynum; their listeners
     * are attached in initView.
     */
    private Button jian;
    private Button jia;

    private Gson gson = new Gson();
    private ShareDialog mShareDialog;

    /**
     * Stays false until details load and is read by onPrepareOptionsMenu, so the share item is
     * hidden before the request succeeds and also after a failed request.
     */
    private boolean isCanShare = false;

    private ValnodexDiscountBean valnodexDiscountBean;
    /**
     * Null until the shopping request succeeds and onEnd stores it. initView, the stepper methods,
     * the share item and the click handlers all read it, and none of them can run before it is
     * set.
     */
    private ValnodexDiscountDetailBean valnodexDiscountDetailBean;

    /**
     * Activity classes supplied by injection under these names and used as intent targets: login
     * when the cookie reader is not verified, checkout when it is.
     */
    @Inject
    @Named("loginActivity")
    private Class loginActivity;
    @Inject
    @Named("checkOutCenterActivity")
    private Class checkOutCenterActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for menu callbacks so that onPrepareOptionsMenu runs and can hide or show the
        // share item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    /**
     * Task module that hosts this page: doInit builds the instance and gives it the module's
     * bundle, which must carry the "vo" bean. doShow commits the instance that doInit stored, so
     * doInit has to run first or doShow passes null.
     */
    public static class HotActivityDetailFragmentTM extends TaskModule {

        public HotActivityDetailFragment hotActivityDetailFragment;

        @Override
        protected void doInit() {
            hotActivityDetailFragment = new HotActivityDetailFragment();
            hotActivityDetailFragment.setArguments(getBundle());
        }

        @Override
        protected void doShow() {
            replaceAndCommit(hotActivityDetailFragment);
        }
    }

    /**
     * Builds the page and starts the detail request. The view fields are bound before initdata
     * runs because the request's callback calls initView, which writes into those fields.
     */
    protected View realCreateViewMethod(LayoutInflater layoutInflater, ViewGroup viewGroup) {

        View view = inflate(R.layout.fragment_hot_detail);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        productIMG = (SimpleDraweeView) view.findViewById(R.id.img_discount);
        promotionPriceTv = (TextView) view.findViewById(R.id.tv_promotion_price);
        markPriceTv = (TextView) view.findViewById(R.id.tv_mark_price);
        personNumTv = (TextView) view.findViewById(R.id.tv_people_num);
        startTimeTv = (TextView) view.findViewById(R.id.tv_starttime);
        endTimeTv = (TextView) view.findViewById(R.id.tv_endtime);
        sendtimeTv = (TextView) view.findViewById(R.id.tv_sendtime);
        receiptimeTv = (TextView) view.findViewById(R.id.tv_receipttime);
        descriptionTv = (TextView) view.findViewById(R.id.tv_description);
        jian = (Button) view.findViewById(R.id.jian);
        jia = (Button) view.findViewById(R.id.jia);

        // The task bundle must carry a ValnodexDiscountBean under "vo". initdata dereferences it
        // right away.
        valnodexDiscountBean = (ValnodexDiscountBean) getArguments().getSerializable("vo");

        initdata(valnodexDiscountBean,view);

        return view;
    }


    /**
     * Rebuilds the menu from scratch on each call, so each menu invalidation re-applies the
     * visibility flags. Favorite and cart are always hidden, and share follows isCanShare.
     */
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.tuanproduct_detail, menu);
        menu.findItem(R.id.action_favorite).setVisible(false);
        menu.findItem(R.id.action_buycar).setVisible(false);
        menu.findItem(R.id.menu_item_share).setVisible(isCanShare);
        super.onPrepareOptionsMenu(menu);
    }


    /**
     * Only the share item is handled here; any other item is passed to the superclass, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        switch (item.getItemId()) {
            case R.id.menu_item_share:
                // A new dialog is built on every tap; showShareDialog relies on mShareDialog being
                // set first, and onActivityResult forwards results to the latest one.
                mShareDialog = new ShareDialog();
                showShareDialog(valnodexDiscountDetailBean.getShareContentBean());
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }
        return flag;
    }

    /**
     * Configures the dialog with the detail bean's share content and three platforms (Sina, WeChat
     * and WeChat circle), then shows it through the activity's support fragment manager under the
     * dialog's tag.
     */
    private void showShareDialog(ShareContentBean shareContent) {
        List<SHARE_MEDIA> sharePlatforms = new ArrayList<SHARE_MEDIA>();
        sharePlatforms.add(SHARE_MEDIA.SINA);
        sharePlatforms.add(SHARE_MEDIA.WEIXIN);
        sharePlatforms.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        mShareDialog.setUserShareContent(shareContent);
        mShareDialog.setSharePlatforms(sharePlatforms);
        mShareDialog.show(getActivity().getSupportFragmentManager(), ShareDialog.TAG);
    }

    /**
     * Sends the detail request and shows a progress dialog, which the end listener dismisses. The
     * parameters are the method name, a req_str JSON holding the goods and promotion IDs, a fixed
     * scope and the substation ID, plus a ps address string from the city service.
     */
    private void initdata(ValnodexDiscountBean valnodexDiscountBean, final View view) {
        showProgressDialog(true);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("method", "getValnoDexGroupBuyInfosApp");
        ShoppingGetValnoDexGroupBuyInfosAppInputData inputdata = new ShoppingGetValnoDexGroupBuyInfosAppInputData();
        inputdata.setGoodsID(valnodexDiscountBean.getGoodsID());
        inputdata.setPromotionID(valnodexDiscountBean.getPromotionID());
        inputdata.setScope("11202");
        // The stored "stationLocal" value defaults to "1"; Long.valueOf throws
        // NumberFormatException if the stored text is not a whole number.
        inputdata.setSubstationID(Long.valueOf(getLocalString("stationLocal", "1")));
        params.put("req_str", gson.toJson(inputdata));

        CityService ss2 = new CityService();
        // Looks up the address string by the last stored geo ID, passing an empty string when none
        // is stored.
        String ps = ss2.getBuyCarInputAddressByLastId(getLocalString("currentLastGeoId_b", ""), AppContext.getInstance().getContentResolver());
        params.put("ps", ps);


        (this.getBaseActivity()).execute(Constant.SHOPPING_URL, false, params, null, new HttpGroup.OnEndListener() {
            @Override
            public void onEnd(HttpResponse httpResponse) {
                // The progress dialog is dismissed before the result is checked, so it closes on
                // success and on failure alike.
                MyActivity.getBaseActivity().dismissProgressDialog();
                Entity resultObject = httpResponse.getResultObject();
                // On failure a short "data fetch failed" toast appears, the page keeps its
                // inflated defaults and the share item stays hidden.
                if (resultObject == null) {
                    Toast.makeText(getThisActivity(), "数据获取失败", Toast.LENGTH_SHORT).show();
                } else {
                    valnodexDiscountDetailBean = (ValnodexDiscountDetailBean) resultObject;
                    // The share item stays hidden until details load. Invalidating the menu
                    // re-runs onPrepareOptionsMenu with the new flag, so share can only be picked
                    // once valnodexDiscountDetailBean is set.
                    isCanShare = valnodexDiscountDetailBean.getIsCanShare();
                    initView(view);
                    getActivity().supportInvalidateOptionsMenu();
                }
            }
        }, new HttpGroup.OnParseListener() {
            @Override
            public Entity onParse(String s) {
                // JsonParser.parse throws on malformed text, and getAsJsonObject throws when the
                // top-level element is not an object, so only object-shaped replies reach the
                // success check.
                JsonParser parser = new JsonParser();
                JsonElement json = parser.parse(s);
                json.getAsJsonObject();

                // A reply that JsonParserUtil rejects yields null instead of a bean.
                if (JsonParserUtil.isSuccess(s)) {
                    ValnodexDiscountDetailBean detailBean = ValnodexDiscountDetailBean.initBean(JsonParserUtil.getDataElement(s).getAsJsonObject());
                    return detailBean;
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Fills the page from the loaded detail bean. Each of the four time rows is shown only when
     * its value is neither null nor empty. The end, send and receipt rows also toggle their
     * separator lines, while the start row has none.
     */
    private void initView(View view) {
        if (!"".equals(valnodexDiscountDetailBean.getStartTime())&& valnodexDiscountDetailBean.getStartTime()!=null){
            view.findViewById(R.id.view_starttime).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.view_starttime).setVisibility(View.GONE);
        }
        if (!"".equals(valnodexDiscountDetailBean.getEndTime())&& valnodexDiscountDetailBean.getEndTime()!=null){
            view.findViewById(R.id.view_endtime).setVisibility(View.VISIBLE);
            view.findViewById(R.id.viewline_endtime).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.view_endtime).setVisibility(View.GONE);
            view.findViewById(R.id.viewline_endtime).setVisibility(View.GONE);
        }
        if (!"".equals(valnodexDiscountDetailBean.getSendTime())&& valnodexDiscountDetailBean.getSendTime()!=null){
            view.findViewById(R.id.view_sendtime).setVisibility(View.VISIBLE);
            view.findViewById(R.id.viewline_sendtime).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.view_sendtime).setVisibility(View.GONE);
            view.findViewById(R.id.viewline_sendtime).setVisibility(View.GONE);
        }
        if (!"".equals(valnodexDiscountDetailBean.getReceiptTime())&& valnodexDiscountDetailBean.getReceiptTime()!=null){
            view.findViewById(R.id.view_receipt).setVisibility(View.VISIBLE);
            view.findViewById(R.id.viewline_receipt).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.view_receipt).setVisibility(View.GONE);
            view.findViewById(R.id.viewline_receipt).setVisibility(View.GONE);
        }
        promotionPriceTv.setText(valnodexDiscountDetailBean.getPromotionPrice());
        markPriceTv.setText(valnodexDiscountDetailBean.getOrginalPrice());
        // Concatenating with an empty string turns the bought count into text, because setText
        // with a bare int would be read as a resource ID.
        personNumTv.setText(valnodexDiscountDetailBean.getHasBuyNum() + "");
        startTimeTv.setText(valnodexDiscountDetailBean.getStartTime());
        endTimeTv.setText(valnodexDiscountDetailBean.getEndTime());
        receiptimeTv.setText(valnodexDiscountDetailBean.getReceiptTime());
        descriptionTv.setText(valnodexDiscountDetailBean.getDescription());
        sendtimeTv.setText(valnodexDiscountDetailBean.getSendTime());

        // The sold-out overlay shows exactly when buying is not allowed, and the buy button is
        // disabled on the same condition further down.
        if(valnodexDiscountDetailBean.isCanBuy()){
            view.findViewById(R.id.img_discount_over).setVisibility(View.GONE);
        }else{
            view.findViewById(R.id.img_discount_over).setVisibility(View.VISIBLE);
        }

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(valnodexDiscountDetailBean.getPicUrl()))
                .setAutoPlayAnimations(true)
                .build();
        productIMG.setController(controller);
        // Uses the full screen width and the 480:260 ratio for the height; FIT_CENTER then scales
        // the picture inside that box without cropping it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidth(), (int) (DPIUtil.getWidth() / (float) IMG_WIDTH * IMG_HEIGHT));
        productIMG.setLayoutParams(params);
        productIMG.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        // After each step the button is disabled for 300 ms to absorb rapid repeat taps. The
        // no-argument Handler binds to the current thread's looper, which is the UI thread inside
        // a click listener.
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setJiaBtn();
                jia.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jia.setEnabled(true);
                    }
                },300);
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setJianBtn();
                jian.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jian.setEnabled(true);
                    }
                },300);
            }
        });

        // Opens the description screen with the full detail bean, stored under the bean class's
        // simple name as the extra key.
        view.findViewById(R.id.view_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getThisActivity(), ValnodexDetailDescActivity.class);
                intent.putExtra(ValnodexDiscountDetailBean.class.getSimpleName(),valnodexDiscountDetailBean);
                startActivity(intent);
            }
        });
        // The quantity starts at the bean's minimum amount. The stepper methods parse this text
        // back into an int, so it must stay a plain integer.
        discount_baynum = (TextView) view.findViewById(R.id.tv_buynum);
        discount_baynum.setText(""+valnodexDiscountDetailBean.getMinAmount());
        Button discount_baybtn = (Button) view.findViewById(R.id.discount_baybtn);
        discount_baybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored cookie data to decide between going to checkout and going to
                // login.
                CookieReader cookieReader =
                        new CookieReader(DbHelper.getDatabaseReader(getThisActivity().getContentResolver()));
                if (cookieReader.isVerify()) {
                    // These clears change a copy of the detail bean, so the "more" view still
                    // passes the full description and detail fields.
                    ValnodexDiscountDetailBean tuanBean = gson.fromJson(gson.toJson(valnodexDiscountDetailBean), ValnodexDiscountDetailBean.class);
                    tuanBean.setGraphicDetails(null);
                    tuanBean.setDescription(null);
                    tuanBean.getOutputData().setBabyDetail(null);
                    tuanBean.getOutputData().setListDsc(null);
                    tuanBean.getOutputData().setDetailDsc(null);

                    Intent intent = new Intent();
                    intent.setClass(getThisActivity(), checkOutCenterActivity);
                    // Checkout receives order type "9", the quantity currently shown and the
                    // trimmed output data of the copied bean.
                    intent.putExtra("orderType", "9");
                    intent.putExtra("tuangounum", discount_baynum.getText().toString());
                    intent.putExtra("tuanGoods",tuanBean.getOutputData());
                    getThisActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getThisActivity(), loginActivity);
                    // Login is started from the hosting activity with the request code, so the
                    // result is delivered to that activity.
                    getThisActivity().startActivityForResult(intent, TUOTUOHUI_TO_LONGIN_RESQUETCODE);
                }
            }
        });
        // Uses the same condition as the sold-out overlay above.
        discount_baybtn.setEnabled(valnodexDiscountDetailBean.isCanBuy());
    }

    /**
     * Lowers the shown quantity by one when the bean accepts the new value. For example, shown "3"
     * checks 2; if accepted the text becomes "2", otherwise a minimum-quantity message appears and
     * the text stays "3".
     */
    private void setJianBtn() {
        int num = Integer.parseInt(discount_baynum.getText().toString());
        if(valnodexDiscountDetailBean.checkCanbuy(num-1)){
            num -=1;
            discount_baynum.setText(""+num);
        }else{
            PromptUtil.showMessage(getThisActivity(), "已达到此商品最小购买数量");
        }
    }

    /**
     * Raises the shown quantity by one when the bean accepts it. For example, shown "3" checks 4;
     * if rejected the text stays "3" and a maximum-quantity message appears.
     */
    private void setJiaBtn() {
        int num = Integer.parseInt(discount_baynum.getText().toString());
        if(valnodexDiscountDetailBean.checkCanbuy(num+1)){
            num +=1;
            discount_baynum.setText(""+num);
        }else{
            PromptUtil.showMessage(getThisActivity(), "已达到此商品最大购买数量");
        }
    }


    /**
     * Every result is forwarded to the share dialog once one has been created; before the first
     * share tap there is nothing to forward to.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (mShareDialog != null) {
            mShareDialog.onActivityResult(requestCode, resultCode, resultIntent);
        }
    }
    /**
     * Quantity display shared by initView, the stepper methods and the buy handler. It is assigned
     * in initView, before any of the listeners that read it are attached.
     */
    private TextView discount_baynum;
}
