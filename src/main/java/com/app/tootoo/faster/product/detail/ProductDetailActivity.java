/*
 * Shows one product's detail screen. onCreate reads the product id, retype and isFromCar extras
 * and calls loadData, which posts a goods-detail request and hands the parsed "goodsList" payload
 * to finishQuery. finishQuery parses the JSON into a ProductOutputBean and spreads its parts over
 * fragment carriers passed to ApplicationManager.simpleGo. It also fills the comment and farm
 * views directly, writes a browse-history row and reports the visit to BfdAgent. The action-bar
 * menu reads isFavourite and isCanShare, which the load and the favourite toggle set, and applies
 * them in onPrepareOptionsMenu after each invalidateOptionsMenu call.
 */
package com.app.tootoo.faster.product.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valnodex.bean.domain.Goods;
import cn.valnodex.bean.goodsinfo.ProductOutputBean;
import cn.valnodex.bean.goodsinfo.ReviewInfo;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoGoodsInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoPicPathsElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoPriceInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoSavInfoElementO;
import cn.valnodex.bean.goodsinfo.output.ShoppingGetGoodsInfoVipPriceElementO;
import com.jalvonex.apps.valnodex.h5.data.HtmlInputBean;
import com.jalvonex.apps.valnodex.dataApi.Entity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import cn.valnodex.utils.InterfaceUpdateUtil;

import com.app.tootoo.faster.R;
import com.app.valnodex.faster.db.persistance.CookieReader;
import com.app.valnodex.faster.db.persistance.GoodsReader;
import com.app.valnodex.faster.db.persistance.GoodsWriter;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.product.comment.ProductCommentActivity;
import com.app.tootoo.faster.product.detail.transparentfarm.TransparentfarmActivity;
import com.app.tootoo.faster.product.list.RecommendFragment;
import com.baidu.mobstat.StatService;
import com.baifendian.mobile.BfdAgent;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.valnodex.app.core.frame.AppContext;
import com.valnodex.app.core.frame.BaseActivity;
import com.valnodex.app.core.frame.taskStack.ApplicationManager;
import com.valnodex.app.core.http.HttpGroup;
import com.valnodex.app.core.http.HttpResponse;
import com.valnodex.app.core.utils.ControllerViewUtils;
import com.valnodex.app.core.utils.Utils;
import com.jalvonex.apps.valnodex.utils.GlobalImageCache;
import com.valnodex.app.core.utils.share.ShareUtils;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情Activity
 */
public class ProductDetailActivity extends BaseActivity implements IWeiboHandler.Response {
    private MenuItem   menuItem;
    private String     productId;
    /**
     * Taken from the "retype" extra (0 when absent) and sent unchanged as the "retype" parameter
     * of every detail request.
     */
    private int        retype;
    /**
     * True when the caller passed isFromCar; the cart menu item and the back key then return
     * RESULT_OK to that caller instead of opening the bottom activity.
     */
    private boolean    isFromCar;

    /**
     * Injected by name; setFavourite starts it for result with request code 100 when the favourite
     * call answers err_code 1401.
     */
    @Inject
    @Named("loginActivity")
    private Class      loginActivity;
    /**
     * Injected by name; the cart menu item starts it with isGoCar=true after clearing the activity
     * stack, when this screen was not opened from the cart.
     */
    @Inject
    @Named("toobottomActivity")
    private Class      toootoobottomActivity;
    private boolean    isFavourite   = false; //是否已收藏
    private String     productTitle; //产品名称
    private String     productUrl    ;          //产品网址
    private boolean    isCanShare    = false; //是否可以分享
    /**
     * Created in onCreate and used twice: to send a Weibo share and, in onNewIntent, to route the
     * returned intent to onResponse.
     */
    private IWeiboShareAPI mWeiboShareAPI = null ;

    /**
     * Injected icon that onCreateOptionsMenu places on the cart item in place of the icon from the
     * menu resource.
     */
    @Inject
    @Named("buyCarDrawble")
    private Drawable   buyCarDrawble;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The action bar title must be set up before setContentView, and the Weibo API must exist
        // before any share item or onNewIntent can use it.
        super.onCreate(savedInstanceState);
        ActionBar actionbar = getSupportActionBar();
        createTitle(actionbar, "商品详情", titleOffset);
        setContentView(R.layout.activity_product_detail);
        this.mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ProductDetailActivity.this, "YOUR_WEIBO_APP_KEY");
        // All three extras are read before loadData, because the request uses productId and retype
        // and the menu logic uses isFromCar.
        retype = getIntent().getIntExtra("retype", 0);
        productId = getIntent().getStringExtra("productId");
        isFromCar = getIntent().getBooleanExtra("isFromCar", false);
        // 执行数据查询
        loadData(productId);
    }

    /**
     * Inflates the detail menu and swaps the cart icon; the favourite icon and share visibility
     * are set later in onPrepareOptionsMenu, so they follow state that changes after the menu is
     * created.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_product_detail, menu);
        MenuItem buycar = menu.findItem(R.id.action_buycar);
        buycar.setIcon(buyCarDrawble);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs after each invalidateOptionsMenu call. It picks the filled or empty favourite icon from
     * isFavourite and hides the share item until a load has succeeded.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isFavourite) {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_action_favorite_over);
        } else {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_action_favorite);
        }

        menu.findItem(R.id.menu_item_share).setVisible(isCanShare);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Starts Baidu page statistics for this screen and clears isDestroy, so load results that
     * arrive while the screen is resumed update the UI.
     */
    @Override
    protected void onResume() {
        StatService.onPageStart(this, "商品详情");// baidutongji
        super.onResume();
        isDestroy = false;
    };

    /**
     * Sets isDestroy before the page-end statistics. Any detail response that reaches finishQuery
     * while paused is then dropped, and it is not replayed on resume.
     */
    public void onPause() {
        isDestroy = true;
        StatService.onPageEnd(this, "商品详情");// baidutongji
        super.onPause();
    }

    /**
     * Builds the share payload first, because three cases use it. The title and URL come from the
     * last successful load, so before that they are still null.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        final HtmlInputBean htmlInputBean = new HtmlInputBean();
        htmlInputBean.setTitle(productTitle);
        htmlInputBean.setDescription("我在示例商城发现了很好的商品" + productTitle + "，挺不错的，也推荐给你哦！");
        htmlInputBean.setUrl(productUrl);
        switch (item.getItemId()) {
            case R.id.action_favorite: {
                result = true;
                // With no connection the favourite item is still consumed (result true), but
                // nothing is sent and nothing is shown.
                if (Utils.isConnect(this)) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // The route is chosen from the current state. If isFavourite is true the
                    // request asks to delete (api/tFavorite/del), otherwise to create.
                    // setFavourite flips the flag only when the server answers code "0".
                    if (isFavourite) {
                        map.put("r", "api/tFavorite/del");
                    } else {
                        map.put("r", "api/tFavorite/new");
                    }
                    map.put("goods_id", productId);
                    // 网络查询
                    showProgressDialog(true);
                    // Posts to the shared server endpoint. The raw response text is kept whole by
                    // the parse listener, so setFavourite can read code, err_code and err_msg from
                    // the same string.
                    execute(Constant.SERVER_URL, false, map, null, new HttpGroup.OnEndListener() {
                        @Override
                        public void onEnd(HttpResponse httpResponse) {
                            dismissProgressDialog();
                            // The progress dialog is closed before the result is handled, so a
                            // login redirect or error message is not hidden behind it.
                            setFavourite(httpResponse.getResultObject().getContent());
                        }
                    }, new HttpGroup.OnParseListener() {
                        @Override
                        public Entity onParse(String result) {
                            Entity entity = new Entity();
                            entity.setContent(result);
                            return entity;
                        }
                    });

                }
                break;
            }
            case R.id.action_buycar: {
                // When opened from the cart, closing with RESULT_OK returns the user to the cart
                // they came from. Otherwise the whole activity stack is cleared and the bottom
                // activity is asked to show the cart.
                if (isFromCar) {
                    ProductDetailActivity.this.setResult(RESULT_OK);
                    finish();
                } else {
                    AppContext.clearActivitys();

                    Intent intent = new Intent(this, toootoobottomActivity);
                    intent.putExtra("isGoCar", true);
                    startActivity(intent);
                }
                result = true;
                break;
            }
            case R.id.action_wx_share: {
                ShareUtils.shareWxToFriend(htmlInputBean);
                result = true;
                break;
            }
            case R.id.action_wxpy_share: {
                // Sets the same productUrl again before sharing to the friends circle.
                htmlInputBean.setUrl(productUrl);
                ShareUtils.shareWXToCircleOfFriends(htmlInputBean);
                result = true;
                break;
            }

            case R.id.action_wb_share: {
                ShareUtils.shareWeiBo(htmlInputBean,this,mWeiboShareAPI);
                result = true;
                break;
            }

            // Items not handled here, such as the home button, fall through to the base class,
            // whose return value is passed back.
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }
        return result;
    }

    /**
     * Reads the favourite-toggle response. A null body shows a server error. Code "0" flips
     * isFavourite, shows the matching message and refreshes the menu. Other codes go through
     * err_code: 1401 opens login, and 5005 shows err_msg or a default "already favorited" text.
     * Any other error returns silently.
     */
    private void setFavourite(String result) {
        if (result == null) {
            PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
        } else {
            String code = Utils.getJsonStr(result, "code");
            if ("0".equals(code)) {
                if (isFavourite) {
                    PromptUtil.showMessage(this, "取消成功！");
                    isFavourite = false;
                } else {
                    PromptUtil.showMessage(this, "收藏成功！");
                    isFavourite = true;
                }
                // Forces onPrepareOptionsMenu to run again so the favourite icon matches the new
                // flag.
                invalidateOptionsMenu();
                return;
            } else {
                String errCode = Utils.getJsonStr(result, "err_code");
                String errMsg = Utils.getJsonStr(result, "err_msg");
                // Only a non-empty err_code is checked. A failure with no err_code, or with an
                // unlisted one, leaves isFavourite unchanged and shows nothing.
                if (!Utils.isNull(errCode)) {
                    if (errCode.equals("1401")) {
                        Intent intent = new Intent(this, loginActivity);
                        startActivityForResult(intent, 100);
                        return;
                    } else if (errCode.equals("5005")) {
                        if (Utils.isNull(errMsg)) {
                            errMsg = "收藏失败，该商品已被收藏！";
                        }
                        PromptUtil.showMessage(this, errMsg);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * Sends the detail request for productId. isChangeAddress only picks the wait UI: a plain
     * progress dialog, or a message for changing station. Offline, the call does nothing and no
     * dialog appears.
     */
    public void loadData(boolean isChangeAddress, String productId) {
        if (Utils.isConnect(this)) {
            if (!isChangeAddress) {
                showProgressDialog(true);
            } else {
                showMsgProgress(R.string.change_station_msg);
            }
            // Trims the shared bitmap cache before a new detail page fills it with carousel and
            // comment images.
            GlobalImageCache.getLruBitmapCache().cleanMost();

            // The last chosen geo id is stored locally and turned by CityService into the "ps"
            // delivery-address parameter, so price and stock follow the user's area.
            String lastId = this.getLocalString("currentLastGeoId_b","");
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("r", "api/tGoods/detail");
            map.put("retype", retype);
            map.put("gid", productId);
            String ps = new CityService().getProductDetailAddressByLastId(lastId, getContentResolver());
            map.put("ps", ps);
            map.put("scope", "11202");
            // The parse listener keeps only the "goodsList" part of the raw response, extracted by
            // InterfaceUpdateUtil. finishQuery therefore expects that sub-document, not the full
            // envelope.
            execute(Constant.SERVER_URL, false, map, null, new HttpGroup.OnEndListener() {
                @Override
                public void onEnd(HttpResponse httpResponse) {
                    dismissProgressDialog();
                    // The dialog is closed before finishQuery, even when finishQuery then returns
                    // early because the screen is paused.
                    ProductDetailActivity.this.finishQuery(httpResponse.getResultObject().getContent());
                }
            }, new HttpGroup.OnParseListener() {
                @Override
                public Entity onParse(String result) {
                    Entity entity = new Entity();
                    entity.setContent(InterfaceUpdateUtil.getData(result, "goodsList"));
                    return entity;
                }
            });
        }
    }

    /**
     * Default entry point used by onCreate: a normal load with the plain progress dialog.
     */
    public void loadData(String productId) {
        loadData(false, productId);
    }

    //加载完成
    protected void finishQuery(String result) {
        // isDestroy is true between onPause and onResume. A response that lands then is discarded,
        // and no later call refreshes this screen for it.
        if (isDestroy) {
            return;
        }
        if (result == null) {
            PromptUtil.showMessage(this, "亲！服务器出问题了，`请稍后再试！");
        } else {
            String code = Utils.getJsonStr(result, "code");
            // Only code "0" fills the page. Share becomes possible at that point, even if
            // goodsInfo turns out to be absent.
            if ("0".equals(code)) {
                isCanShare = true;
                // Every "goood" in the payload becomes "good" before "info" is extracted and
                // mapped onto ProductOutputBean.
                result = result.replaceAll("goood", "good");
                String info = Utils.getJsonStr(result, "info");
                ProductOutputBean productOutputBean = (ProductOutputBean) Utils.json2Object(info, ProductOutputBean.class);
                // The favorite value is turned into a string and checked by AssertUtil, so the
                // heart icon reflects the server's state on every load.
                isFavourite = AssertUtil.assertTrue(String.valueOf(productOutputBean.getFavorite()));//商品是否收藏
                invalidateOptionsMenu();
                // isDestroy is checked again here, before the fragment and view updates.
                if (productOutputBean.getGoodsInfo() != null && !isDestroy) {
                    productTitle = productOutputBean.getGoodsInfo().getGoodsTitle();
                    // The share URL is built from the substation id and goods id. For example,
                    // substation 3 and goods 42 give a page ending in "-s3-42-zh_cn.html".
                    productUrl = "http://m.shop.example/product-s"
                            + productOutputBean.getGoodsInfo().getSubstationID() + "-"
                            + productOutputBean.getGoodsInfo().getGoodsID() + "-zh_cn.html";
                    //商品详情展示   商品轮播图
                    setCarouselDetail(productOutputBean.getGoodsInfo());

                    //商品阶梯价格
                    if ((productOutputBean.getGoodsInfo().getVisibleFlag() == null || AssertUtil.assertTrue(productOutputBean
                            .getGoodsInfo().getVisibleFlag()))
                            && productOutputBean.getGoodsInfo().getPriceInfo() != null
                            && productOutputBean.getGoodsInfo().getPriceInfo().getStairPrice() != null
                            && productOutputBean.getGoodsInfo().getPriceInfo().getStairPrice().size() != 0) {

                        // Stair prices are shown only when the goods are visible and the price
                        // list is not empty. A null visible flag counts as visible, and an
                        // explicit false hides the stair prices.
                        setProductDetailStairPrice(productOutputBean.getGoodsInfo().getPriceInfo());
                    }
                    //商品活动信息
                    if ((productOutputBean.getGoodsInfo().getExtendsInfo() != null && productOutputBean.getGoodsInfo().getExtendsInfo().getPreOrderInfo() != null)
                            || (productOutputBean.getPromotionInfo() != null && productOutputBean
                                    .getPromotionInfo().size() != 0)) {
                        // The promotion fragment gets the whole bean. It is added when there is
                        // either pre-order info in extendsInfo or at least one promotion entry.
                        setProductPromotion(productOutputBean);
                    }

                    //商品配送地址
                    setProductDetailAddress(productOutputBean.getGoodsInfo());

                    // The property picker is added only when there is at least one sav entry. The
                    // goods id is passed as a string.
                    if (productOutputBean.getGoodsInfo().getSavInfo() != null
                            && productOutputBean.getGoodsInfo().getSavInfo().getSavInfos().size() != 0) {
                        // The picker carrier receives the sav info and the goods id as a string.
                        setPropertiesSelect(productOutputBean.getGoodsInfo().getSavInfo(), productOutputBean.getGoodsInfo()
                                .getGoodsID().toString());
                    }

                    //商品属性
                    loadProdcutProperties(productOutputBean);
                    //商品评论
                    setGoodsComment(productOutputBean.getReviewInfo(), productOutputBean.getGoodsInfo().getGoodsID()
                            .toString());

                    //透明农场
                    setTransparentfarm(productOutputBean.getGoodsInfo().getExtendsInfo() == null ? null
                            : productOutputBean.getGoodsInfo().getExtendsInfo().getCropType());
                    //保存到浏览历史
                    setGoodsToDB(productOutputBean.getGoodsInfo());
                    //广告推荐
                    setRecommend(productOutputBean.getGoodsInfo().getSkuID().toString(), productOutputBean.getGoodsInfo().getSubstationName());
                    //商品运营信息
                    setOperaDetail(productOutputBean.getGoodsInfo());
                }
                // This check is not tied to isDestroy, so the BfdAgent visit is still recorded
                // after the page stops updating its views. It is keyed by sku id, with the stored
                // buyer id (empty when absent) and the substation name.
                if (productOutputBean.getGoodsInfo() != null) {
                    Map<String,String> maps = new HashMap<>();
                    maps.put("uid", this.getLocalString("USER_BUYER_ID",""));
                    maps.put("loc",productOutputBean.getGoodsInfo().getSubstationName());
                    BfdAgent.onVisit(this,productOutputBean.getGoodsInfo().getSkuID().toString(),maps);
                }
            }

            // err_code is read whatever the code was. Only 5007 is acted on, showing err_msg or a
            // default "goods not found" text.
            String errCode = Utils.getJsonStr(result, "err_code");
            String errMsg = Utils.getJsonStr(result, "err_msg");
            if (!Utils.isNull(errCode)) {
                if (errCode.equals("5007")) {
                    if (Utils.isNull(errMsg)) {
                        errMsg = "商品不存在！";
                    }
                    PromptUtil.showMessage(this, errMsg);
                }
            }
            // Refreshes the menu on every non-null response, success or failure.
            invalidateOptionsMenu();
        }
    }

    /**
     * 商品选择属性页面
     *
     * @param savInfoElementO
     */
    public void setPropertiesSelect(ShoppingGetGoodsInfoSavInfoElementO savInfoElementO, String goodsId) {
        // Hands the sav info and goods id to the property-picker fragment through its bundle; a
        // null sav info adds nothing.
        if (savInfoElementO != null) {
            DetailSelectPropertiesFragment.DetailSelectPropertiesFragmentTM detailSelectPropertiesFragmentTM = new DetailSelectPropertiesFragment.DetailSelectPropertiesFragmentTM();
            detailSelectPropertiesFragmentTM.getBundle().putSerializable("savInfoElementO", savInfoElementO);
            detailSelectPropertiesFragmentTM.getBundle().putString("goodsId", goodsId);
            ApplicationManager.simpleGo(detailSelectPropertiesFragmentTM);
        }
    }

    /**
     * 商品轮播图
     *
     * @param goodsInfoElementO
     */
    private void setCarouselDetail(ShoppingGetGoodsInfoGoodsInfoElementO goodsInfoElementO) {
        // The carousel fragment receives the whole goods info object through its bundle and picks
        // its images from it.
        CarouselDetailFragment.CarouselFragmentTM carouselFragmentTM = new CarouselDetailFragment.CarouselFragmentTM();
        carouselFragmentTM.getBundle().putSerializable("goodsInfoElementO", goodsInfoElementO);
        ApplicationManager.simpleGo(carouselFragmentTM);
    }

    /**
     * 商品配送地址
     *
     * @param goodsInfoElementO
     */
    private void setProductDetailAddress(ShoppingGetGoodsInfoGoodsInfoElementO goodsInfoElementO) {
        // The delivery-address fragment gets the whole goods info as well. It is added on every
        // successful load, with no extra condition.
        ProductDetailAddressFragment.ProductDetailAddressFragmentTM productDetailAddressFragmentTM = new ProductDetailAddressFragment.ProductDetailAddressFragmentTM();
        productDetailAddressFragmentTM.getBundle().putSerializable("goodsInfoElementO", goodsInfoElementO);
        ApplicationManager.simpleGo(productDetailAddressFragmentTM);
    }

    /**
     * 商品详情阶梯价格
     *
     * @param priceInfoElementO
     */
    private void setProductDetailStairPrice(ShoppingGetGoodsInfoPriceInfoElementO priceInfoElementO) {
        // Called only after finishQuery has checked that the stair-price list is not empty.
        ProductDetailStairPriceFragment.ProductDetailStairPriceFragmentTM productDetailStairPriceFragmentTM = new ProductDetailStairPriceFragment.ProductDetailStairPriceFragmentTM();
        productDetailStairPriceFragmentTM.getBundle().putSerializable("priceInfoElementO", priceInfoElementO);
        ApplicationManager.simpleGo(productDetailStairPriceFragmentTM);
    }

    /**
     * 商品详情 活动
     *
     * @param productOutputBean
     */
    private void setProductPromotion(ProductOutputBean productOutputBean) {
        // Receives the full ProductOutputBean, because promotion data sits both on the bean and
        // inside goodsInfo.
        ProductDetailPromotionFragment.ProductDetailPromotionFragmentTM productDetailPromotionFragmentTM = new ProductDetailPromotionFragment.ProductDetailPromotionFragmentTM();
        productDetailPromotionFragmentTM.getBundle().putSerializable("productOutputBean", productOutputBean);
        ApplicationManager.simpleGo(productDetailPromotionFragmentTM);
    }

    /**
     * 商品详情页产品属性
     */
    private void loadProdcutProperties(ProductOutputBean productOutputBean) {
        // Added on every successful load with the whole bean, so the properties fragment decides
        // for itself what to show.
        ProductDetailPropertiesFragment.ProductDetailPropertiesFragmentTM productDetailPropertiesFragmentTM = new ProductDetailPropertiesFragment.ProductDetailPropertiesFragmentTM();
        productDetailPropertiesFragmentTM.getBundle().putSerializable("productOutputBean", productOutputBean);
        ApplicationManager.simpleGo(productDetailPropertiesFragmentTM);
    }

    /**
     * 商品评论与image
     *
     * @param goodsId
     */
    private void setGoodsComment(ReviewInfo reviewInfo, final String goodsId) {
        // Tapping the comment row opens the comment list for goodsId. An empty id makes the tap do
        // nothing.
        LinearLayout product_detail_comment = (LinearLayout) findViewById(R.id.product_detail_comment);
        product_detail_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(goodsId)) {
                    Intent intent = new Intent(ProductDetailActivity.this, ProductCommentActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    startActivity(intent);
                }
            }
        });
        List<ImageView> imageViewList = new ArrayList<ImageView>();
        ImageView imageView1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView imageView3 = (ImageView) findViewById(R.id.imageView3);
        ImageView imageView4 = (ImageView) findViewById(R.id.imageView4);
        ImageView imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);
        imageViewList.add(imageView5);
        // The score lights up to five fixed star views, so any larger score is clamped to 5 first.
        // For example, a score of 7 becomes 5 and lights all five stars, while a score of 3 lights
        // imageView1 to imageView3. The clamp is written back into reviewInfo.
        if (reviewInfo.getScore() > 5) {
            reviewInfo.setScore(5L);
        }
        for (int i = 0; i < reviewInfo.getScore(); i++) {
            imageViewList.get(i).setImageResource(R.drawable.product_star_icon);
        }
        TextView tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        // The review count is shown as plain text, made by appending it to an empty string.
        tvCommentNum.setText(reviewInfo.getCount() + "");

    }

    /**
     * 透明农场 null ""
     *
     * @param crop_type
     */
    private void setTransparentfarm(final String crop_type) {
        // The click listener is always attached, but the row is shown only when crop_type is
        // non-empty. In every other case the row and its divider are GONE, so the listener cannot
        // fire.
        LinearLayout transparentfarm = (LinearLayout) findViewById(R.id.transparentfarm);
        // Passes this activity class and the you_like1 view id to ControllerViewUtils before the
        // farm row is set up.
        ControllerViewUtils.controlActivityView(this, ProductDetailActivity.class, R.id.you_like1);
        transparentfarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("plantid", crop_type);
                intent.setClass(ProductDetailActivity.this, TransparentfarmActivity.class);
                startActivity(intent);
            }
        });
        // Null and empty crop types are treated the same: both hide the farm row and its line.
        if(crop_type != null && !"".equals(crop_type)){
            findViewById(R.id.transparentfarm).setVisibility(View.VISIBLE);
            findViewById(R.id.transparentfarmline).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.transparentfarm).setVisibility(View.GONE);
            findViewById(R.id.transparentfarmline).setVisibility(View.GONE);
        }

    }

    /**
     * 广告推荐
     *
     * @param subStationName
     */
    private void setRecommend(String skuId, String subStationName) {
        // 准备广告
        ControllerViewUtils.controlActivityView(this, ProductDetailActivity.class, R.id.recommend);
        // The recommend fragment is given the recommend container id and a bundle. The bundle
        // holds a fixed recommend type, type 1, the sku id and the substation name.
        RecommendFragment.RecommendFragmentTM recommendFragmentTM = new RecommendFragment.RecommendFragmentTM(R.id.recommend);
        recommendFragmentTM.getBundle().putString("recommendtype", "rec_907321B3_8FC8_519E_D20D_57141540966A");
        recommendFragmentTM.getBundle().putInt("type", 1);
        recommendFragmentTM.getBundle().putString("skuid", skuId);
        recommendFragmentTM.getBundle().putString("skuid", skuId);
        recommendFragmentTM.getBundle().putString("subStationName", subStationName);
        ApplicationManager.simpleGo(recommendFragmentTM);
    }

    /**
     * 运营信息
     */
    private void setOperaDetail(ShoppingGetGoodsInfoGoodsInfoElementO goodsInfoElementO) {
        // The operations fragment gets the whole goods info object and is added last in the
        // success path.
        OperaDetailFragment.OperaDetailFragmentTM operaDetailFragmentTM = new OperaDetailFragment.OperaDetailFragmentTM();
        operaDetailFragmentTM.getBundle().putSerializable("goodsInfoElementO", goodsInfoElementO);
        ApplicationManager.simpleGo(operaDetailFragmentTM);
    }

    /**
     * 保存到历史记录
     *
     * @param goodsInfoElementO
     */
    private void setGoodsToDB(ShoppingGetGoodsInfoGoodsInfoElementO goodsInfoElementO) {
        // Works out the price text to store with the history row. A verified cookie allows a VIP
        // price for the stored buyer type; otherwise the original SKU price is used. Either way
        // the format is "￥" + toPrice(value) + "/" + marketing unit.
        CookieReader cookieReader = new CookieReader(DbHelper.getDatabaseReader(this.getContentResolver()));
        String userlevel = this.getLocalString("USER_BUYER_TYPE","");
        String tempprice = "";
        if (cookieReader.isVerify()) {
            // The loop guard also checks that priceInfo is non-null, so a missing price block just
            // skips the VIP search. When several entries match the buyer level, the last match
            // wins.
            for (int i = 0; goodsInfoElementO.getPriceInfo() != null && i < goodsInfoElementO.getPriceInfo().getVipPrice().size(); i++) {
                // Level ids are compared as strings. For example, user type "2" matches an entry
                // whose buyerLevelId is 2, and that entry's goodsPrice becomes tempprice.
                if (userlevel.equals(((ShoppingGetGoodsInfoVipPriceElementO) goodsInfoElementO.getPriceInfo().getVipPrice().get(i)).getBuyerLevelId() + "")) {
                    tempprice = ((ShoppingGetGoodsInfoVipPriceElementO) goodsInfoElementO.getPriceInfo().getVipPrice().get(i)).getGoodsPrice().toString();
                }
            }
            // An empty tempprice means no VIP entry matched this user's level, so the code falls
            // back to the SKU's original price.
            if (tempprice.equals("")) {
                tempprice = "￥" + Utils.toPrice(goodsInfoElementO.getSkuInfo().getTheOriginalPrice().toString()) + "/"
                        + goodsInfoElementO.getSkuInfo().getMarketingUnit();
            } else {
                tempprice = "￥" + Utils.toPrice(tempprice) + "/" + goodsInfoElementO.getSkuInfo().getMarketingUnit();
            }
        } else {
            // Users who are not verified always see the original SKU price in history.
            tempprice = "￥" + Utils.toPrice(goodsInfoElementO.getSkuInfo().getTheOriginalPrice().toString()) + "/"
                    + goodsInfoElementO.getSkuInfo().getMarketingUnit();
        }

        // A row is written only when no history row exists for this goods id. A product that was
        // viewed again keeps its first title, picture, price and timestamp.
        GoodsReader goodsReader = new GoodsReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
        List<Goods> goodslist = goodsReader.getGoodsFromGoodsID(goodsInfoElementO.getGoodsID());
        // 当前商品不存在历史记录
        if (goodslist.size() == 0) {
            // The stored picture is the first entry in picPaths, or an empty string when the list
            // is empty. The timestamp is the current time in milliseconds.
            GoodsWriter goodsWriter = new GoodsWriter(DbHelper.getDatabaseWriter(AppContext.getInstance().getContentResolver()));
            goodsWriter.saveGoods(new Goods(goodsInfoElementO.getGoodsID(), goodsInfoElementO.getGoodsTitle(), goodsInfoElementO.getPicInfo()
                    .getPicPaths().size() == 0 ? "" : ((ShoppingGetGoodsInfoPicPathsElementO) goodsInfoElementO.getPicInfo().getPicPaths().get(0)).getPicPath(), tempprice, (long) System
                    .currentTimeMillis()));
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is checked. For a caller that came from the cart, RESULT_OK is set
        // before the base class finishes the activity. Other keys pass straight through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isFromCar) {
                ProductDetailActivity.this.setResult(RESULT_OK);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo app returns to this activity with a new intent. The share API reads it and
        // calls onResponse on this activity.
        this.mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    /**
     * 微博分享结果: 0 成功, 1 取消, 2 失败
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Any other error code shows no toast.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "分享失败: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }


}
