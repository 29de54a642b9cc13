/*
 * Product-detail screen that acts as the View half of GoodsDetailContract. The presenter pushes
 * data through the show methods, and each one hands its widget updates to post. The layout is two
 * pages inside a JDFlipPageLayout. The first page holds the image banner, the price, promotion,
 * address and purchase controls. The second page has two tabs that switch between an HTML
 * description in a WebView and a list of properties. SwitchPageFirst and SwitchPageSecond decide
 * when a drag should flip between the pages, and the host is told of each flip through
 * GoodsdetialInter.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvonex.apps.valnodex.BaseFragment;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.PromotionDialog;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.PromotionDialogModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.SavInfoDialog;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.SavInfoDialogModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.AddressModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.CollectModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.CommentModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.GoodsOpModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PromotionModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.SavInfoModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.TagModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.view.JDFlipPageLayout;
import com.jalvonex.apps.valnodex.goods.goodsDetail.view.JDScrollView;
import com.jalvonex.apps.valnodex.goods.goodsDetail.view.ScrollStateListener;
import com.jalvonex.apps.valnodex.goods.goodsDetail.view.SwitchListner;
import com.jalvonex.apps.valnodex.goods.view.MyGoodsLabelView;
import com.jalvonex.apps.valnodex.h5.common.HtmlUtils;
import com.jalvonex.apps.valnodex.more.AdviceActivity;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.Dialog.GeoSelectDialog;
import com.jalvonex.apps.valnodex.utils.FrescoUtils;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.jalvonex.apps.valnodex.utils.viewpager.ViewPagerActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class GoodsDetailFragment extends BaseFragment implements GoodsDetailContract.View {
    public static final String TAG = "GoodsDetailFragment";
    /**
     * Set through setPresenter and used without a null check in click and dialog callbacks, so it
     * must be assigned before the user can interact with the screen.
     */
    private GoodsDetailContract.Presenter mPresenter;
    private JDFlipPageLayout jdFlipPageLayout;
    private JDScrollView jdScrollView;
    private ConvenientBanner convenientBanner;
    /**
     * Host callback that is told which page is showing. It is dereferenced when the flip layout
     * reports a state change, so it must be set before then.
     */
    private GoodsdetialInter goodsdetialInter;
    private TextView tabView1;
    private TextView tabView2;
    private TextView tvTitle;
    private TextView tvBrief;
    private TextView tvPrice;
    private TextView tvOriginalPrice;
    private MyGoodsLabelView tagPriceAndGoods;
    private View viewPromotion;
    private View viewGoodsSavInfo;
    private TextView tvgoodsSavInfo;
    private View viewAddress;
    private TextView tvAddress;
    private TextView promotionTag;
    private TextView promotionText;
    private TextView promotionMoreText;
    private WebView goodsDec;
    private LinearLayout goodsProperties;
    private View viewCanShopping;
    private TextView tvNoShopping;
    private View reduceGoods;
    private TextView goodsNum;
    private View addGoods;
    private View addGoodsShopping;
    private View viewGoodsPre;
    private TextView tvgoodsPre;
    /**
     * Kept so that later posted runnables and listeners can look up views that are not cached in
     * fields, such as view_to_up, promotionMore and pageSecond.
     */
    private View rootView;
    /**
     * Text colours for the selected and unselected detail tabs, read from resources in onCreate
     * before any view exists.
     */
    private int colorSelected;
    private int colorDefalut;

    /**
     * Factory that stores the host page-switch callback. Creating the fragment another way leaves
     * goodsdetialInter null.
     */
    public static GoodsDetailFragment newIntance(GoodsdetialInter goodsdetialInter) {
        GoodsDetailFragment goodsDetailFragment = new GoodsDetailFragment();
        goodsDetailFragment.setGoodsdetialInter(goodsdetialInter);
        return goodsDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        colorSelected = getResources().getColor(R.color.app_theme_red);
        colorDefalut = getResources().getColor(R.color.app_important_text_color);
    }

    @Override
    protected void mhandleMessage(Message msg) {

    }

    public void setGoodsdetialInter(GoodsdetialInter goodsdetialInter) {
        this.goodsdetialInter = goodsdetialInter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flip layout starts hidden. showGoodsTitle makes it visible, so nothing shows until a
        // title arrives.
        rootView = inflater.inflate(R.layout.fragment_goods_detail, container, false);
        jdFlipPageLayout = (JDFlipPageLayout) rootView.findViewById(R.id.flipLayout);
        jdFlipPageLayout.setVisibility(View.GONE);
        jdScrollView = (JDScrollView) rootView.findViewById(R.id.jdScrollView);
        convenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);

        tvTitle = (TextView) rootView.findViewById(R.id.tvgoodsTitle);
        tvBrief = (TextView) rootView.findViewById(R.id.tvGoodsBrief);
        tvPrice = (TextView) rootView.findViewById(R.id.tvShowprice);
        tvOriginalPrice = (TextView) rootView.findViewById(R.id.tvOriginalprice);
        tagPriceAndGoods = (MyGoodsLabelView) rootView.findViewById(R.id.tagPriceAndGoods);
        viewPromotion = rootView.findViewById(R.id.viewPromotion);
        viewGoodsSavInfo = rootView.findViewById(R.id.viewGoodsSavInfo);
        tvgoodsSavInfo = (TextView) rootView.findViewById(R.id.tvgoodsSavInfo);
        viewAddress = rootView.findViewById(R.id.viewAddress);
        tvAddress = (TextView) rootView.findViewById(R.id.tvAddress) ;
        viewGoodsPre = rootView.findViewById(R.id.viewGoodsPre);
        tvgoodsPre= (TextView) rootView.findViewById(R.id.tvgoodsPre);
        promotionTag = (TextView) rootView.findViewById(R.id.promotionTag);
        promotionText = (TextView) rootView.findViewById(R.id.promotionText);
        promotionMoreText = (TextView) rootView.findViewById(R.id.promotionMoreText);
        goodsDec = (WebView) rootView.findViewById(R.id.webgoodsDec);
        goodsProperties = (LinearLayout) rootView.findViewById(R.id.goodsproperties);
        tabView1= (TextView) rootView.findViewById(R.id.tabview1);
        tabView2 = (TextView) rootView.findViewById(R.id.tabview2);
        tabView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the properties tab is showing. Clicking the tab that is already
                // selected changes nothing, and the two tabs always swap together.
                if(goodsProperties.getVisibility()==View.VISIBLE&&goodsDec.getVisibility()==View.GONE){
                    tabView1.setTextColor(colorSelected);
                    tabView2.setTextColor(colorDefalut);
                    goodsDec.setVisibility(View.VISIBLE);
                    goodsProperties.setVisibility(View.GONE);
                }
            }
        });
        tabView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the first tab: it switches only when the description is the one
                // visible.
                if(goodsProperties.getVisibility()==View.GONE&&goodsDec.getVisibility()==View.VISIBLE){
                    tabView1.setTextColor(colorDefalut);
                    tabView2.setTextColor(colorSelected);
                    goodsDec.setVisibility(View.GONE);
                    goodsProperties.setVisibility(View.VISIBLE);
                }
            }
        });
        // Makes the banner square at the width returned by DPIUtil.getWidth(). For example, a
        // width of 1080 gives a 1080 by 1080 banner.
        int oneImgWidth = DPIUtil.getWidth();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(oneImgWidth, oneImgWidth);
        convenientBanner.setLayoutParams(layoutParams);
        tvNoShopping = (TextView) rootView.findViewById(R.id.no_canShipping);

        viewCanShopping = rootView.findViewById(R.id.can_shipping);
        reduceGoods = rootView.findViewById(R.id.goods_reduce);
        addGoods = rootView.findViewById(R.id.goods_add);
        goodsNum = (TextView) rootView.findViewById(R.id.goods_num);
        addGoodsShopping=  rootView.findViewById(R.id.goods_add_shopping_car);
        View viewdown = rootView.findViewById(R.id.view_to_down);
        viewdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the description page is left to the presenter, which drives the flip.
                mPresenter.toDetailDec();
            }
        });
        // Starts loading only if setPresenter already ran. A presenter attached after the views
        // exist will not start itself here.
        if(mPresenter!=null){
            mPresenter.start();
        }
        // Flip wiring is added after every view lookup above has finished.
        initFlipPage();
        return rootView;
    }

    private void initFlipPage() {
        // The listeners are installed through post rather than inline, so the flip layout gets
        // them after onCreateView returns.
        post(new Runnable() {
            @Override
            public void run() {
                SwitchPageFirst switchPageFirst = new SwitchPageFirst();
                SwitchPageSecond switchPageSecond = new SwitchPageSecond();
                jdFlipPageLayout.initNOListener(switchPageFirst, switchPageSecond);
                jdFlipPageLayout.setScrollListener(new ScrollStateListener() {
                    @Override
                    public void onState(int state) {
                        // State 1 means the second page is now showing, and -1 means the first
                        // page is. The host is told, and the down and up hints are swapped. Any
                        // other state value is ignored.
                        if(state==1){
                            goodsdetialInter.switchSecond();
                            rootView.findViewById(R.id.view_to_down).setVisibility(View.GONE);
                            rootView.findViewById(R.id.view_to_up).setVisibility(View.VISIBLE);
                        }else if(state==-1){
                            goodsdetialInter.switchFrirst();
                            rootView.findViewById(R.id.view_to_down).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.view_to_up).setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Logged immediately, but the toast is deferred through post like every other update.
        Log.i(TAG, errorMsg);
        post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(errorMsg);
            }
        });

    }

    @Override
    public void showGoodsPics(final List<String> picList) {
        post(new Runnable() {
            @Override
            public void run() {
                // Each page gets its own LoadImageHolderView, created on demand by the banner.
                // picList supplies one URL per page.
                convenientBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new LoadImageHolderView();
                    }
                }, picList)
                        .setPageIndicator(new int[]{R.drawable.carousel_dot_indicator_state_normal, R.drawable.carousel_dot_indicator_state_select})
                        .setPointViewVisible(true)
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                // Auto-advances every 3000 milliseconds.
                convenientBanner.startTurning(3000);
                convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked position is not passed on. The viewer always receives the
                        // whole picture list as an array.
                        String[] pics = new String[picList.size()];
                        picList.toArray(pics);
                        ViewPagerActivity.startActivity(getActivity(), pics);
                    }
                });
            }
        });
    }

    @Override
    public void showGoodsPrice(final String goodsPrice, final String originalprice) {
        post(new Runnable() {
            @Override
            public void run() {
                tvPrice.setText(goodsPrice);
                // goodsPrice must be non-null because equals is called on it. When the two strings
                // differ, for example "99" and "129", the 129 is shown struck through. When they
                // are equal the original price is hidden.
                if (!goodsPrice.equals(originalprice)) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setText(originalprice);
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvOriginalPrice.setVisibility(View.GONE);
                }
                // The customer-service entry is wired here, so it does nothing until the first
                // price update. Each price update replaces the listener.
                rootView.findViewById(R.id.view_customer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(getActivity(), AdviceActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

    }

    @Override
    public void showGoodsTitle(final String goodsTitle) {
        post(new Runnable() {
            @Override
            public void run() {
                // Showing the title also reveals the whole flip layout that onCreateView hid.
                jdFlipPageLayout.setVisibility(View.VISIBLE);
                tvTitle.setText(goodsTitle);
            }
        });
    }

    @Override
    public void showGoodsBrief(final String goodsBrief) {
        post(new Runnable() {
            @Override
            public void run() {
                // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
                // brief line.
                if (TextUtils.isEmpty(goodsBrief)) {
                    tvBrief.setVisibility(View.GONE);
                } else {
                    tvBrief.setVisibility(View.VISIBLE);
                    tvBrief.setText(goodsBrief);
                }
            }
        });
    }

    @Override
    public void showGoodsAndPriceTag(final List<TagModel> tagModels) {
        post(new Runnable() {
            @Override
            public void run() {
                tagPriceAndGoods.setViewBeansP(tagModels);
            }
        });
    }

    @Override
    public void showSavInfo(final SavInfoModel savInfoModel) {
        post(new Runnable() {
            @Override
            public void run() {
                if (savInfoModel.isShowSav()) {
                    viewGoodsSavInfo.setVisibility(View.VISIBLE);
                    // The click behaviour comes from the model, so the presenter decides what
                    // tapping the service line does.
                    viewGoodsSavInfo.setOnClickListener(savInfoModel.getOnClickSav());
                    tvgoodsSavInfo.setText(savInfoModel.getContent());
                } else {
                    viewGoodsSavInfo.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showAddress(final AddressModel addressModel) {
        post(new Runnable() {
            @Override
            public void run() {
                // Address text and click action are both replaced on every call. There is no hide
                // branch, so the address row keeps its layout visibility.
                viewAddress.setOnClickListener(addressModel.getOnClickAddress());
                tvAddress.setText(addressModel.getCurrentAddress());
            }
        });
    }

    @Override
    public void showPromotionInfo(final PromotionModel promotionModel) {
        post(new Runnable() {
            @Override
            public void run() {
                // Two levels of visibility: promotionMore is only touched when the whole promotion
                // block is shown. When the block is hidden, the inner row keeps its previous
                // state.
                if (promotionModel.isShowPromotion()) {
                    rootView.findViewById(R.id.viewPromotion).setVisibility(View.VISIBLE);
                    promotionTag.setText(promotionModel.getShowTag());
                    promotionText.setText(promotionModel.getShowContent());
                    if (promotionModel.isHasMore()) {
                        rootView.findViewById(R.id.promotionMore).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.promotionMore).setOnClickListener(promotionModel.getClickListener());
                        promotionMoreText.setText(promotionModel.getShowMoreContent());
                    } else {
                        rootView.findViewById(R.id.promotionMore).setVisibility(View.GONE);
                    }
                } else {
                    rootView.findViewById(R.id.viewPromotion).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void showPreGoods(final String goodsPre) {
        post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(goodsPre)){
                    viewGoodsPre.setVisibility(View.GONE);
                }else{
                    viewGoodsPre.setVisibility(View.VISIBLE);
                    // The pre-sale text is treated as HTML markup, so tags are rendered rather
                    // than displayed.
                    tvgoodsPre.setText(Html.fromHtml(goodsPre));
                }
            }
        });

    }

    @Override
    public void showCollect(final CollectModel collectModel) {
        post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    @Override
    public void showGoodsOp(final GoodsOpModel goodsOpModel) {
        post(new Runnable() {
            @Override
            public void run() {
                // When the goods can be bought, the quantity controls show. Otherwise only the
                // model's message shows in tvNoShopping.
                if (goodsOpModel.isCanShopping()) {
                    tvNoShopping.setVisibility(View.GONE);
                    viewCanShopping.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns the current count into text. For
                    // example, 2 becomes "2".
                    goodsNum.setText(goodsOpModel.getCurrent()+"");

                    // A null reduce listener disables the button and clears its old listener, so
                    // an earlier enabled state cannot linger. The add button below follows the
                    // same rule.
                    if(goodsOpModel.getReduceOnClick()==null){
                        reduceGoods.setEnabled(false);
                        reduceGoods.setOnClickListener(null);
                    }else{
                        reduceGoods.setEnabled(true);
                        reduceGoods.setOnClickListener(goodsOpModel.getReduceOnClick());
                    }
                    if(goodsOpModel.getAddOnClick()==null){
                        addGoods.setEnabled(false);
                        addGoods.setOnClickListener(null);
                    }else{
                        addGoods.setEnabled(true);
                        addGoods.setOnClickListener(goodsOpModel.getAddOnClick());
                    }
                    // The add-to-cart listener is passed through as given, including null.
                    addGoodsShopping.setOnClickListener(goodsOpModel.getAddShoppingOnClick());
                } else {
                    tvNoShopping.setVisibility(View.VISIBLE);
                    viewCanShopping.setVisibility(View.GONE);
                    tvNoShopping.setText(goodsOpModel.getMsg());
                }
            }
        });
    }

    @Override
    public void showComent(CommentModel commentModel) {
    }

    @Override
    public void showGoodsProperties(final List<PropertieModel> propertieModels) {
        post(new Runnable() {
            @Override
            public void run() {
                // The runnable can run after the fragment has left its activity. Without an
                // activity there is no inflater, so it stops.
                if (getActivity() == null)
                    return;
                // Existing rows are cleared first, so repeated calls replace the list instead of
                // appending duplicate rows.
                goodsProperties.removeAllViews();
                // One inflated row per model, in list order, holding the title and content text.
                // An empty list leaves the container empty.
                for(int i=0;i<propertieModels.size();i++){
                    View properties=getActivity().getLayoutInflater().inflate(R.layout.item_goods_detail_properties,null,false);
                    TextView itemTitle = (TextView) properties.findViewById(R.id.item_title);
                    TextView itemContent = (TextView) properties.findViewById(R.id.item_content);
                    itemTitle.setText(propertieModels.get(i).getTitle());
                    itemContent.setText(propertieModels.get(i).getContent());
                    goodsProperties.addView(properties);
                }
            }
        });
    }

    @Override
    public void showGoodDec(final String dec) {
        try {
            // Decoded once, on the calling thread, before anything is posted. URLDecoder turns
            // percent escapes and "+" into characters, so "a%20b+c" becomes "a b c". If the
            // encoding is unsupported, the exception is only printed and no description is loaded.
            final String decs = URLDecoder.decode(dec, "utf-8");
            post(new Runnable() {
                @Override
                public void run() {
                    // The prefix sets a device-width viewport and CSS that zeroes margins. It also
                    // forces paragraphs, divs, tables and images to full width, with image height
                    // scaled automatically, so wide content fits the screen.
                    String decsStr = "<meta name=\"viewport\" content=\"width=device-width, minimum-scale=0.0, maximum-scale=1.0, user-scalable=yes\" /> <style>*{ margin:0; padding:0;} p,div,table{ width:100% !important;} img,p img,div img,table img{ width:100% !important; height:auto !important;}</style>" + decs;
                    // Loading a description resets the second page to the description tab, with
                    // matching tab colours.
                    goodsProperties.setVisibility(View.GONE);
                    goodsDec.setVisibility(View.VISIBLE);
                    tabView1.setTextColor(colorSelected);
                    tabView2.setTextColor(colorDefalut);
                    WebSettings ws = goodsDec.getSettings();
                    ws.setJavaScriptEnabled(true);
                    ws.setSupportZoom(false);
                    ws.setBuiltInZoomControls(false);
                    // Wide viewport combined with overview mode makes the page scale to fit its
                    // content width.
                    ws.setUseWideViewPort(true);
                    ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    ws.setLoadWithOverviewMode(true);
                    goodsDec.requestFocus();
                    try {
                        // Loaded with a null base URL and null history URL. Any exception from the
                        // HTML fix-up or the load is printed and skipped, leaving the WebView as
                        // it was.
                        goodsDec.loadDataWithBaseURL(null, HtmlUtils.autoFixHtmlBody(decsStr), "text/html","utf-8",null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },2000);


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGeoDialog() {
        // The dialog is opened with 0 as its initial argument. The last geo id chosen is handed to
        // the presenter to save.
        GeoSelectDialog geoSelectDialog = GeoSelectDialog.newIntance(0, new GeoSelectDialog.onFinishSelectLintener() {
            @Override
            public void onFinish(int lastGeoId) {
                mPresenter.saveArea(lastGeoId);
            }
        });
        geoSelectDialog.show(getFragmentManager(),"GeoSelectDialog");
    }

    @Override
    public void showPromotionDialog(PromotionDialogModel dialogModel) {
        PromotionDialog dialog = PromotionDialog.newIntance(dialogModel);
        dialog.show(getFragmentManager(),"PromotionDialog");
    }

    @Override
    public void showSavInfoDialog(SavInfoDialogModel savInfoDialogModel) {
        SavInfoDialog savInfoDialog = SavInfoDialog.newIntance(savInfoDialogModel);
        savInfoDialog.setRefreshGoods(new SavInfoDialog.RefreshGoods() {
            @Override
            public void refresh(String goodsId) {
                // Switching to a different service option changes the goods id and then restarts
                // the presenter, which reloads the whole screen for the new id.
                mPresenter.refreshGoodsId(goodsId);
                mPresenter.start();
            }
        });
        savInfoDialog.show(getFragmentManager(),"SavInfoDialog");
    }


    @Override
    public void showAddShoppingSuccess() {
        // Invalidating the options menu makes the activity rebuild its menu after the cart
        // changes.
        getActivity().invalidateOptionsMenu();
        ToastUtils.show("加入购物车成功");
    }

    @Override
    public void toLogin(){
        // Login is started for a result with request code 100, so the host activity receives the
        // outcome under that code.
        LoginActivity.startResultLogin(getActivity(),100);
    }

    @Override
    public void setPresenter(GoodsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Implemented by the host to learn which page of the flip layout is showing.
     */
    public interface GoodsdetialInter {
        void switchFrirst();

        void switchSecond();
    }

    /**
     * Rules for leaving the first page. Dragging up never leaves it. Dragging down flips only once
     * the scroll view has moved past the bottom of its content.
     */
    class SwitchPageFirst implements SwitchListner {

        @Override
        public boolean switchToUP() {
            return false;
        }

        @Override
        public boolean switchToDown() {
            boolean flag = true;
            if (jdScrollView != null) {
                // The first child's measured height is the total content height. For example, with
                // content 2000, view height 800 and scrollY 1300, the sum is 2100, which exceeds
                // 2000, so the layout flips to the second page.
                if (jdScrollView.getScrollY() + jdScrollView.getHeight() > jdScrollView.getChildAt(0).getMeasuredHeight()) {
                    jdFlipPageLayout.swithToSecond();
                }
                // With scrollY 500 the sum is 1300, below 2000, so the method returns false. With
                // scrollY 1200 the sum equals 2000 exactly: there is no flip, and true is
                // returned.
                if (jdScrollView.getScrollY() + jdScrollView.getHeight() < jdScrollView.getChildAt(0).getMeasuredHeight()) {
                    flag = false;
                }

            }
            return flag;
        }
    }

    /**
     * Rules for leaving the second page. Dragging down never moves further, and dragging up is
     * decided by the scroll offset of whichever tab is visible.
     */
    class SwitchPageSecond implements SwitchListner {

        @Override
        public boolean switchToUP() {
            boolean flag = true;
            // A negative offset on the visible tab flips back to the first page, and a positive
            // one returns false. Exactly zero returns true without flipping.
            if(goodsDec.getVisibility()==View.VISIBLE){
                if (goodsDec.getScrollY() < 0) {
                    jdFlipPageLayout.switchToFirst();
                }
                if (goodsDec.getScrollY() > 0) {
                    flag = false;
                }
            }else if(goodsProperties.getVisibility()==View.VISIBLE){
                if (goodsProperties.getScrollY() < 0) {
                    jdFlipPageLayout.switchToFirst();
                }
                if (goodsProperties.getScrollY() > 0) {
                    flag = false;
                }
            }else{
                // With neither tab visible, the pageSecond view's offset decides the flip, while
                // the flip layout's own offset decides the return value.
                if (rootView.findViewById(R.id.pageSecond).getScrollY() < 0) {
                    jdFlipPageLayout.switchToFirst();
                }
                if (jdFlipPageLayout.getScrollY() > 0) {
                    flag = false;
                }
            }
            return flag;

        }

        @Override
        public boolean switchToDown() {
            return true;
        }
    }


    /**
     * Banner page holder. createView builds one SimpleDraweeView, and UpdateUI later loads that
     * page's URL into it through FrescoUtils. The field ties the two calls together, so UpdateUI
     * relies on createView having run first.
     */
    class LoadImageHolderView implements Holder<String> {
        private SimpleDraweeView imageView;

        @Override
        public View createView(Context context) {
            imageView = new SimpleDraweeView(context);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            FrescoUtils.setOnlineImage(imageView, data);
        }
    }

}
