/*
 * Drives the checkout page. It turns the cart, group-buy, join or tihuo data from the launching
 * Intent into three parallel request models (check-init, pre-split and create-order), loads
 * orderCheckInit, and derives the address, delivery date, pay split and view state from the reply.
 * Each user action clears the handlers list, queues Handler steps and runs them in order through
 * nextHandler; OrderInitHandler's reply then queues AddressHandler, DateHandler, PayMethodHandler,
 * PreSplitOrder and NotifyHandler. The steps share the outer fields, so later steps read what
 * earlier ones wrote. createOrder ends the flow by asking for the payment password when needed and
 * posting createOrder_V2 or createManyThOrders.
 */
package com.jalvonex.apps.valnodex.order.settlement;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.address.addedit.AddressHandleActivity;
import com.jalvonex.apps.valnodex.address.data.ResultByAddressModel;
import com.jalvonex.apps.valnodex.address.selectlist.AddressSelectActivity;
import com.jalvonex.apps.valnodex.coupon.OrderCouponListActivity;
import com.jalvonex.apps.valnodex.coupon.service.ExGoodsCarService;
import com.jalvonex.apps.valnodex.dataApi.localdata.CGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.CGoodsStore;
import com.jalvonex.apps.valnodex.discount.data.ShoppingGetValnoDexGroupBuyInfosAppOutputData;
import com.jalvonex.apps.valnodex.order.data.JoinGoodsInfo;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderGiftGoodsIDElementI;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderGiftListElementI;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderGoodsListElementI;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderGroupBuyingGoodsListElementI;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderInputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderOutputData;
import com.jalvonex.apps.valnodex.order.data.OmsCreateOrderPayListElementI;
import com.jalvonex.apps.valnodex.order.data.PayService;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitAccountInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitCoupinListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitExGoodsIDElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitExListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGiftGoodsIDElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGiftListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGiftcardInfoElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGiftcardInforesultElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGoodsListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGoodsListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitGroupBuyingGoodsListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitInputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOfflineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOnlineChildElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitOutputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingOrderCheckInitShippingDateListElementO;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderGiftGoodsIDElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderGiftListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderGoodsListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderInputData;
import com.jalvonex.apps.valnodex.order.data.ShoppingPreSplitParentOrderOutputData;
import com.jalvonex.apps.valnodex.order.data.Tihuo;
import com.jalvonex.apps.valnodex.order.settlement.data.TiHuoInput;
import com.jalvonex.apps.valnodex.payment.OrderCommitFail;
import com.jalvonex.apps.valnodex.payment.OrderConfirmActivity;
import com.jalvonex.apps.valnodex.payment.PayMothedSelectActivity;
import com.jalvonex.apps.valnodex.payment.PaySuccessActivity;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftGoodsListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGiftListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarGoodsInfoListElementO;
import com.jalvonex.apps.valnodex.shopping.data.ShoppingGoodsShoppingCarSubStatinonGoodsElementO;
import com.jalvonex.apps.valnodex.shopping.interactor.AddShoppingCar;
import com.jalvonex.apps.valnodex.user.PaymentPasswordActivity;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneVerifyActivity;
import com.jalvonex.apps.valnodex.user.handlephone.PhoneVerifyResult;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.PwdDialog;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;
import com.jalvonex.apps.valnodex.utils.FileService2;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jungly.gridpasswordview.GridPasswordView;
import com.sitemetrics.sdk.Tracker;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单处理流程控制类
 */
public class OrderControl {
    /** 普通 */
    public static final String NORMAL = "0";
    /** 赠品 */
    public static final String GIFT = "1";
    /** 换购 */
    public static final String REDEMPTION = "2";
    /** 积分换购品订单 */
    public static final String EXCHANGGOODS = "7";

    /** 促销是否减优惠金额/包含确认订的优惠券金额 */
    public static final boolean IS_DISCOUNT_EXCLUDE_COUPON = false;
    /** 是否显示拆单页 */
    public static final boolean IS_SHOW_SPILT = false;

    /**
     * Log tag used by submitTihuo and NotifyHandler.
     */
    private static final String TAG = "OrderControl";

    // 确认订单页面流转控制
    private List<Handler> handlers = new ArrayList<>();

    // 获取当前页面所有数据接口的输入参数
    private ShoppingOrderCheckInitInputData shoppingOrderCheckInitInputData;
    // 创建订单的输入参数
    private OmsCreateOrderInputData omsCreateOrderInputData;
    // 拆单的输入参数
    private ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData;
    // 拆单接口的输出参数
    private ShoppingPreSplitParentOrderOutputData omsPreSplitParentOrderOutputData;

    // 获取当前页面所有数据接口的输出参数
    private ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData;

    // 提货卡信息
    private Tihuo tihuo;
    /**
     * Whether the current delivery date allows cash on delivery. DateHandler sets it.
     * PayMethodHandler drops the offline (parent ID 6) entry when it is false, and
     * selectOtherPayMethod passes "0" instead of "1" to the method picker when it is true.
     */
    private boolean isSupportCodMethod;
    /**
     * Set true by OrderInitHandler once a reply carries a non-zero discount fee, and passed to the
     * coupon list page; nothing in this class sets it back to false.
     */
    private boolean isDiscount;
    /**
     * Last non-zero discount fee from the check-init reply, as a float; a reply with a zero or
     * null discount leaves the previous value here.
     */
    private Float discountFee = 0f;
    /**
     * Becomes true the first time the user picks a date through changeDate. After that, an
     * automatic DateHandler run only checks that the picked date is still a specified date instead
     * of choosing one itself.
     */
    private boolean isHandSelected;
    /**
     * True when PreSplitOrder found a goods, exchange or gift line whose status is not "0";
     * NotifyHandler then disables discount and payment selection.
     */
    private boolean isExpGoods;
    /**
     * Result of ExGoodsCarService.processOrderInitGoodsByStation. When true, OrderInitHandler
     * forces the ship fee to zero, and isNeedPayMethod may drop the pay list for exchange-only
     * orders.
     */
    private boolean isExFreeShip;
    /**
     * Cleared at the start of each PreSplitOrder run and set to the inverse of isExpGoods at its
     * end; NotifyHandler passes it to the amount detail view.
     */
    private boolean isAllowCreateOrder;
    /**
     * Created by the first PayMethodHandler run from the reply's amounts and balances, then only
     * updated. It stays null before the first reply and for tihuo orders, which is why
     * NotifyHandler and submitOrder test it.
     */
    private PayService payService;
    /**
     * Delivery-time fee, copied only when the chosen date equals the server's current date. It
     * keeps its last value when a later run picks another day, so readers pair it with
     * isTodayArrive.
     */
    private float todayArriveFee = 0f;

    /**
     * Cart group for one sub-station, read from the Intent for order type "0". Its checked goods
     * and gifts fill all three input models, and it is forwarded to the address picker.
     */
    private ShoppingGoodsShoppingCarSubStatinonGoodsElementO shoppingGoodsShoppingCarSubStatinonGoodsElementO;

    /**
     * Intent flag for cart orders. When true, each OrderInitHandler run passes the check-init
     * input to exGoodsCarService before sending it.
     */
    private boolean isNeedExGoods;
    /**
     * Exchange-goods service over the local cart store. It supplies isExFreeShip during check-init
     * and is cleared after a successful non-tihuo order.
     */
    private ExGoodsCarService exGoodsCarService;
    /**
     * Group-buy data. It is taken from the Intent for type "9" and assembled from separate extras
     * for type "z"; goAddressPage forwards it as "tuanGoods".
     */
    private ShoppingGetValnoDexGroupBuyInfosAppOutputData valnodexDiscount;

    // 订单类型
    private String orderType;
    /**
     * Owning page. It is used for the HTTP pool, posting to the UI thread, starting activities,
     * registering the result listener and all view updates.
     */
    private CheckOutCenterActivity checkOutCenterActivity;

    /**
     * Shared Gson that parses the check-init and create-order replies and builds the request JSON
     * trees.
     */
    private Gson gson = new Gson();

    /**
     * Binds the controller to one checkout page and loads nothing. goOrderPage must run first,
     * because every other public method reads the input models and the check-init output that it
     * creates.
     */
    public OrderControl(CheckOutCenterActivity checkOutCenterActivity) {
        this.checkOutCenterActivity = checkOutCenterActivity;
        exGoodsCarService = new ExGoodsCarService(new AddShoppingCar(new CGoodsStore(checkOutCenterActivity)));
    }

    /**
     * 执行下一个流程
     */
    public void nextHandler() {
        // Runs the queued steps synchronously in list order. A step that starts a network call,
        // such as OrderInitHandler, returns at once, and its reply later clears and refills this
        // same list. Steps queued after it in one batch therefore cannot rely on its result.
        for (int i = 0; i < handlers.size(); i++) {
            handlers.get(i).run();
        }
    }

    /**
     * 初始化执行流程
     *
     * @param intent 从购物车获取到的数据
     */
    public void goOrderPage(Intent intent) {
        // Starts a fresh pipeline; any steps left from an earlier action are dropped.
        handlers.clear();
        // The InputInitDataHandler constructor creates the three input models when they are
        // missing, so it must be built before the next line reads those fields. With these two
        // lines swapped, OrderInitHandler would capture null models.
        handlers.add(new InputInitDataHandler(intent));
        handlers.add(new OrderInitHandler(shoppingOrderCheckInitInputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData));
        nextHandler();
    }

    /**
     * 切换地址
     */
    public void changeAddress() {
        // A reply that already carries an address means the user has at least one, so the picker
        // opens directly with a count of 1 and the address service is not asked.
        if (shoppingOrderCheckInitOutputData.getReceiveAddrID() != null) {
            goAddressPage(1);
        } else {
            // Otherwise the address service is asked for its list only to read totalCount, which
            // decides between the picker and the add-address page.
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setBaseUrl(Constant.ADDRESS_URL);
            httpSetting.putMapParams("method", "getAllAddress");
            // One address per page is enough, since only the total count in the reply is used.
            httpSetting.putMapParams("req_str", "{'scope':'11202','pageSize':1,'pageNumber':1}");
            httpSetting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }

                @Override
                public void onEnd(HttpGroup.HttpResponse httpResponse) {
                    final String result = httpResponse.getString();
                    // An empty or unsuccessful reply ends here silently and no page is opened.
                    if (TextUtils.isEmpty(result) || !JsonParserUtil.isSuccess(result)) {
                        return;
                    }
                    final JsonParser jsonParser = new JsonParser();
                    // The count is read from Result.Data.totalCount on the UI thread, because
                    // goAddressPage starts an activity and registers the result listener.
                    checkOutCenterActivity.post(new Runnable() {
                        @Override
                        public void run() {
                            int count = jsonParser.parse(result).getAsJsonObject().get("Result").getAsJsonObject()
                                    .get("Data").getAsJsonObject().get("totalCount").getAsInt();
                            goAddressPage(count);
                        }
                    });
                }

                @Override
                public void onError(final HttpGroup.HttpError httpError) {
                    checkOutCenterActivity.post(new Runnable() {
                        @Override
                        public void run() {
                            // Network errors only show their message; the page state is unchanged.
                            ToastUtils.show(httpError.getMessage());
                        }
                    });
                }
            });
            // Queued on the page's async pool; the listener callbacks arrive later.
            checkOutCenterActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * Opens the address picker when count is positive, and the add-address page for zero or less,
     * both with request code 1. It then registers a listener that, on success, runs AddressHandler
     * with the returned Intent before OrderInitHandler, so the new address ID is already in the
     * request.
     */
    private void goAddressPage(int count) {
        if (count > 0) {
            Intent comIntent = new Intent(checkOutCenterActivity, AddressSelectActivity.class);
            comIntent.putExtra("isShopping", true);
            // The current address ID goes to the picker only when one has been chosen.
            if (shoppingOrderCheckInitInputData.getReceiveAddrID() != null) {
                comIntent.putExtra("com.app.valnodex.faster.buy.control.order.orderaddressid",
                        shoppingOrderCheckInitInputData.getReceiveAddrID().toString());
            }
            // The extras depend on the order type from the page's Intent. Cart orders ("0") send
            // the station group and the check-init input, group-buy ("9") and join ("z") orders
            // send valnodexDiscount, and other types send only the type.
            if ("0".equals(checkOutCenterActivity.getIntent().getStringExtra("orderType"))) {
                comIntent.putExtra("goods", shoppingGoodsShoppingCarSubStatinonGoodsElementO);
                comIntent.putExtra("exGoods", shoppingOrderCheckInitInputData);
            } else if ("9".equals(checkOutCenterActivity.getIntent().getStringExtra("orderType"))) {
                comIntent.putExtra("tuanGoods", valnodexDiscount);
            } else if ("z".equals(checkOutCenterActivity.getIntent().getStringExtra("orderType"))) {
                comIntent.putExtra("tuanGoods", valnodexDiscount);
            }
            comIntent.putExtra("orderType", checkOutCenterActivity.getIntent().getStringExtra("orderType"));
            checkOutCenterActivity.startActivityForResult(comIntent, 1);
        } else {
            // With no saved address the add page opens under the same request code, so the
            // listener below handles its result too.
            AddressHandleActivity.startResultByAdd(checkOutCenterActivity, 1);
        }
        checkOutCenterActivity.setActivityResultListener(new CheckOutCenterActivity.ActivityResultListener() {
            @Override
            public void success(Intent data) {
                // The success path queues only the address and re-init steps; OrderInitHandler's
                // reply queues the rest.
                handlers.clear();
                handlers.add(new AddressHandler(data));
                handlers.add(new OrderInitHandler(shoppingOrderCheckInitInputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData));
                nextHandler();
            }

            @Override
            public void failer() {

            }
        });
    }

    /**
     * 修改日期
     *
     * @param position 日期位置
     */
    public void changeDate(int position) {
        // A date change re-runs the local steps with the chosen index and does not call
        // orderCheckInit again. DateHandler must come before PayMethodHandler, because it decides
        // isSupportCodMethod and may remove the offline pay entry.
        handlers.clear();
        // position must be a valid index into the shipping date list of the last reply, since
        // DateHandler reads it with get(position).
        handlers.add(new DateHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData, position));
        handlers.add(new PayMethodHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
        handlers.add(new PreSplitOrder(omsPreSplitParentOrderInputData));
        handlers.add(new NotifyHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
        nextHandler();
    }

    /**
     * 选择福利卡支付
     */
    public void selectPayMethodGiftcardInfo(ShoppingOrderCheckInitGiftcardInfoElementO info) {
        // 更新支付方式
        handlers.clear();
        // The element's result PID becomes the type PayService selects, and the element itself is
        // merged into the create-order pay list.
        handlers.add(new PayMethodHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, info));
        handlers.add(new PreSplitOrder(omsPreSplitParentOrderInputData));
        handlers.add(new NotifyHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
        nextHandler();

    }

    /**
     * 选择账号余额
     *
     * @param info 选中后账号余额的信息
     */
    public void selectPayMethodAccountInfo(ShoppingOrderCheckInitAccountInfoElementO info) {
        handlers.clear();
        // The account balance is fed through the gift-card element shape, the type
        // PayMethodHandler takes for a selection. EntityCastUtil.castObj fills the new element's
        // result from the account result.
        ShoppingOrderCheckInitGiftcardInfoElementO giftcardInfoElementO = new ShoppingOrderCheckInitGiftcardInfoElementO();
        EntityCastUtil.castObj(info.getResult(), giftcardInfoElementO.getResult());
        // 更新支付方式
        handlers.add(new PayMethodHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, giftcardInfoElementO));
        handlers.add(new PreSplitOrder(omsPreSplitParentOrderInputData));
        handlers.add(new NotifyHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
        nextHandler();
    }

    /**
     * 取消支付方式：账号余额/福利卡/提货卡
     *
     * @param type 哪种类型
     */
    public void cancelPayMethod(String type) {
        // 更新支付方式
        handlers.clear();
        // The cancel flag makes PayMethodHandler call unSelectPayMethod for type. No pay entry is
        // added, because currentPayMethod stays null.
        handlers.add(new PayMethodHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, type, true));
        handlers.add(new PreSplitOrder(omsPreSplitParentOrderInputData));
        handlers.add(new NotifyHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
        nextHandler();
    }

    /**
     * 其他支付方式...
     *
     * @param cls 跳转的页面
     */
    public void selectOtherPayMethod(Class cls) {
        // The first argument is "0" when the current date allows cash on delivery and "1"
        // otherwise. Both calls pass the online and offline method lists of the last reply and
        // request code 3.
        if (isSupportCodMethod) {
            // 支持货到付款
            PayMothedSelectActivity.startResultFromOrder(checkOutCenterActivity, "0", "1", shoppingOrderCheckInitOutputData.getPayMethod().getOnlineInfo(), shoppingOrderCheckInitOutputData.getPayMethod().getOfflineInfo(), 3);
        } else {
            PayMothedSelectActivity.startResultFromOrder(checkOutCenterActivity, "1", "1", shoppingOrderCheckInitOutputData.getPayMethod().getOnlineInfo(), shoppingOrderCheckInitOutputData.getPayMethod().getOfflineInfo(), 3);
        }
        checkOutCenterActivity.setActivityResultListener(new CheckOutCenterActivity.ActivityResultListener() {
            @Override
            public void success(Intent data) {
                // The chosen method ID is saved as "payidkey". setDefault uses it as the last
                // fallback when the reply gives neither a default method nor a pay ID.
                ShoppingOrderCheckInitOnlineChildElementO info = (ShoppingOrderCheckInitOnlineChildElementO) data.getSerializableExtra("paymothedinfo");
                CommonBase.setLocalString("payidkey", info.getPAY_METHOD_ID());
                selectPayMethodOfflineInfo(info);
            }

            @Override
            public void failer() {

            }
        });
    }

    /**
     * 选择线下支付方式
     *
     * @param info 选中后的
     */
    public void selectPayMethodOfflineInfo(ShoppingOrderCheckInitOnlineChildElementO info) {
        // 选择支付方式
        ShoppingOrderCheckInitGiftcardInfoElementO giftcardInfoElementO = new ShoppingOrderCheckInitGiftcardInfoElementO();
        // Wraps the picked method into a gift-card element so PayMethodHandler handles it like any
        // other selection; its PID is the type passed to selectPayMethod.
        ShoppingOrderCheckInitGiftcardInforesultElementO result = new ShoppingOrderCheckInitGiftcardInforesultElementO();
        EntityCastUtil.castObj(info, result);
        giftcardInfoElementO.setResult(result);
        // 更新支付方式
        handlers.clear();
        handlers.add(new PayMethodHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, giftcardInfoElementO));
        handlers.add(new PreSplitOrder(omsPreSplitParentOrderInputData));
        handlers.add(new NotifyHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
        nextHandler();
    }

    /**
     * 选择促销
     *
     * @param isSelect 是否选择
     */
    private void selectDiscount(boolean isSelect) {
        // The promotion flag IsNeedMJ is kept the same ("1" or "0") on all three input models, so
        // check-init, pre-split and create-order see one choice.
        if (isSelect) {
            omsCreateOrderInputData.setIsNeedMJ("1");
            omsPreSplitParentOrderInputData.setIsNeedMJ("1");
            shoppingOrderCheckInitInputData.setIsNeedMJ("1");
        } else {
            omsCreateOrderInputData.setIsNeedMJ("0");
            omsPreSplitParentOrderInputData.setIsNeedMJ("0");
            shoppingOrderCheckInitInputData.setIsNeedMJ("0");
        }
    }

    /**
     * 检测是否绑定了手机号
     */
    private void checkUserHasMobile() {
        // Asks the auth service whether the buyer has a bound mobile number. If none is bound, a
        // notice is shown; otherwise phone verification (request 6) runs and then the payment
        // password page (request 5).
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.AUTH_URL);
        httpSetting.putMapParams("method", "isBuyerbindMobile");
        httpSetting.putMapParams("req_str", "{\"scope\":\"11202\"}");
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                final String result = httpResponse.getString();
                // Only a successful reply continues; a failed one ends without notice.
                if (JsonParserUtil.isSuccess(result)) {
                    checkOutCenterActivity.post(new Runnable() {
                        @Override
                        public void run() {
                            // The bound number is read only when isBind is true; otherwise the
                            // empty string leads to the notice dialog.
                            JsonObject resultObj = JsonParserUtil.getDataElement(result).getAsJsonObject().get("isBindResult").getAsJsonObject();
                            final String mobile;
                            if (AssertUtil.assertTrue(resultObj.get("isBind").getAsString())) {
                                mobile = resultObj.get("bindMobile").getAsString();
                            } else {
                                mobile = "";
                            }
                            // Whether a transaction password already exists is read before leaving
                            // the page and passed to the password page as isModify.
                            final boolean isModify = AssertUtil.assertTrue(shoppingOrderCheckInitOutputData.getIsSetTransactionPwd());
                            if (TextUtils.isEmpty(mobile)) {
                                DialogUtils.oneButtonDialog(checkOutCenterActivity, "提示", "您还未绑定手机号", "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                            } else {
                                PhoneVerifyActivity.startResult(checkOutCenterActivity, 6, mobile);
                                checkOutCenterActivity.setActivityResultListener(new CheckOutCenterActivity.ActivityResultListener() {
                                    @Override
                                    public void success(Intent data) {
                                        PhoneVerifyResult result = (PhoneVerifyResult) data.getSerializableExtra("phoneVerifyResultKey");
                                        // The verification result carries the picture code, phone
                                        // number, verify code and code type that the password page
                                        // needs, so the two pages must run in this order.
                                        PaymentPasswordActivity.startResultPayPwd(checkOutCenterActivity, 5, result.getPicVerifyCode(), result.getPhoneNumber(),
                                                result.getVerifyCode(), result.getVerifyCodeType(), isModify);
                                        // After a successful password save, the local reply is
                                        // marked as having a transaction password, so createOrder
                                        // will prompt for it.
                                        checkOutCenterActivity.setActivityResultListener(new CheckOutCenterActivity.ActivityResultListener() {
                                            @Override
                                            public void success(Intent data) {
                                                shoppingOrderCheckInitOutputData.setIsSetTransactionPwd("1");
                                            }

                                            @Override
                                            public void failer() {

                                            }
                                        });
                                    }

                                    @Override
                                    public void failer() {

                                    }
                                });
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final HttpGroup.HttpError httpError) {
                checkOutCenterActivity.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(httpError.getMessage());
                    }
                });
            }
        });
        checkOutCenterActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * 优惠券选择回来处理
     *
     * @param data 回来后的数据
     */
    public void selectCouponFromList(Intent data) {
        // Applies the coupon chosen on the list page. An empty or null serial means no coupon, so
        // coupon entries (parent ID 2) are dropped; otherwise a new coupon entry with the used
        // value and serial is added after removing them.
        ShoppingOrderCheckInitCoupinListElementO info =
                (ShoppingOrderCheckInitCoupinListElementO) data.getSerializableExtra("com.app.too.faster.SELECT_COUPON");
        if (info.getCOUPON_SN() == null || "".equals(info.getCOUPON_SN())) {
            // 清除请空优惠券引用
            List<OmsCreateOrderPayListElementI> payListElementIs = omsCreateOrderInputData.getPayList();
            for (int i = 0; i < payListElementIs.size(); i++) {
                // Parent IDs are compared as text, so a null ID reads as "null" instead of
                // throwing.
                if (("" + payListElementIs.get(i).getParentPayMethodID()).equals("2")) {
                    payListElementIs.remove(i);
                }
            }
        } else {
            List<OmsCreateOrderPayListElementI> payListElementIs = omsCreateOrderInputData.getPayList();
            OmsCreateOrderPayListElementI couponEl = new OmsCreateOrderPayListElementI();
            // Parent ID 2 marks the coupon entry; PayMethodHandler and submitOrder look coupons up
            // by this value.
            couponEl.setParentPayMethodID(2l);
            couponEl.setPayAmount(info.getUsedCouponValue().floatValue());
            couponEl.setPayCode(info.getCOUPON_SN());
            couponEl.setPayMethodID(Constant.PayMethod.COUPON_PAY_METHODID);
            couponEl.setPayMethodTitle("");
            // 清除请空优惠券引用
            for (int i = 0; i < payListElementIs.size(); i++) {
                if (("" + payListElementIs.get(i).getParentPayMethodID()).equals("2")) {
                    payListElementIs.remove(i);
                }
            }
            payListElementIs.add(couponEl);
        }

        // 重新初始化订单
        handlers.clear();
        // isCouponOpera true stops the reload's reply from removing a pay entry whose code appears
        // in the returned coupon list, which keeps the coupon just added.
        handlers.add(new OrderInitHandler(shoppingOrderCheckInitInputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData, true));
        nextHandler();
    }

    /**
     * 选择优惠
     */
    public void selectPreferential() {
        // Opens the coupon list (request 2) with the last reply, the discount flag, the order type
        // and the station.
        OrderCouponListActivity.startResultOrderCoupon(checkOutCenterActivity, 2, shoppingOrderCheckInitOutputData, isDiscount, orderType,
                shoppingOrderCheckInitInputData.getSubstationID());
        checkOutCenterActivity.setActivityResultListener(new CheckOutCenterActivity.ActivityResultListener() {
            @Override
            public void success(Intent data) {
                // The discount flag defaults to true when the result lacks it. It must be applied
                // before selectCouponFromList, because that method re-runs orderCheckInit with the
                // updated IsNeedMJ.
                selectDiscount(data.getBooleanExtra("com.app.too.faster.IS_DISCOUNT", true));
                selectCouponFromList(data);
            }

            @Override
            public void failer() {

            }
        });
    }

    /**
     * 设置修改默认地址
     *
     * @param isSelect 是否选择
     */
    public void setIsDefaultAddress(boolean isSelect) {
        // Only the create-order model carries this flag; it is sent as p38 in the expand block.
        omsCreateOrderInputData.setIsSetDefault(AssertUtil.b2S(isSelect));
    }

    /**
     * 创建订单
     */
    public void createOrder() {
        // Pay method IDs that need the transaction password. The test below is a substring check,
        // so ID 1 or 2 matches while ID 12 does not, since "12" is not inside "1,2".
        String needPwdPays = "1,2";
        if (needPwdPays != null) {
            // 遍历
            List<OmsCreateOrderPayListElementI> needPwdPayList = omsCreateOrderInputData.getPayList();
            // The first matching entry decides the flow. If a password is set, the dialog opens
            // and this method returns, and submission then happens from the dialog. If no password
            // is set, the entry is passed over and the loop goes on.
            for (int i = 0; i < needPwdPayList.size(); i++) {
                // 如果有此种支付方式
                if (needPwdPays.contains(needPwdPayList.get(i).getPayMethodID().toString())) {
                    // 判断是否设置了支付密码
                    String isSetTransactionPwd = shoppingOrderCheckInitOutputData.getIsSetTransactionPwd();
                    if (AssertUtil.assertTrue(isSetTransactionPwd)) {
                        // 弹出密码框
                        final PwdDialog pwdDialog = new PwdDialog();
                        pwdDialog.setListener(new GridPasswordView.OnPasswordChangedListener() {
                            @Override
                            public void onChanged(String psw) {

                            }

                            @Override
                            public void onMaxLength(String psw) {
                                // When the grid is full, the dialog closes, the password is stored
                                // on the create-order model (sent as p45) and submitOrder runs.
                                // This path never reaches submitTihuo.
                                pwdDialog.dismiss();
                                // 密码设置
                                omsCreateOrderInputData.setTransactionPassword(psw);
                                // 提交订单
                                submitOrder();
                            }
                        });
                        pwdDialog.show(checkOutCenterActivity.getSupportFragmentManager(), "PwdDialog");
                        return;
                    }
                }
            }
        }
        // 提交提货
        if (tihuo != null) {
            // Without a password prompt, a tihuo order goes to createManyThOrders and every other
            // order to createOrder_V2.
            submitTihuo();
        } else {
            // 提交订单
            submitOrder();
        }
    }

    private void submitOrder() {
        // The copy holds the same entry objects, so the rounding and parent-ID changes below also
        // change the entries of the original list.
        List<OmsCreateOrderPayListElementI> payList = omsCreateOrderInputData.getPayList();
        List<OmsCreateOrderPayListElementI> tempPayList = new ArrayList<>();
        tempPayList.addAll(payList);
        for (int i = 0; i < tempPayList.size(); i++) {
            // Amounts are rounded by PriceUtil.getTwoPrice before they are written into the p24
            // strings.
            tempPayList.get(i).setPayAmount(PriceUtil.getTwoPrice(tempPayList.get(i).getPayAmount()));

            // Parent IDs 0, 1 and 2 are all sent as 0, while online (5) and offline (6) entries
            // keep theirs, which the success branch uses to choose the next page. Example: a
            // coupon entry with parent 2 is sent as methodID_0_amount_code.
            if (tempPayList.get(i).getParentPayMethodID().toString().equals("0") ||
                    tempPayList.get(i).getParentPayMethodID().toString().equals("1") ||
                    tempPayList.get(i).getParentPayMethodID().toString().equals("2")) {
                tempPayList.get(i).setParentPayMethodID(0l);
            }

        }
        // The delivery type flag reflects whether the chosen date is the server's current date.
        // The exchange list is taken from the check-init model, so both requests send the same
        // list.
        omsCreateOrderInputData.setDeliveryTimeType(AssertUtil.b2S(isTodayArrive()));
        omsCreateOrderInputData.setPayList(tempPayList);
        omsCreateOrderInputData.setExList(shoppingOrderCheckInitInputData.getExList());

        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.ORDER_URL_SAFE);
        httpSetting.putMapParams("method", "createOrder_V2");
        httpSetting.putMapParams("req_str",
                changeCreateOrderInput(omsCreateOrderInputData, shoppingOrderCheckInitOutputData));
        // Sent as POST, with the p-keyed JSON from changeCreateOrderInput as req_str.
        httpSetting.setIsPost(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                Log.v("OrderControl", "createOrder_V2 " + httpResponse.getString());
                final String result = httpResponse.getString();
                // An empty or unsuccessful body ends here with no page change.
                if (TextUtils.isEmpty(result) || !JsonParserUtil.isSuccess(result)) {
                    return;
                }
                // On the UI thread the cached offline promotion ID is cleared first, so the next
                // order's p35 falls back to promotionFrom. The reply is then parsed for order ID
                // and code.
                checkOutCenterActivity.post(new Runnable() {
                    @Override
                    public void run() {
                        // 清除缓存的tootooOfflineID
                        CommonBase.setLocalString("mlinkValnodexOfflineID", "");
                        JsonElement retJson = JsonParserUtil.getDataElement(result);
                        OmsCreateOrderOutputData omsCreateOrderOutputData = gson.fromJson(retJson, OmsCreateOrderOutputData.class);

                        // Only non-tihuo orders touch the local cart: exchange goods are cleared,
                        // and each submitted line with cart method "0" is deleted from
                        // CGoodsStore. Lines with other cart methods stay.
                        if (tihuo == null) {
                            // 清空积分兑换
                            exGoodsCarService.clearExGoods();
                            // 清空已购买的商品
                            for (int i = 0; i < omsCreateOrderInputData.getGoodsList().size(); i++) {
                                if (omsCreateOrderInputData.getGoodsList().get(i).getCartMethod().equals("0")) {
                                    CGoodsStore cGoodsStore = new CGoodsStore(checkOutCenterActivity.getApplicationContext());
                                    cGoodsStore.delGoodsById(omsCreateOrderInputData.getGoodsList().get(i).getGoodsID());
                                }
                            }
                        }

                        // 检测有没有线下订单/如果是全线上订单
                        boolean isPayOk = true;
                        // Any entry with parent 5 or 6 sends the user to OrderConfirmActivity with
                        // the online methods. An order made only of entries now marked 0 goes
                        // straight to PaySuccessActivity.
                        for (int i = 0; i < omsCreateOrderInputData.getPayList().size(); i++) {
                            if ("5".equals("" + omsCreateOrderInputData.getPayList().get(i).getParentPayMethodID()) ||
                                    "6".equals("" + omsCreateOrderInputData.getPayList().get(i).getParentPayMethodID())) {
                                isPayOk = false;
                                break;
                            }
                        }
                        if (isPayOk) {
                            PaySuccessActivity.startPaySuccess(checkOutCenterActivity,
                                    omsCreateOrderOutputData.getOrderID().toString(),
                                    omsCreateOrderOutputData.receiveMsg,
                                    omsCreateOrderOutputData.receiveDt,
                                    omsCreateOrderOutputData.getOrderCode().toString(),
                                    omsCreateOrderInputData.getOrderType().toString(),
                                    getFinalFee(), isTodayArrive());
                            // Both branches finish checkout with RESULT_OK. The analytics code
                            // below still runs, because finish does not leave this callback.
                            checkOutCenterActivity.setResult(Activity.RESULT_OK);
                            checkOutCenterActivity.finish();
                        } else {
                            OrderConfirmActivity.startOrderConfirm(checkOutCenterActivity, omsCreateOrderInputData, omsCreateOrderOutputData,
                                    getFinalFee(), shoppingOrderCheckInitOutputData.getPayMethod().getOnlineInfo(), isTodayArrive());
                            checkOutCenterActivity.setResult(Activity.RESULT_OK);
                            checkOutCenterActivity.finish();
                        }

                        // 布点
                        if (payService != null) {
                            // Analytics runs only when a PayService exists and never for tihuo
                            // orders. Each reply goods line is reported as an item with SKU,
                            // title, price, category and count, and the order total is product
                            // price plus ship price.
                            if (tihuo != null) {
                                return;
                            }
                            List<ShoppingOrderCheckInitGoodsListElementO> goodsList = shoppingOrderCheckInitOutputData.getGoodsList();
                            String[] thememallID = new String[goodsList.size()];
                            double[] amount = new double[goodsList.size()];
                            int[] quantity = new int[goodsList.size()];
                            for (int i = 0; i < goodsList.size(); i++) {
                                ShoppingOrderCheckInitGoodsListElementO goods = goodsList.get(i);
                                thememallID[i] = goods.getSkuID().toString();
                                amount[i] = goods.getCurrentPrice().doubleValue();
                                quantity[i] = goods.getGoodsCount().intValue();

                                Tracker tracker = AppContext.getInstance().getTracker();
                                if (tracker != null) {
                                    tracker.addEcommerceItem(thememallID[i], goods.getGoodsTitle(), "" + amount[i], goods.getCatID() + "",
                                            "" + quantity[i]);
                                }
                            }
                            Tracker tracker = AppContext.getInstance().getTracker();
                            if (tracker != null && payService != null && omsCreateOrderOutputData != null) {
                                tracker.trackEcommerceOrder(omsCreateOrderOutputData.getOrderID().toString(),
                                        (payService.getProductPrice() + payService.getShipPrice()) + "",
                                        payService.getProductPrice() + "", "0", "0", false);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final HttpGroup.HttpError httpError) {
                checkOutCenterActivity.post(new Runnable() {
                    @Override
                    public void run() {
                        // Error code 172300 only shows a toast and keeps checkout open; any other
                        // error opens the failure page and closes checkout.
                        if (httpError.getJsonCode() == 172300) {
                            ToastUtils.show(httpError.getMessage());
                        } else {
                            OrderCommitFail.startOrderFail(checkOutCenterActivity, httpError.getMessage());
                            checkOutCenterActivity.setResult(Activity.RESULT_OK);
                            checkOutCenterActivity.finish();
                        }
                    }
                });
            }
        });
        checkOutCenterActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Builds the tihuo request from the card account and password, the tihuo order info, the
     * address of the last reply, the remark and the chosen date, then posts createManyThOrders. No
     * pay list is sent.
     */
    private void submitTihuo() {
        Log.v(TAG, "tihuo orderInfo = " + JsonParserUtil.getGson().toJson(tihuo.getOrderInfo()));
        TiHuoInput input = new TiHuoInput();
        input.thcardSn = tihuo.getThcardInfo().getAccount();
        input.password = tihuo.getThcardInfo().getPassword();
        // An empty order source falls back to "b", the same source InputInitDataHandler puts on
        // every model.
        input.orderFrom = "".equals(tihuo.getOrderInfo().getOrderFrom()) ? "b" : tihuo.getOrderInfo().getOrderFrom();
        input.orderType = tihuo.getOrderInfo().getOrderType();

        // 预留地址信息
        input.receiver = shoppingOrderCheckInitOutputData.getReceiver();
        // Numeric address parts are turned into text with + "", so a null value is sent as "null".
        input.pos = shoppingOrderCheckInitOutputData.getArea() + "";
        input.phonenum = shoppingOrderCheckInitOutputData.getReceiverMobile();
        input.addr = shoppingOrderCheckInitOutputData.getAddrDetail();
        input.shipAddrId = shoppingOrderCheckInitOutputData.getReceiveAddrID() + "";
        input.provinceName = shoppingOrderCheckInitOutputData.getProvinceName();
        input.cityName = shoppingOrderCheckInitOutputData.getCityName();
        input.districtName = shoppingOrderCheckInitOutputData.getDistrictName();
        input.areaName = shoppingOrderCheckInitOutputData.getAreaName();
        // 订单留言
        input.remark = omsCreateOrderInputData.getRemark();
        // The receive date chosen by DateHandler is sent as the planned date.
        input.planDate = omsCreateOrderInputData.getReceiveDate();

        input.tihuoItemList = tihuo.getThcardInfo().getTihuoItemList();
        Log.v(TAG, "createManyThOrders input = " + input.toString());
        HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
        httpSetting.setBaseUrl(Constant.ORDER_URL_SAFE);
        httpSetting.putMapParams("method", "createManyThOrders");
        httpSetting.putMapParams("req_str", JsonParserUtil.getGson().toJson(input));
        httpSetting.setIsPost(true);
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(final HttpGroup.HttpError httpError) {
                checkOutCenterActivity.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpError.getJsonCode() == 172300) {
                            ToastUtils.show(httpError.getMessage());
                        } else {
                            OrderCommitFail.startOrderFail(checkOutCenterActivity, httpError.getMessage());
                            checkOutCenterActivity.setResult(Activity.RESULT_OK);
                            checkOutCenterActivity.finish();
                        }
                    }
                });
            }

            @Override
            public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                Log.v(TAG, "createManyThOrders " + httpResponse.getString());
                // An unsuccessful body opens the failure page but leaves checkout open, unlike
                // onError, which finishes it for codes other than 172300.
                if (!JsonParserUtil.isSuccess(httpResponse.getString())) {
                    OrderCommitFail.startOrderFail(checkOutCenterActivity, "提交订单失败");
                    return;
                }
                JsonElement retJson = JsonParserUtil.getDataElement(httpResponse.getString());
                OmsCreateOrderOutputData omsCreateOrderOutputData = gson.fromJson(retJson, OmsCreateOrderOutputData.class);
                // On success the user goes straight to the success page with getFinalFee; the
                // local cart is not cleared on this path.
                PaySuccessActivity.startPaySuccess(checkOutCenterActivity,
                        omsCreateOrderOutputData.getOrderID().toString(),
                        omsCreateOrderOutputData.receiveMsg,
                        omsCreateOrderOutputData.receiveDt,
                        omsCreateOrderOutputData.getOrderCode().toString(),
                        omsCreateOrderInputData.getOrderType().toString(),
                        getFinalFee(), isTodayArrive());
                checkOutCenterActivity.setResult(Activity.RESULT_OK);
                checkOutCenterActivity.finish();
            }
        });
        checkOutCenterActivity.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Total shown after ordering: order fee plus ship fee, plus the delivery-time fee only for a
     * same-day date, minus the discount. Example: 100 + 10 + 5 (same day) − 20 = 95, then
     * formatted by PriceUtil.getPrice. OrderInitHandler makes the order, ship and discount fees
     * non-null; the delivery-time fee is read only on the same-day branch.
     */
    private String getFinalFee() {
        float discount = shoppingOrderCheckInitOutputData.getOrderFee().add(shoppingOrderCheckInitOutputData.getShipFee()).
                add(isTodayArrive() ? shoppingOrderCheckInitOutputData.getDeliveryTimeFee() : new BigDecimal(0d)).
                subtract(shoppingOrderCheckInitOutputData.getDiscountFee()).
                floatValue();
        return PriceUtil.getPrice(discount + "");
    }

    /**
     * 设置签收单
     *
     * @param isSelect 是否选择
     */
    public void setShowAmount(boolean isSelect) {
        // Selecting the option means the amount is not shown, so the value is inverted: ticking it
        // stores b2S(false) in receiptShowAmount, sent as p7.
        omsCreateOrderInputData.setReceiptShowAmount(AssertUtil.b2S(!isSelect));
    }

    /**
     * 设置备注
     *
     * @param remark 备注内容
     */
    public void setRemark(String remark) {
        // Sent as p8 for createOrder_V2 and as the remark field for tihuo orders.
        omsCreateOrderInputData.setRemark(remark);
    }

    /**
     * 输出格式化
     *
     * @param createOrderInput 输入
     * @return 创建订单的请求字符串
     */
    private String changeCreateOrderInput(OmsCreateOrderInputData createOrderInput, ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData) {
        // Encodes the create-order model as short p-keyed JSON: require (p1–p9), optional group
        // (p10, p11), goods p15, gifts p20, exchanges p42, pay list p24, address (p25–p34), expand
        // (p35–p45) and tihuo. List items are underscore-joined strings such as goodsID_count.
        JsonObject orderInput = new JsonObject();

        // 必传项
        JsonObject require = new JsonObject();
        require.addProperty("p1", createOrderInput.getSubstationID());
        // Fixed scope, the same value that is set on the check-init model.
        require.addProperty("p2", "11202");
        require.addProperty("p3", createOrderInput.getReceiveDate());
        require.addProperty("p4", createOrderInput.getOrderFrom());
        require.addProperty("p5", createOrderInput.getOrderType());
        require.addProperty("p6", createOrderInput.getIsNeedMJ());
        require.addProperty("p7", createOrderInput.getReceiptShowAmount());
        require.addProperty("p8", createOrderInput.getRemark());
        require.addProperty("p9", createOrderInput.getDeliveryTimeType());
        orderInput.add("require", require);

        // 团购商品
        JsonObject group = null;
        List<OmsCreateOrderGroupBuyingGoodsListElementI> groupBuyingGoodsList = createOrderInput.getGroupBuyingGoodsList();
        // The group block appears only when there are group-buy lines; each line becomes
        // goodsID_count, for example 501_2.
        if (groupBuyingGoodsList.size() != 0) {
            group = new JsonObject();
            group.addProperty("p10", createOrderInput.getGroupPromotionID());
            JsonArray groupBuyingGoodsList2 = new JsonArray();
            for (int i = 0; i < groupBuyingGoodsList.size(); i++) {
                OmsCreateOrderGroupBuyingGoodsListElementI item = groupBuyingGoodsList.get(i);
                groupBuyingGoodsList2.add(new JsonPrimitive(item.getGoodsID() + "_" + item.getGoodsCount()));
            }
            group.add("p11", groupBuyingGoodsList2);
        }
        if (group != null) {
            orderInput.add("group", group);
        }

        // 商品列表
        JsonArray goodsList2 = null;
        List<OmsCreateOrderGoodsListElementI> goodsList = createOrderInput.getGoodsList();
        // Goods lines become goodsID_count_cartMethod_buyFrom. An empty list leaves p15 out
        // entirely.
        if (goodsList.size() != 0) {
            goodsList2 = new JsonArray();
            for (int i = 0; i < goodsList.size(); i++) {
                OmsCreateOrderGoodsListElementI item = goodsList.get(i);
                goodsList2.add(new JsonPrimitive(item.getGoodsID() + "_" +
                        item.getGoodsCount() + "_" + item.getCartMethod() + "_" + item.getBuyFrom()));
            }
        }
        if (goodsList2 != null) {
            orderInput.add("p15", goodsList2);
        }

        // 赠品
        JsonArray giftList2 = null;
        List<OmsCreateOrderGiftListElementI> giftList = createOrderInput.getGiftList();
        // Each gift promotion becomes an object with type p21, ID p22 and its gift goods as
        // goodsID_count strings in p23. With no gift promotions, p20 is left out.
        if (giftList.size() != 0) {
            giftList2 = new JsonArray();
            for (int i = 0; i < giftList.size(); i++) {
                JsonObject giftListItem2 = new JsonObject();
                OmsCreateOrderGiftListElementI item = giftList.get(i);
                giftListItem2.addProperty("p21", item.getPromotionType());
                giftListItem2.addProperty("p22", item.getPromotionID());
                List<OmsCreateOrderGiftGoodsIDElementI> giftGoodsID = item.getGiftGoodsID();
                JsonArray giftGoodsIDJsonArray = new JsonArray();
                for (int j = 0; j < giftGoodsID.size(); j++) {
                    OmsCreateOrderGiftGoodsIDElementI giftGoodsIDElement = giftGoodsID.get(j);
                    giftGoodsIDJsonArray.add(new JsonPrimitive(giftGoodsIDElement.getGoodsID() + "_" + giftGoodsIDElement.getCount()));
                }
                giftListItem2.add("p23", giftGoodsIDJsonArray);
                giftList2.add(giftListItem2);
            }
        }
        if (giftList2 != null) {
            orderInput.add("p20", giftList2);
        }

        // 请求积分兑换
        JsonArray exList2 = new JsonArray();
        // Unlike goods and gifts, p42 is always sent, as an empty array when there are no exchange
        // lines. Each exchange is its serial p43 plus goodsID_count strings in p44.
        List<ShoppingOrderCheckInitExListElementI> exList = createOrderInput.getExList();
        for (int i = 0; i < exList.size(); i++) {
            JsonObject exItem = new JsonObject();
            ShoppingOrderCheckInitExListElementI exListElementI = exList.get(i);
            exItem.addProperty("p43", exListElementI.getExSn());
            JsonArray jsonArray = new JsonArray();
            List<ShoppingOrderCheckInitExGoodsIDElementI> exGoodsIDs = exListElementI.getExGoodsID();
            for (int j = 0; j < exGoodsIDs.size(); j++) {
                ShoppingOrderCheckInitExGoodsIDElementI goodsIDElementI = exGoodsIDs.get(j);
                jsonArray.add(new JsonPrimitive(goodsIDElementI.getGoodsID() + "_" + goodsIDElementI.getCount()));
            }
            exItem.add("p44", jsonArray);
            exList2.add(exItem);
        }
        orderInput.add("p42", exList2);

        // 支付列表
        if (isNeedPayMethod()) {
            // p24 is left out when isNeedPayMethod is false, for example for tihuo orders. Each
            // entry is methodID_parentID_amount_code.
            List<OmsCreateOrderPayListElementI> payList = createOrderInput.getPayList();
            JsonArray payList2 = new JsonArray();
            for (int i = 0; i < payList.size(); i++) {
                OmsCreateOrderPayListElementI item = payList.get(i);
                payList2.add(new JsonPrimitive(item.getPayMethodID() + "_" + item.getParentPayMethodID() + "_" + item.getPayAmount() + "_" + item.getPayCode()));
            }
            orderInput.add("p24", payList2);
        }

        // 地址信息
        JsonObject address = new JsonObject();
        // The address block comes from the check-init reply, not from the input model.
        address.addProperty("p25", shoppingOrderCheckInitOutputData.getReceiveAddrID());
        address.addProperty("p26", shoppingOrderCheckInitOutputData.getProvinceName());
        address.addProperty("p27", shoppingOrderCheckInitOutputData.getCityName());
        address.addProperty("p28", shoppingOrderCheckInitOutputData.getDistrictName());
        // p29 falls back to the district when the reply has no area.
        address.addProperty("p29",
                shoppingOrderCheckInitOutputData.getArea() == null ? shoppingOrderCheckInitOutputData.getDistrict() : shoppingOrderCheckInitOutputData
                        .getArea());
        address.addProperty("p30", shoppingOrderCheckInitOutputData.getAddrDetail());
        address.addProperty("p31", "");
        address.addProperty("p32", shoppingOrderCheckInitOutputData.getReceiver());
        address.addProperty("p33", shoppingOrderCheckInitOutputData.getPhoneNumber());
        address.addProperty("p34", shoppingOrderCheckInitOutputData.getReceiverMobile());
        orderInput.add("address", address);


        // 扩展项
        JsonObject expand = new JsonObject();
        // 优先使用缓存的tootooOfflineID
        String valnodexOfflineID = CommonBase.getLocalString("mlinkValnodexOfflineID", createOrderInput.getPromotionFrom());
        // p35 uses the cached offline ID when one is stored, otherwise promotionFrom, which
        // InputInitDataHandler may fill from the SD card value.
        expand.addProperty("p35", valnodexOfflineID);
        expand.addProperty("p36", createOrderInput.getOrderFrom());
        expand.addProperty("p37", createOrderInput.getActName());
        // p38 defaults to "0" when no default-address choice was recorded.
        expand.addProperty("p38", createOrderInput.getIsSetDefault() == null ? "0" : createOrderInput.getIsSetDefault());
        // The password is present only after the PwdDialog path in createOrder has set it.
        if (createOrderInput.getTransactionPassword() != null) {
            expand.addProperty("p45", createOrderInput.getTransactionPassword());
        }

        orderInput.add("expand", expand);

        // 提货项
        if (tihuo != null) {
            // The tihuo data goes through its toString and is parsed back as a JSON object.
            JsonObject jsonObject = gson.fromJson(tihuo.toString(), JsonObject.class);
            orderInput.add("tihuo", jsonObject);
        }


        String outputInput = gson.toJson(orderInput);
        // These text replacements trim empty trailing fields from the underscore strings. "_\""
        // drops an underscore just before a closing quote, so 501_2_0_ becomes 501_2_0 when
        // buyFrom is empty. "_null\"" drops a null last field, so 10_6_20.0_null becomes 10_6_20.0
        // when payCode is null. Both run over every string in the JSON.
        outputInput = outputInput.replaceAll("_\"", "\"");
        outputInput = outputInput.replaceAll("_null\"", "\"");
        return outputInput;
    }

    /**
     * The inner test T && (!T || !(fee <= 0)) reduces to "same-day date with a positive delivery
     * fee". No pay list is needed for tihuo orders, or for exchange-only orders with free shipping
     * unless they are same-day with a fee. Example: one exchange line, no goods, free shipping,
     * next-day date gives false; the same order for today with fee 5 gives true.
     */
    private boolean isNeedPayMethod() {
        return !(shoppingOrderCheckInitInputData.getExList().size() != 0 && isExFreeShip &&
                shoppingOrderCheckInitInputData.getGoodsList().size() == 0 &&
                !(isTodayArrive() && (!isTodayArrive() || !(todayArriveFee <= 0))))
                && tihuo == null;
    }

    /**
     * Same-day means the chosen receive date string equals the reply's current date. The empty
     * date that DateHandler sets when nothing is chosen counts as not same-day. Both models must
     * already exist.
     */
    private boolean isTodayArrive() {
        return omsCreateOrderInputData.getReceiveDate().equals(shoppingOrderCheckInitOutputData.getCurrentDate());
    }

    // ====================帮助类=======================

    /**
     * 初始化参数
     */
    class InputInitDataHandler implements Handler {
        private Intent intentFromShopping;

        /**
         * Runs the no-argument constructor first, which creates the models, then keeps the Intent
         * for run.
         */
        public InputInitDataHandler(Intent intentFromShopping) {
            this();
            this.intentFromShopping = intentFromShopping;
        }

        public InputInitDataHandler() {
            // If any of the three models is missing, all three are recreated; otherwise the
            // existing ones, with their pay lists, are kept.
            if (shoppingOrderCheckInitInputData == null || omsCreateOrderInputData == null ||
                    omsPreSplitParentOrderInputData == null) {
                shoppingOrderCheckInitInputData = new ShoppingOrderCheckInitInputData();
                omsPreSplitParentOrderInputData = new ShoppingPreSplitParentOrderInputData();
                omsCreateOrderInputData = new OmsCreateOrderInputData();
                // The "from" value stored on the SD card is copied onto the models, but orderFrom
                // is then set to "b" on all three. The stored value therefore survives only as the
                // create-order promotionFrom.
                String fromSCard = FileService2.getFromSDCard("from", true);
                if (fromSCard != null) {
                    shoppingOrderCheckInitInputData.setOrderFrom(fromSCard);
                    omsPreSplitParentOrderInputData.setOrderFrom(fromSCard);
                    omsCreateOrderInputData.setPromotionFrom(fromSCard);
                }

                shoppingOrderCheckInitInputData.setOrderFrom("b");
                omsPreSplitParentOrderInputData.setOrderFrom("b");
                omsCreateOrderInputData.setOrderFrom("b");
            }
        }

        @Override
        public void run() {
            // Without an Intent nothing is set up. A tihuo string takes priority over the
            // orderType extra.
            if (intentFromShopping != null) {
                String tihuoString = (String) intentFromShopping.getSerializableExtra("TIHUO");
                if (tihuoString != null) {
                    // The tihuo data arrives as a String extra and is parsed by Tihuo.getInstance;
                    // when the result is null, the Intent is handled as a normal order.
                    tihuo = Tihuo.getInstance(tihuoString);
                }
                if (tihuo != null) {
                    // Tihuo orders take the station and order type from the tihuo order info. No
                    // goods lists are built here, because OrderInitHandler adds the tihuo data to
                    // the request through fill.
                    Long stationId = tihuo.getOrderInfo().getStationId();
                    shoppingOrderCheckInitInputData.setScope("11202");
                    shoppingOrderCheckInitInputData.setSubstationID(stationId);
                    shoppingOrderCheckInitInputData.setOrderType(tihuo.getOrderInfo().getOrderType());
                    // The copies must follow the setters above, since they carry scope, station
                    // and type over to the pre-split and create-order models.
                    EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsPreSplitParentOrderInputData);
                    EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsCreateOrderInputData);
                    omsCreateOrderInputData.setIsSetDefault("0");
                    // The VIP flag is "1" only when the locally stored buyer type is "2", and "0"
                    // otherwise.
                    omsCreateOrderInputData.setVipFlag("2".equals(CommonBase.getLocalString("USER_BUYER_TYPE", ""))?"1":"0");
                } else {
                    // orderType must be present when there is no tihuo data. It is also kept for
                    // the coupon list page.
                    orderType = intentFromShopping.getStringExtra("orderType");
                    if (orderType.equals("0")) {
                        isNeedExGoods = intentFromShopping.getBooleanExtra("isNeedExGoods", false);
                        shoppingGoodsShoppingCarSubStatinonGoodsElementO =
                                (ShoppingGoodsShoppingCarSubStatinonGoodsElementO)
                                intentFromShopping.getSerializableExtra(ShoppingGoodsShoppingCarSubStatinonGoodsElementO.class.getName());
                        Long subStationId = shoppingGoodsShoppingCarSubStatinonGoodsElementO.getSubStationID();
                        // Cart orders start with promotions on; OrderInitHandler switches IsNeedMJ
                        // off when the reply has no discount.
                        shoppingOrderCheckInitInputData.setIsNeedMJ("1");
                        shoppingOrderCheckInitInputData.setScope("11202");
                        shoppingOrderCheckInitInputData.setSubstationID(subStationId);
                        shoppingOrderCheckInitInputData.setOrderType(orderType);
                        EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsPreSplitParentOrderInputData);
                        EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsCreateOrderInputData);
                        omsCreateOrderInputData.setIsSetDefault("0");
                        omsCreateOrderInputData.setVipFlag("2".equals(CommonBase.getLocalString("USER_BUYER_TYPE", ""))?"1":"0");
                        // 商品
                        List<ShoppingOrderCheckInitGoodsListElementI> goodsLists = new ArrayList<>();
                        List<ShoppingPreSplitParentOrderGoodsListElementI> splitGoodsList = new ArrayList<>();
                        List<OmsCreateOrderGoodsListElementI> omsCreateOrderGoodsList = new ArrayList<>();

                        List<ShoppingGoodsShoppingCarGoodsInfoListElementO> goodsInfoLists = new ArrayList<>();
                        goodsInfoLists.addAll(shoppingGoodsShoppingCarSubStatinonGoodsElementO.getGoodsInfoList());

                        // 差异
                        Map<String, String> differences = new HashMap<>();
                        // EntityCastUtil's field-name mapping is global state. Mapping count to
                        // goodsCount must be in place before the goods casts below, and it is
                        // replaced before the gift casts.
                        differences.put("count", "goodsCount");
                        EntityCastUtil.setFieldNameDiff(differences);

                        for (int i = 0; i < goodsInfoLists.size(); i++) {
                            ShoppingGoodsShoppingCarGoodsInfoListElementO elementO = goodsInfoLists.get(i);
                            // Unchecked cart lines are not ordered.
                            if (!AssertUtil.assertTrue(elementO.getChecked())) {
                                continue;
                            }
                            // The condition reduces to "promote type d and not master", and such
                            // lines are skipped. Example: master "1" with type "d" continues,
                            // master "0" with type "d" is skipped, and any other type continues.
                            if (!(elementO.getMnMaster().equals("1") && "d".equals(elementO.getPromoteType())) && "d".equals(elementO.getPromoteType())) {
                                continue;
                            }
                            // For a "d" master line, the count comes from the first local cart
                            // record with that goods ID and overrides the cart count; the store
                            // must hold at least one such record.
                            if (elementO.getMnMaster().equals("1") && elementO.getPromoteType().equals("d")) {
                                CGoodsStore cGoodsStore = new CGoodsStore(checkOutCenterActivity.getApplicationContext());
                                List<CGoods> cGoodsList = cGoodsStore.getGoodsById(elementO.getGoodsID());
                                elementO.setCount(BigDecimal.valueOf(cGoodsList.get(0).num));
                            }
                            // Each line is cast into all three request shapes, so the three models
                            // describe the same goods.
                            ShoppingOrderCheckInitGoodsListElementI item1 = new ShoppingOrderCheckInitGoodsListElementI();
                            EntityCastUtil.castObj(elementO, item1);
                            goodsLists.add(item1);

                            // 预下单
                            ShoppingPreSplitParentOrderGoodsListElementI item2 = new ShoppingPreSplitParentOrderGoodsListElementI();
                            EntityCastUtil.castObj(elementO, item2);
                            splitGoodsList.add(item2);

                            // 创建订单
                            OmsCreateOrderGoodsListElementI item3 = new OmsCreateOrderGoodsListElementI();
                            EntityCastUtil.castObj(elementO, item3);
                            omsCreateOrderGoodsList.add(item3);
                        }

                        shoppingOrderCheckInitInputData.setGoodsList(goodsLists);
                        omsPreSplitParentOrderInputData.setGoodsList(splitGoodsList);
                        omsCreateOrderInputData.setGoodsList(omsCreateOrderGoodsList);
                        // 赠品字段差异
                        differences = new HashMap<>();
                        // Gift goods carry their quantity as amount, while the request types call
                        // it count, so the mapping is swapped before the gift casts.
                        differences.put("amount", "count");
                        EntityCastUtil.setFieldNameDiff(differences);
                        // 赠品
                        List<ShoppingGoodsShoppingCarGiftListElementO> goodsInfoList = new ArrayList<>();
                        goodsInfoList.addAll(shoppingGoodsShoppingCarSubStatinonGoodsElementO.getGiftList());

                        List<ShoppingOrderCheckInitGiftListElementI> shoppingOrderCheckInitGiftLists = new ArrayList<>();

                        List<ShoppingPreSplitParentOrderGiftListElementI> shoppingPreSplitParentOrderGiftLists = new ArrayList<>();

                        List<OmsCreateOrderGiftListElementI> omsCreateOrderGiftLists = new ArrayList<>();

                        for (int i = 0; i < goodsInfoList.size(); i++) {
                            ShoppingGoodsShoppingCarGiftListElementO element = goodsInfoList.get(i);
                            // 可订货赠品
                            ShoppingOrderCheckInitGiftListElementI item1 = new ShoppingOrderCheckInitGiftListElementI();
                            EntityCastUtil.castObj(element, item1);
                            shoppingOrderCheckInitGiftLists.add(item1);

                            // 预下单
                            ShoppingPreSplitParentOrderGiftListElementI item2 = new ShoppingPreSplitParentOrderGiftListElementI();
                            EntityCastUtil.castObj(element, item2);
                            shoppingPreSplitParentOrderGiftLists.add(item2);

                            // 创建订单
                            OmsCreateOrderGiftListElementI item3 = new OmsCreateOrderGiftListElementI();
                            EntityCastUtil.castObj(element, item3);
                            omsCreateOrderGiftLists.add(item3);
                            // 赠品内容开始输入
                            List<ShoppingGoodsShoppingCarGiftGoodsListElementO> giftGoodsListElements = element.getGiftGoodsList();
                            List<ShoppingOrderCheckInitGiftGoodsIDElementI> shoppingOrderCheckInitGiftGoodsIDElements = new ArrayList<>();
                            List<ShoppingPreSplitParentOrderGiftGoodsIDElementI> shoppingPreSplitParentOrderGiftGoodsIDElements = new ArrayList<>();
                            List<OmsCreateOrderGiftGoodsIDElementI> omsCreateOrderGiftGoodsIDElements = new ArrayList<>();
                            // Gift goods of each promotion are cast into the three ID element
                            // types and attached to the matching promotion items below.
                            for (int j = 0; j < giftGoodsListElements.size(); j++) {
                                ShoppingGoodsShoppingCarGiftGoodsListElementO giftGoodsListElementO = giftGoodsListElements.get(j);
                                // 可订货赠品
                                ShoppingOrderCheckInitGiftGoodsIDElementI item4 = new ShoppingOrderCheckInitGiftGoodsIDElementI();
                                EntityCastUtil.castObj(giftGoodsListElementO, item4);
                                shoppingOrderCheckInitGiftGoodsIDElements.add(item4);

                                // 预下单
                                ShoppingPreSplitParentOrderGiftGoodsIDElementI item5 = new ShoppingPreSplitParentOrderGiftGoodsIDElementI();
                                EntityCastUtil.castObj(giftGoodsListElementO, item5);
                                shoppingPreSplitParentOrderGiftGoodsIDElements.add(item5);

                                // 创建订单
                                OmsCreateOrderGiftGoodsIDElementI item6 = new OmsCreateOrderGiftGoodsIDElementI();
                                EntityCastUtil.castObj(giftGoodsListElementO, item6);
                                omsCreateOrderGiftGoodsIDElements.add(item6);
                            }
                            item1.setGiftGoodsID(shoppingOrderCheckInitGiftGoodsIDElements);
                            item2.setGiftGoodsID(shoppingPreSplitParentOrderGiftGoodsIDElements);
                            item3.setGiftGoodsID(omsCreateOrderGiftGoodsIDElements);
                        }
                        shoppingOrderCheckInitInputData.setGiftList(shoppingOrderCheckInitGiftLists);
                        omsPreSplitParentOrderInputData.setGiftList(shoppingPreSplitParentOrderGiftLists);
                        omsCreateOrderInputData.setGiftList(omsCreateOrderGiftLists);
                    } else if (orderType.equals("9")) {
                        // Group buy ("9"): the station and promotion come from the tuanGoods
                        // extra. The ordinary goods lists are set empty, and a single group line
                        // carries the goods ID and the tuangounum count.
                        valnodexDiscount =
                                (ShoppingGetValnoDexGroupBuyInfosAppOutputData) intentFromShopping.getSerializableExtra("tuanGoods");
                        shoppingOrderCheckInitInputData.setScope("11202");
                        shoppingOrderCheckInitInputData.setSubstationID(Long.valueOf(valnodexDiscount.getSubstationID()));
                        shoppingOrderCheckInitInputData.setIsNeedMJ("1");
                        shoppingOrderCheckInitInputData.setOrderType(orderType);
                        EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsPreSplitParentOrderInputData);
                        EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsCreateOrderInputData);
                        omsCreateOrderInputData.setIsSetDefault("0");
                        omsCreateOrderInputData.setVipFlag("2".equals(CommonBase.getLocalString("USER_BUYER_TYPE", ""))?"1":"0");
                        //团购商品
                        shoppingOrderCheckInitInputData.setGroupPromotionID(valnodexDiscount.getPromotionID());
                        omsCreateOrderInputData.setGroupPromotionID(valnodexDiscount.getPromotionID());
                        omsPreSplitParentOrderInputData.setGroupPromotionID(valnodexDiscount.getPromotionID());
                        List<ShoppingOrderCheckInitGroupBuyingGoodsListElementI> checkInitGroupBuyingGoodsList = new ArrayList<>();
                        ShoppingOrderCheckInitGroupBuyingGoodsListElementI checkinititem = new ShoppingOrderCheckInitGroupBuyingGoodsListElementI();

                        checkinititem.setGoodsID(valnodexDiscount.getGoodsID());
                        // tuangounum arrives as a string and must be numeric for Long.valueOf.
                        checkinititem.setGoodsCount(Long.valueOf(intentFromShopping.getStringExtra("tuangounum")));
                        checkInitGroupBuyingGoodsList.add(checkinititem);
                        shoppingOrderCheckInitInputData.setGroupBuyingGoodsList(checkInitGroupBuyingGoodsList);
                        shoppingOrderCheckInitInputData.setGoodsList(new ArrayList<ShoppingOrderCheckInitGoodsListElementI>());

                        List<OmsCreateOrderGroupBuyingGoodsListElementI> groupBuyingGoodsList = new ArrayList<>();
                        OmsCreateOrderGroupBuyingGoodsListElementI listElementI = new OmsCreateOrderGroupBuyingGoodsListElementI();
                        listElementI.setGoodsID(valnodexDiscount.getGoodsID());
                        listElementI.setGoodsCount(Long.valueOf(intentFromShopping.getStringExtra("tuangounum")));
                        groupBuyingGoodsList.add(listElementI);
                        omsCreateOrderInputData.setGroupBuyingGoodsList(groupBuyingGoodsList);
                        omsCreateOrderInputData.setGoodsList(new ArrayList<OmsCreateOrderGoodsListElementI>());

                        List<ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI> shoppingPreSplitParentOrderGroupBuyingGoodsList = new ArrayList<>();
                        ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI splititem = new ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI();
                        splititem.setGoodsID(valnodexDiscount.getGoodsID());
                        splititem.setGoodsCount(Long.valueOf(intentFromShopping.getStringExtra("tuangounum")));
                        shoppingPreSplitParentOrderGroupBuyingGoodsList.add(splititem);
                        omsPreSplitParentOrderInputData.setGroupBuyingGoodsList(shoppingPreSplitParentOrderGroupBuyingGoodsList);
                        omsPreSplitParentOrderInputData.setGoodsList(new ArrayList<ShoppingPreSplitParentOrderGoodsListElementI>());
                    } else if (orderType.equals("z")) {
                        // Join order ("z"): the station, promotion and template IDs arrive as
                        // strings and are parsed, so each must be numeric. A valnodexDiscount is
                        // built from them, so goAddressPage can forward it the same way as for a
                        // group buy.
                        ArrayList<JoinGoodsInfo> joinGoodsInfo =
                                (ArrayList) intentFromShopping.getSerializableExtra("joinGoods");
                        String stationId = intentFromShopping.getStringExtra("joinStationId");
                        String promotionIdStr = intentFromShopping.getStringExtra("promotionIDKey");
                        String smartSearchTempletID = intentFromShopping.getStringExtra("templetId");
                        valnodexDiscount = new ShoppingGetValnoDexGroupBuyInfosAppOutputData();
                        // 设置数据
                        valnodexDiscount.setSubstationID(Integer.parseInt(stationId));
                        valnodexDiscount.setPromotionID(Long.parseLong(promotionIdStr));
                        valnodexDiscount.setRegionTempletID(Long.parseLong(smartSearchTempletID));
                        // The first join line supplies the goods ID, so the list must not be
                        // empty.
                        valnodexDiscount.setGoodsID(joinGoodsInfo.get(0).getGoodsID());

                        shoppingOrderCheckInitInputData.setScope("11202");
                        shoppingOrderCheckInitInputData.setSubstationID(Long.valueOf(stationId));
                        shoppingOrderCheckInitInputData.setIsNeedMJ("1");
                        shoppingOrderCheckInitInputData.setOrderType(orderType);
                        EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsPreSplitParentOrderInputData);
                        EntityCastUtil.castObj(shoppingOrderCheckInitInputData, omsCreateOrderInputData);
                        omsCreateOrderInputData.setIsSetDefault("0");
                        omsCreateOrderInputData.setVipFlag("2".equals(CommonBase.getLocalString("USER_BUYER_TYPE", ""))?"1":"0");
                        //团购商品
                        shoppingOrderCheckInitInputData.setGroupPromotionID(Long.valueOf(promotionIdStr));
                        omsCreateOrderInputData.setGroupPromotionID(Long.valueOf(promotionIdStr));
                        omsPreSplitParentOrderInputData.setGroupPromotionID(Long.valueOf(promotionIdStr));
                        List<ShoppingOrderCheckInitGroupBuyingGoodsListElementI> checkInitGroupBuyingGoodsList = new ArrayList<>();
                        List<OmsCreateOrderGroupBuyingGoodsListElementI> groupBuyingGoodsList = new ArrayList<>();
                        List<ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI> splitGroupBuyingGoodsList = new ArrayList<>();
                        // Every join line becomes a group line with its own count in all three
                        // models.
                        for (int i = 0; i < joinGoodsInfo.size(); i++) {
                            // 获取数据
                            JoinGoodsInfo goodsInfo = joinGoodsInfo.get(i);
                            // CheckInit
                            ShoppingOrderCheckInitGroupBuyingGoodsListElementI checkInitItem = new ShoppingOrderCheckInitGroupBuyingGoodsListElementI();
                            checkInitItem.setGoodsID(goodsInfo.getGoodsID());
                            checkInitItem.setGoodsCount(goodsInfo.getGoodsCount().longValue());
                            checkInitGroupBuyingGoodsList.add(checkInitItem);
                            // CreateInit
                            OmsCreateOrderGroupBuyingGoodsListElementI groupBuyingGoodsItem = new OmsCreateOrderGroupBuyingGoodsListElementI();
                            groupBuyingGoodsItem.setGoodsID(goodsInfo.getGoodsID());
                            groupBuyingGoodsItem.setGoodsCount(goodsInfo.getGoodsCount().longValue());
                            groupBuyingGoodsList.add(groupBuyingGoodsItem);
                            // splitInit
                            ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI splitItem = new ShoppingPreSplitParentOrderGroupBuyingGoodsListElementI();
                            splitItem.setGoodsID(goodsInfo.getGoodsID());
                            splitItem.setGoodsCount(goodsInfo.getGoodsCount().longValue());
                            splitGroupBuyingGoodsList.add(splitItem);
                        }
                        // 设置商品列表
                        shoppingOrderCheckInitInputData.setGroupBuyingGoodsList(checkInitGroupBuyingGoodsList);
                        shoppingOrderCheckInitInputData.setGoodsList(new ArrayList<ShoppingOrderCheckInitGoodsListElementI>());

                        omsCreateOrderInputData.setGroupBuyingGoodsList(groupBuyingGoodsList);
                        omsCreateOrderInputData.setGoodsList(new ArrayList<OmsCreateOrderGoodsListElementI>());

                        omsPreSplitParentOrderInputData.setGroupBuyingGoodsList(splitGroupBuyingGoodsList);
                        omsPreSplitParentOrderInputData.setGoodsList(new ArrayList<ShoppingPreSplitParentOrderGoodsListElementI>());
                    }

                }

            }
        }
    }

    /**
     * 调用订单初始化接口
     */
    class OrderInitHandler implements Handler {
        /**
         * These fields point to the same model objects as the outer fields, captured at
         * construction; the steps queued by the reply use the outer fields.
         */
        private ShoppingOrderCheckInitInputData shoppingOrderCheckInitInputData;
        private OmsCreateOrderInputData omsCreateOrderInputData;
        private ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData;
        /**
         * True only when the reload follows a coupon choice; it skips the coupon-removal pass over
         * the pay list.
         */
        private boolean isCouponOpera;

        public OrderInitHandler(ShoppingOrderCheckInitInputData shoppingOrderCheckInitInputData,
                                OmsCreateOrderInputData omsCreateOrderInputData, ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData) {
            this(shoppingOrderCheckInitInputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData, false);
        }

        public OrderInitHandler(ShoppingOrderCheckInitInputData shoppingOrderCheckInitInputData,
                                OmsCreateOrderInputData omsCreateOrderInputData, ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData,
                                boolean isCouponOpera) {
            this.shoppingOrderCheckInitInputData = shoppingOrderCheckInitInputData;
            this.omsCreateOrderInputData = omsCreateOrderInputData;
            this.omsPreSplitParentOrderInputData = omsPreSplitParentOrderInputData;
            this.isCouponOpera = isCouponOpera;
        }

        @Override
        public void run() {
            // For cart orders with exchange goods, the service receives the check-init input
            // before serialization and returns whether shipping is free.
            if (isNeedExGoods) {
                // 补充积分兑换资料（运费必需）
                isExFreeShip = exGoodsCarService.processOrderInitGoodsByStation(shoppingOrderCheckInitInputData);
            }
            HttpGroup.HttpSetting httpSetting = new HttpGroup.HttpSetting();
            httpSetting.setBaseUrl(Constant.SHOPPING_URL);
            httpSetting.putMapParams("method", "orderCheckInit");
            // The model becomes a JSON tree, so the tihuo data can be added to it before sending.
            JsonObject jsonObject = gson.toJsonTree(shoppingOrderCheckInitInputData).getAsJsonObject();
            if (tihuo != null) {
                tihuo.fill(jsonObject);
            }
            httpSetting.putMapParams("req_str", jsonObject.toString());
            httpSetting.setListener(new HttpGroup.OnCommonListener() {
                @Override
                public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

                }

                @Override
                public void onEnd(final HttpGroup.HttpResponse httpResponse) {
                    final String result = httpResponse.getString();

                    // 判空 错误
                    if (TextUtils.isEmpty(result)) {
                        // An empty body shows the generic error toast; a non-empty unsuccessful
                        // body changes nothing.
                        checkOutCenterActivity.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(R.string.error_message);
                            }
                        });
                    } else if (JsonParserUtil.isSuccess(result)) {
                        // 返回结果
                        checkOutCenterActivity.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // payMethod arrives as a URL-encoded JSON string. It is
                                    // decoded as UTF-8 and replaced by the parsed object, so Gson
                                    // can map it into the nested pay method types. A JSON null is
                                    // left as it is.
                                    JsonObject json = JsonParserUtil.getDataElement(result).getAsJsonObject();
                                    if (!json.get("payMethod").isJsonNull()) {
                                        String payMethod = json.get("payMethod").getAsString();
                                        JsonParser jsonParser = new JsonParser();
                                        payMethod = URLDecoder.decode(payMethod, "utf-8");
                                        json.remove("payMethod");
                                        json.add("payMethod", jsonParser.parse(payMethod));
                                    }

                                    // The new reply must be stored before the steps below are
                                    // built, because DateHandler, PayMethodHandler and
                                    // NotifyHandler capture this reference when they are
                                    // constructed.
                                    shoppingOrderCheckInitOutputData = gson.fromJson(json,
                                            ShoppingOrderCheckInitOutputData.class);
                                    // A non-zero discount marks the order as discounted and
                                    // records the fee.
                                    if (shoppingOrderCheckInitOutputData.getDiscountFee() != null &&
                                            shoppingOrderCheckInitOutputData.getDiscountFee().floatValue() != 0f) {
                                        isDiscount = true;
                                        discountFee = shoppingOrderCheckInitOutputData.getDiscountFee().floatValue();
                                    }
                                    // Null fees become zero so getFinalFee and PayService can use
                                    // them, and free exchange shipping also forces the ship fee to
                                    // zero.
                                    if (shoppingOrderCheckInitOutputData.getDiscountFee() == null) {
                                        shoppingOrderCheckInitOutputData.setDiscountFee(BigDecimal.valueOf(0d));
                                    }
                                    if (shoppingOrderCheckInitOutputData.getShipFee() == null || isExFreeShip) {
                                        shoppingOrderCheckInitOutputData.setShipFee(BigDecimal.valueOf(0d));
                                    }
                                    if (shoppingOrderCheckInitOutputData.getOrderFee() == null) {
                                        shoppingOrderCheckInitOutputData.setOrderFee(BigDecimal.valueOf(0d));
                                    }
                                    // With no discount, the promotion flag is switched off on all
                                    // three models.
                                    if (shoppingOrderCheckInitOutputData.getDiscountFee().floatValue() == 0f) {
                                        omsCreateOrderInputData.setIsNeedMJ("0");
                                        omsPreSplitParentOrderInputData.setIsNeedMJ("0");
                                        shoppingOrderCheckInitInputData.setIsNeedMJ("0");
                                    }
                                    // 逻辑处理
                                    if (!isCouponOpera) {
                                        // For reloads not caused by a coupon choice, the first pay
                                        // entry whose non-empty code matches a serial in the
                                        // returned coupon list is removed, and the search stops
                                        // there. Example: an entry with code C1 and a returned
                                        // list holding C1 loses that entry; a code not in the list
                                        // stays.
                                        List<OmsCreateOrderPayListElementI> omsCreateOrderPayListElementIs =
                                                omsCreateOrderInputData.getPayList();
                                        for (int i = 0; i < omsCreateOrderPayListElementIs.size(); i++) {
                                            if (!"".equals(omsCreateOrderPayListElementIs.get(i).getPayCode())) {
                                                List<ShoppingOrderCheckInitCoupinListElementO> couponList =
                                                        shoppingOrderCheckInitOutputData.getPayMethod()
                                                                .getCouponInfo().getResult().getCoupinList();
                                                boolean ishas = false;
                                                for (int j = 0; j < couponList.size(); j++) {
                                                    if (couponList.get(j).getCOUPON_SN()
                                                            .equals(omsCreateOrderPayListElementIs.get(i).getPayCode())) {
                                                        ishas = true;
                                                        break;
                                                    }
                                                }
                                                // 移除选中的优惠券
                                                if (ishas) {
                                                    omsCreateOrderPayListElementIs.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // 解析输出
                                    handlers.clear();
                                    // The reply queues the local pipeline in a fixed order.
                                    // AddressHandler adopts the reply's address, DateHandler sets
                                    // the date and COD support, PayMethodHandler builds the pay
                                    // split, PreSplitOrder checks goods status, and NotifyHandler
                                    // redraws the page.
                                    handlers.add(new AddressHandler());
                                    handlers.add(new DateHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData));
                                    handlers.add(new PayMethodHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
                                    handlers.add(new PreSplitOrder(omsPreSplitParentOrderInputData));
                                    handlers.add(new NotifyHandler(shoppingOrderCheckInitOutputData, omsCreateOrderInputData));
                                    nextHandler();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }

                @Override
                public void onError(final HttpGroup.HttpError httpError) {
                    // When isLoginByresultId returns false for the error code, the login page
                    // opens (request 4), and a successful login reruns orderCheckInit with the
                    // same models. Otherwise the message, or 数据异常 when it is empty, is shown in a
                    // dialog.
                    if (!JsonParserUtil.isLoginByresultId("" + httpError.getJsonCode())) {
                        LoginActivity.startResultLogin(checkOutCenterActivity, 4);
                        // 更新页面
                        checkOutCenterActivity.setActivityResultListener(new CheckOutCenterActivity.ActivityResultListener() {
                            @Override
                            public void success(Intent data) {
                                handlers.clear();
                                handlers.add(new OrderInitHandler(shoppingOrderCheckInitInputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData));
                                nextHandler();
                            }

                            @Override
                            public void failer() {

                            }
                        });
                    } else {
                        checkOutCenterActivity.post(new Runnable() {
                            @Override
                            public void run() {
                                String errormsg = httpError.getMessage();
                                if (TextUtils.isEmpty(errormsg)) {
                                    errormsg = "数据异常";
                                }
                                final String msg = errormsg;
                                DialogUtils.oneButtonDialog(checkOutCenterActivity, "提示", msg, "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            }
                        });
                    }
                }
            });
            checkOutCenterActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    /**
     * 选择地址返回操作<br>
     */
    class AddressHandler implements Handler {
        private Intent data;

        public AddressHandler(Intent data) {
            this.data = data;
        }

        public AddressHandler() {
        }

        @Override
        public void run() {
            // An Intent from the picker or add page sets the returned address on all three models
            // and takes its default flag.
            if (data != null) {
                ResultByAddressModel resultByAddressModel = (ResultByAddressModel) data.getSerializableExtra("requestAddressValule");
                shoppingOrderCheckInitInputData.setReceiveAddrID(resultByAddressModel.getAddressId());
                omsPreSplitParentOrderInputData.setReceiveAddrID(resultByAddressModel.getAddressId());
                omsCreateOrderInputData.setReceiveAddrID(resultByAddressModel.getAddressId());
                omsCreateOrderInputData.setIsSetDefault(AssertUtil.b2S(resultByAddressModel.isDefault()));
            } else if (shoppingOrderCheckInitInputData.getReceiveAddrID() == null) {
                // Without an Intent, the reply's address is adopted only while the check-init
                // model has none, so later reloads keep the user's choice.
                shoppingOrderCheckInitInputData.setReceiveAddrID(shoppingOrderCheckInitOutputData.getReceiveAddrID());
                omsPreSplitParentOrderInputData.setReceiveAddrID(shoppingOrderCheckInitOutputData.getReceiveAddrID());
                omsCreateOrderInputData.setReceiveAddrID(shoppingOrderCheckInitOutputData.getReceiveAddrID());
                // An address taken from the reply is marked as the default ("1").
                if (shoppingOrderCheckInitOutputData.getReceiveAddrID() != null) {
                    omsCreateOrderInputData.setIsSetDefault("1");
                }
            }
        }
    }

    /**
     * 改变日期操作<br>
     */
    class DateHandler implements Handler {
        /**
         * -1 means no date was picked in this run, so the handler chooses one.
         */
        private int position = -1;
        private ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData;
        private OmsCreateOrderInputData omsCreateOrderInputData;
        private ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData;

        public DateHandler(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData,
                           OmsCreateOrderInputData omsCreateOrderInputData, ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData) {
            this.shoppingOrderCheckInitOutputData = shoppingOrderCheckInitOutputData;
            this.omsCreateOrderInputData = omsCreateOrderInputData;
            this.omsPreSplitParentOrderInputData = omsPreSplitParentOrderInputData;
        }

        public DateHandler(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData,
                           OmsCreateOrderInputData omsCreateOrderInputData, ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData,
                           int position) {
            this(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, omsPreSplitParentOrderInputData);
            this.position = position;
        }

        @Override
        public void run() {
            List<ShoppingOrderCheckInitShippingDateListElementO> shippingDateList =
                    shoppingOrderCheckInitOutputData.getShippingDateList();
            // 选中支持货到付款
            boolean isExistOfflinePay = false;
            int offlinePayIndex = -1;
            // Finds the offline pay entry (parent 6); if there are several, the last index is
            // kept.
            List<OmsCreateOrderPayListElementI> omsCreateOrderPayList = omsCreateOrderInputData.getPayList();
            for (int j = 0; j < omsCreateOrderPayList.size(); j++) {
                if ("6".equals("" + omsCreateOrderPayList.get(j).getParentPayMethodID())) {
                    isExistOfflinePay = true;
                    offlinePayIndex = j;
                }
            }
            // Null means COD support is still undecided; at the end, null and false are both
            // treated as unsupported.
            Boolean isSupportCodBoolean = null;
            if (position == -1) {
                // After a manual pick, only specified dates count. The picked date is kept with
                // its COD flag while it is still one of them; otherwise both models lose their
                // date.
                if (isHandSelected) {
                    List<ShoppingOrderCheckInitShippingDateListElementO> isSpecifiedDate = new ArrayList<>();
                    for (int i = 0; i < shoppingOrderCheckInitOutputData.getShippingDateList().size(); i++) {
                        if (AssertUtil.assertTrue(shoppingOrderCheckInitOutputData.getShippingDateList().get(i).getIsSpecifiedDate())) {
                            isSpecifiedDate.add(shoppingOrderCheckInitOutputData.getShippingDateList().get(i));
                        }
                    }
                    boolean ishas = false;
                    for (int i = 0; i < isSpecifiedDate.size(); i++) {
                        ShoppingOrderCheckInitShippingDateListElementO item = isSpecifiedDate.get(i);
                        if (item.getShipDate().equals(omsCreateOrderInputData.getReceiveDate())) {
                            ishas = true;
                            // 是否支持货到付款
                            isSupportCodBoolean = AssertUtil.assertTrue(item.getIsSupportCOD());
                            break;
                        }
                    }
                    if (!ishas) {
                        omsCreateOrderInputData.setReceiveDate("");
                        omsPreSplitParentOrderInputData.setReceiveDate("");
                    }

                    // With no date and no specified dates at all, COD is allowed when any listed
                    // date supports it.
                    if (omsCreateOrderInputData.getReceiveDate().equals("") && isSpecifiedDate.size() == 0) {
                        for (int i = 0; i < shoppingOrderCheckInitOutputData.getShippingDateList().size(); i++) {
                            if (AssertUtil.assertTrue(shoppingOrderCheckInitOutputData.getShippingDateList().get(i).getIsSupportCOD())) {
                                isSupportCodBoolean = true;
                                break;
                            }
                        }
                    }

                } else {
                    // 遍历
                    for (int i = 0; i < shippingDateList.size(); i++) {
                        // The automatic choice scans specified dates in list order. Without an
                        // offline entry, each one sets the date and its COD flag; with one, only
                        // COD dates are taken. The scan stops after a date that is not today.
                        // Example: [today, tomorrow], both specified, no offline entry: today is
                        // set, the scan continues, then tomorrow replaces it and the loop stops.
                        ShoppingOrderCheckInitShippingDateListElementO shoppingOrderCheckInitShippingDateListElementO = shippingDateList.get(i);
                        if (AssertUtil.assertTrue(shoppingOrderCheckInitShippingDateListElementO.getIsSpecifiedDate())) {
                            if (!isExistOfflinePay) {
                                omsPreSplitParentOrderInputData.setReceiveDate(shoppingOrderCheckInitShippingDateListElementO.getShipDate());
                                omsCreateOrderInputData.setReceiveDate(shoppingOrderCheckInitShippingDateListElementO.getShipDate());
                                isSupportCodBoolean = AssertUtil.assertTrue(shoppingOrderCheckInitShippingDateListElementO.getIsSupportCOD());
                            }

                            // 有线下支付方式时取支持COD的日期
                            if (AssertUtil.assertTrue(shoppingOrderCheckInitShippingDateListElementO.getIsSupportCOD()) && isExistOfflinePay) {
                                omsPreSplitParentOrderInputData.setReceiveDate(shoppingOrderCheckInitShippingDateListElementO.getShipDate());
                                omsCreateOrderInputData.setReceiveDate(shoppingOrderCheckInitShippingDateListElementO.getShipDate());
                                isSupportCodBoolean = true;
                            }

                            // 非当日达时停止查找
                            if (!isTodayArrive()) {
                                break;
                            }
                        }
                    }

                    // 支持货到付款的
                    if (isSupportCodBoolean == null) {
                        // When no specified date decided COD, any COD date that is not a specified
                        // date allows it, and the dates are cleared so none is preselected.
                        for (int i = 0; i < shippingDateList.size(); i++) {
                            ShoppingOrderCheckInitShippingDateListElementO shoppingOrderCheckInitShippingDateListElementO = shippingDateList.get(i);
                            if (AssertUtil.assertTrue(shoppingOrderCheckInitShippingDateListElementO.getIsSupportCOD())) {
                                // 如果是定时达
                                if (AssertUtil.assertTrue(shoppingOrderCheckInitShippingDateListElementO.getIsSpecifiedDate())) {
                                    continue;
                                }
                                isSupportCodBoolean = true;
                                break;
                            }
                        }
                        omsPreSplitParentOrderInputData.setReceiveDate("");
                        omsCreateOrderInputData.setReceiveDate("");
                    }
                }

            } else {
                // A manual pick is remembered for later automatic runs. position must index the
                // current shipping date list.
                isHandSelected = true;
                ShoppingOrderCheckInitShippingDateListElementO elementO = shippingDateList.get(position);
                String isSupportCOD = elementO.getIsSupportCOD();
                isSupportCodBoolean = AssertUtil.assertTrue(isSupportCOD);
                omsCreateOrderInputData.setReceiveDate(elementO.getShipDate());
                omsPreSplitParentOrderInputData.setReceiveDate(elementO.getShipDate());
            }
            // 不支持货到付款
            if (isSupportCodBoolean == null || !isSupportCodBoolean) {
                // 是否有线下支付
                if (offlinePayIndex != -1) {
                    // Without COD, the offline entry found earlier is removed, and
                    // isSupportCodMethod is cleared for the steps that follow.
                    omsCreateOrderPayList.remove(offlinePayIndex);
                }
                isSupportCodMethod = false;
            } else {
                isSupportCodMethod = true;
            }

        }
    }

    /**
     * 选择支付方式<br>
     */
    class PayMethodHandler implements Handler {
        /**
         * Element chosen by the user; it is null for refreshes and cancels, when no new pay entry
         * is added.
         */
        private ShoppingOrderCheckInitGiftcardInfoElementO currentPayMethod = null;
        private ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData;
        private OmsCreateOrderInputData omsCreateOrderInputData;
        /**
         * PID string of the method to select or unselect; null means a plain refresh.
         */
        private String payMethodType;
        private boolean cancel;

        public PayMethodHandler(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData,
                                OmsCreateOrderInputData omsCreateOrderInputData) {
            this.shoppingOrderCheckInitOutputData = shoppingOrderCheckInitOutputData;
            this.omsCreateOrderInputData = omsCreateOrderInputData;
        }

        public PayMethodHandler(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData,
                                OmsCreateOrderInputData omsCreateOrderInputData, ShoppingOrderCheckInitGiftcardInfoElementO paymethod) {
            this(shoppingOrderCheckInitOutputData, omsCreateOrderInputData);
            currentPayMethod = paymethod;
            // The PID of the chosen element becomes the type PayService selects.
            payMethodType = currentPayMethod.getResult().getPID().toString();
        }

        public PayMethodHandler(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData,
                                OmsCreateOrderInputData omsCreateOrderInputData, String payMethodType) {
            this(shoppingOrderCheckInitOutputData, omsCreateOrderInputData);
            this.payMethodType = payMethodType;
        }

        public PayMethodHandler(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData,
                                OmsCreateOrderInputData omsCreateOrderInputData, String payMethodType, boolean cancel) {
            this(shoppingOrderCheckInitOutputData, omsCreateOrderInputData, payMethodType);
            this.cancel = cancel;
        }

        @Override
        public void run() {
            // Tihuo orders have no pay split, so the pay list and payService stay untouched.
            if (tihuo != null) {
                return;
            }
            // todayArriveFee follows the reply's delivery-time fee only for same-day dates.
            if (isTodayArrive()) {
                todayArriveFee = shoppingOrderCheckInitOutputData.getDeliveryTimeFee().floatValue();
            }
            // Later runs update the existing PayService. Product is the order fee, ship adds the
            // same-day fee, the discount counts only while IsNeedMJ is set, and the coupon value
            // is the amount of the first parent-2 entry, or 0.
            if (payService != null) {
                payService.setProductPrice(shoppingOrderCheckInitOutputData.getOrderFee().
                        floatValue());
                payService.setShipPrice(shoppingOrderCheckInitOutputData.getShipFee().floatValue()
                        + (isTodayArrive() ? todayArriveFee : 0));
                if (AssertUtil.assertTrue(omsCreateOrderInputData.getIsNeedMJ())) {
                    payService.setDiscountValue(shoppingOrderCheckInitOutputData.getDiscountFee()
                            .floatValue());
                } else {
                    payService.setDiscountValue(0);
                }
                // 查找优惠券
                payService.setCouponValue(0f);
                for (int i = 0; i < omsCreateOrderInputData.getPayList().size(); i++) {
                    if ("2".equals("" + omsCreateOrderInputData.getPayList().get(i).getParentPayMethodID())) {
                        payService.setCouponValue(omsCreateOrderInputData.getPayList().get(i).getPayAmount());
                        break;
                    }
                }

                payService.reset();
            } else {
                // The first run builds PayService from order fee plus same-day fee, ship fee,
                // account balance, gift card balance, 0 and the discount, then turns the promotion
                // flag back on for all three models.
                payService = new PayService(shoppingOrderCheckInitOutputData.getOrderFee().floatValue() + todayArriveFee,
                        shoppingOrderCheckInitOutputData.getShipFee().floatValue(), shoppingOrderCheckInitOutputData
                        .getPayMethod().getAccountInfo().getResult().getAmount().floatValue(),
                        shoppingOrderCheckInitOutputData.getPayMethod().getGiftcardInfo().getResult().getAmount().floatValue(),
                        0, shoppingOrderCheckInitOutputData.getDiscountFee().floatValue());
                // 重置
                omsCreateOrderInputData.setIsNeedMJ("1");
                omsPreSplitParentOrderInputData.setIsNeedMJ("1");
                shoppingOrderCheckInitInputData.setIsNeedMJ("1");
            }
            // Refresh path. A shortfall adds the default method; without COD the first offline
            // entry is dropped; with no offline entry left the offline share is reset; then
            // PayService recomputes.
            if (payMethodType == null) {
                // 金额不足时设置默认支付方式
                if (!payService.isEnough()) {
                    setDefault();
                }
                List<OmsCreateOrderPayListElementI> omsCreateOrderPayList = omsCreateOrderInputData.getPayList();
                // 不支持货到付款去除线下支付方式
                if (!isSupportCodMethod) {
                    // 去除线下支付
                    for (int i = 0; i < omsCreateOrderPayList.size(); i++) {
                        if ("6".equals("" + omsCreateOrderPayList.get(i)
                                .getParentPayMethodID())) {
                            omsCreateOrderPayList.remove(i);
                            break;
                        }
                    }
                }
                boolean isExistUnlinePay = false;
                for (int i = 0; i < omsCreateOrderPayList.size(); i++) {
                    if ("6".equals("" + omsCreateOrderPayList.get(i)
                            .getParentPayMethodID())) {
                        isExistUnlinePay = true;
                        break;
                    }
                }
                // 重置线下支付
                if (!isExistUnlinePay) {
                    payService.resetUnlinePay();
                }
                payService.reset();
            } else {// 选择或取消
                if (cancel) {
                    payService.unSelectPayMethod(payMethodType);
                } else {
                    payService.selectPayMethod(payMethodType);
                }
            }
            // 金额不足时设置默认支付方式(再做一次判断)
            if (!payService.isEnough()) {
                // Checked again, because selecting or unselecting a method can leave a shortfall.
                setDefault();
            }
            // 开始设置支付方式
            OmsCreateOrderPayListElementI elementI = null;
            if (currentPayMethod != null) {
                // A chosen element starts at amount 0; the sync loop below fills in its share.
                elementI = new OmsCreateOrderPayListElementI();
                elementI.setPayMethodID(currentPayMethod.getResult().getPAY_METHOD_ID());
                elementI.setParentPayMethodID(currentPayMethod.getResult().getPID());
                elementI.setPayMethodTitle(currentPayMethod.getResult().getTITLE());
                elementI.setPayAmount(0);
            }
            // 支付方式开始设定
            if (elementI != null) {
                List<OmsCreateOrderPayListElementI> omsCreateOrderPayListElementIs =
                        omsCreateOrderInputData.getPayList();
                boolean isfind = false;
                // Entries are matched by parent ID. A same-parent entry with a different method ID
                // is replaced in place, one with the same method ID is kept, and an unmatched
                // element is appended. Example: online entry 31 under parent 5, user picks 32
                // under 5, so 32 takes 31's position.
                for (int i = 0; i < omsCreateOrderPayListElementIs.size(); i++) {
                    if (elementI.getParentPayMethodID().
                            equals(omsCreateOrderPayListElementIs.get(i).getParentPayMethodID())) {
                        // 如果父Id一致并且支付方式Id不一致
                        if (elementI.getPayMethodID() == null ? omsCreateOrderPayListElementIs.get(i).getPayMethodID() != null
                                : !elementI.getPayMethodID().equals(omsCreateOrderPayListElementIs.get(i).getPayMethodID())) {
                            // 去除原来的
                            omsCreateOrderPayListElementIs.remove(i);
                            // 新的代替
                            omsCreateOrderPayListElementIs.add(i, elementI);
                        }
                        isfind = true;
                        break;
                    }
                }
                if (!isfind) {
                    omsCreateOrderPayListElementIs.add(elementI);
                }
            }
            // 判断
            List<OmsCreateOrderPayListElementI> inputPayList = omsCreateOrderInputData.getPayList();
            // Syncs the request list with PayService. A soft model with value 0 is marked unused.
            // For an unused model, the first entry with that parent ID is removed; for a used
            // model, every matching entry gets the model's value. Model types go through
            // Long.valueOf, so they must be numeric.
            for (int i = 0; i < payService.getPayModelList().size(); i++) {
                if (payService.getPayModelList().get(i).getPayValue() == 0 && payService.getPayModelList().get(i).isSoft()) {
                    payService.getPayModelList().get(i).setUse(false);
                }
                if (!payService.getPayModelList().get(i).isUse()) {
                    for (int j = 0; j < inputPayList.size(); j++) {
                        if (inputPayList.get(j).getParentPayMethodID().equals(Long.valueOf(payService.getPayModelList().get(i).getType()))) {
                            inputPayList.remove(j);
                            break;
                        }
                    }
                } else {
                    for (int j = 0; j < inputPayList.size(); j++) {
                        if (inputPayList.get(j).getParentPayMethodID().equals(Long.valueOf(payService.getPayModelList().get(i).getType()))) {
                            inputPayList.get(j).setPayAmount(payService.getPayModelList().get(i).getPayValue());
                        }
                    }
                }
            }
            // 判断线下支付方式
            for (int i = 0; i < omsCreateOrderInputData.getPayList().size(); i++) {
                // An offline entry sets receiptShowAmount to b2S(false), and a coupon entry gets
                // the coupon value rounded to two places.
                OmsCreateOrderPayListElementI orderPayListElementI1 = omsCreateOrderInputData.getPayList().get(i);
                if ("6".equals("" + orderPayListElementI1.getParentPayMethodID())) {
                    omsCreateOrderInputData.setReceiptShowAmount(AssertUtil.b2S(false));
                } else if ("2".equals("" + orderPayListElementI1.getParentPayMethodID())) {
                    orderPayListElementI1.setPayAmount(PriceUtil.getTwoPrice(payService.getCouponValue()));
                }
            }
        }

        /**
         * 设置默认值
         */
        private void setDefault() {
            // Adds a default pay entry. The key is the reply's default method ID, else its pay ID,
            // else the payidkey saved by selectOtherPayMethod.
            List<OmsCreateOrderPayListElementI> omsCreateOrderPayListElementIs = omsCreateOrderInputData.getPayList();
            ShoppingOrderCheckInitOnlineChildElementO result = null;
            // 线上或者线下的
            Long defaultPayMethodId = shoppingOrderCheckInitOutputData.getPayMethod().getDefaultPayMethodId();
            Long payID = shoppingOrderCheckInitOutputData.getPayID();
            String idkey = "";
            if (defaultPayMethodId != null) {
                idkey = defaultPayMethodId.toString();
            } else if (payID != null) {
                idkey = payID.toString();
            } else {
                idkey = CommonBase.getLocalString("payidkey", "");
            }
            // 遍历查询默认的支付方式
            for (int i = 0; i < shoppingOrderCheckInitOutputData.getPayMethod().getOnlineInfo().getResult().getChild().size(); i++) {
                // Online children are searched first. A matching offline child found afterwards
                // replaces the online match, after being cast to the online type.
                ShoppingOrderCheckInitOnlineChildElementO shoppingOrderCheckInitOnlineChildElementO = shoppingOrderCheckInitOutputData.getPayMethod().getOnlineInfo().getResult().getChild().get(i);
                if (idkey.equals(shoppingOrderCheckInitOnlineChildElementO.getPAY_METHOD_ID())) {
                    result = shoppingOrderCheckInitOutputData.getPayMethod().getOnlineInfo().getResult().getChild().get(i);
                    break;
                }
            }
            for (int i = 0; i < shoppingOrderCheckInitOutputData.getPayMethod().getOfflineInfo().getResult().getChild().size(); i++) {
                ShoppingOrderCheckInitOfflineChildElementO shoppingOrderCheckInitOnlineChildElementO = shoppingOrderCheckInitOutputData.getPayMethod().getOfflineInfo().getResult().getChild().get(i);
                if (idkey.equals(shoppingOrderCheckInitOnlineChildElementO.getPAY_METHOD_ID())) {
                    result = new ShoppingOrderCheckInitOnlineChildElementO();
                    EntityCastUtil.castObj(shoppingOrderCheckInitOutputData.getPayMethod().getOfflineInfo().getResult().getChild().get(i), result);
                    break;
                }
            }
            // 遍历异常处理
            if (result == null) {
                // With no match, the first online method is used, so the reply must list at least
                // one.
                result = shoppingOrderCheckInitOutputData.getPayMethod().getOnlineInfo().getResult().getChild().get(0);
            }
            // 判断线上支付方式
            if (result.getPID().equals("5")) {// 如果是线上支付方式
                // PIDs "5" and "6" select the online and offline model in PayService; any other
                // PID only adds the entry.
                payService.selectPayMethod("5");
            } else if (result.getPID().equals("6")) {
                payService.selectPayMethod("6");
            }
            // 添加到Input
            OmsCreateOrderPayListElementI elementI = new OmsCreateOrderPayListElementI();
            // PAY_METHOD_ID and PID are parsed to Long, so they must be numeric. The amount is
            // filled later by the sync loop in run.
            elementI.setPayMethodID(Long.valueOf(result.getPAY_METHOD_ID()));
            elementI.setParentPayMethodID(Long.valueOf(result.getPID()));
            elementI.setPayMethodTitle(result.getTITLE());
            elementI.setPayAmount(0);
            omsCreateOrderPayListElementIs.add(elementI);
        }
    }

    /**
     * 订单拆分操作<br>
     */
    class PreSplitOrder implements Handler {
        private ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData;

        public PreSplitOrder(ShoppingPreSplitParentOrderInputData omsPreSplitParentOrderInputData) {
            this.omsPreSplitParentOrderInputData = omsPreSplitParentOrderInputData;
        }

        /**
         * 如果这里有任何问题处理 返回 true 否则返回false，说明商品成功购买
         *
         * @param shoppingOrderCheckInitOutputData 订单初始化返回申请
         * @return true/false
         */
        private boolean isExceptionGoodsStatus(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData) {
            // Each list stops at its first line whose status is not "0". The message comes from
            // the first list that has one, in the order goods, exchanges, gifts. Example: all
            // goods "0", an exchange with status "3" and message A, a gift with status "1" and
            // message B: the dialog shows A and true is returned.
            boolean isExceptionGoodsStatus = false;
            String errorinfo = "";
            for (int i = 0; i < shoppingOrderCheckInitOutputData.getGoodsList().size(); i++) {
                if (!"0".equals(shoppingOrderCheckInitOutputData.getGoodsList().get(i).getGoodsStatus())) {
                    errorinfo = shoppingOrderCheckInitOutputData.getGoodsList().get(i).getGoodsStatusMsg();
                    isExceptionGoodsStatus = true;
                    break;
                }
            }
            for (int i = 0; i < shoppingOrderCheckInitOutputData.getExList().size(); i++) {
                if (!"0".equals(shoppingOrderCheckInitOutputData.getExList().get(i).getGoodsStatus())) {
                    if (TextUtils.isEmpty(errorinfo)) {
                        errorinfo = shoppingOrderCheckInitOutputData.getExList().get(i).getGoodsStatusMsg();
                    }
                    isExceptionGoodsStatus = true;
                    break;
                }
            }
            for (int i = 0; i < shoppingOrderCheckInitOutputData.getGiftList().size(); i++) {
                if (!"0".equals(shoppingOrderCheckInitOutputData.getGiftList().get(i).getGoodsStatus())) {
                    if (TextUtils.isEmpty(errorinfo)) {
                        errorinfo = shoppingOrderCheckInitOutputData.getGiftList().get(i).getGoodsStatusMsg();
                    }
                    isExceptionGoodsStatus = true;
                    break;
                }
            }
            if (isExceptionGoodsStatus) {
                // 弹出警告框
                DialogUtils.oneButtonDialog(checkOutCenterActivity, "提示", errorinfo, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
            return isExceptionGoodsStatus;
        }

        @Override
        public void run() {
            // Order creation stays blocked while the status check runs.
            isAllowCreateOrder = false;
            isExpGoods = isExceptionGoodsStatus(shoppingOrderCheckInitOutputData);// 如果有异常.

            // 拆单操作 默认不检查货到付款
            omsPreSplitParentOrderInputData.setIsCheckCOD(AssertUtil.b2S(false));
            // isCheckCOD on the pre-split model becomes true only when an offline (6) entry is in
            // the pay list.
            for (int i = 0; i < omsCreateOrderInputData.getPayList().size(); i++) {
                if ("6".equals("" + omsCreateOrderInputData.getPayList()
                        .get(i).getParentPayMethodID())) {
                    omsPreSplitParentOrderInputData.setIsCheckCOD(AssertUtil.b2S(true));
                    break;
                }
            }
            isAllowCreateOrder = !isExpGoods;
        }
    }

    /**
     * 页面通知操作<br>
     */
    class NotifyHandler implements Handler {
        private OmsCreateOrderInputData omsCreateOrderInputData;
        private ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData;

        public NotifyHandler(ShoppingOrderCheckInitOutputData shoppingOrderCheckInitOutputData,
                             OmsCreateOrderInputData omsCreateOrderInputData) {
            this.omsCreateOrderInputData = omsCreateOrderInputData;
            this.shoppingOrderCheckInitOutputData = shoppingOrderCheckInitOutputData;
        }

        @Override
        public void run() {
            Log.v(TAG, "NotifyHandler 更新地址-----------");
            // Pushes state to the page in a fixed order; the update calls come before viewControl,
            // updateAllView and scrollTop.
            checkOutCenterActivity.updateOrderaddress(shoppingOrderCheckInitOutputData, omsCreateOrderInputData);

            Log.v(TAG, "NotifyHandler 更新收货日期-----------");
            checkOutCenterActivity.updateOrderReceviceDate(
                    omsCreateOrderInputData.getReceiveDate(), shoppingOrderCheckInitOutputData.getShippingDateList(), isHandSelected, shoppingOrderCheckInitOutputData.getCurrentDate());

            Log.v(TAG, "NotifyHandler 更新优惠信息-----------");
            // Exchange lines are copied into the create-order model before the discount view reads
            // it.
            omsCreateOrderInputData.setExList(shoppingOrderCheckInitInputData.getExList());
            // Discount editing is offered only when all goods are normal and the order is not a
            // tihuo order.
            checkOutCenterActivity.updateOrderDiscount(
                    omsCreateOrderInputData, shoppingOrderCheckInitOutputData.getDiscountFee().toString(), !isExpGoods && tihuo == null);

            Log.v(TAG, "NotifyHandler 更新支付方式-----------");
            // Payment choice is shown only when a pay list is needed and all goods are normal. The
            // shortfall is 0 before a PayService exists.
            checkOutCenterActivity.updatePayMethod(omsCreateOrderInputData.getPayList(),
                    shoppingOrderCheckInitOutputData, isSupportCodMethod, isNeedPayMethod() && !isExpGoods, (payService == null ? 0 : payService.calculationLack(true)));

            Log.v(TAG, "NotifyHandler 签收单不显示金额取消-----------");
            checkOutCenterActivity.updateOrderRemarks(omsCreateOrderInputData);

            Log.v(TAG, "NotifyHandler 商品清单-----------isAllowCreateOrder = " + isAllowCreateOrder
                    + " IS_SHOW_SPILT = " + IS_SHOW_SPILT);
            if (omsPreSplitParentOrderOutputData != null && isAllowCreateOrder) {
            }
            checkOutCenterActivity.updateGoodsList(shoppingOrderCheckInitOutputData);


            Log.v(TAG, "NotifyHandler 金额明细-----------");
            checkOutCenterActivity.updateOrderAmountDetail(shoppingOrderCheckInitOutputData, AssertUtil.assertTrue(omsCreateOrderInputData.getIsNeedMJ()),
                    omsCreateOrderInputData.getPayList(), (payService == null ? 0 : payService.calculationLack(true)), isAllowCreateOrder,
                    isTodayArrive());

            Log.v(TAG, "NotifyHandler 更新视图规则-----------");
            checkOutCenterActivity.viewControl();

            Log.v(TAG, "NotifyHandler 更新所以视图-----------");
            checkOutCenterActivity.updateAllView("");

            Log.v(TAG, "NotifyHandler 滑到顶部-----------");
            checkOutCenterActivity.scrollTop();
        }
    }

    /**
     * One step of the pipeline. Steps run in list order through nextHandler and share state only
     * through OrderControl's fields.
     */
    interface Handler {
        /**
         * 处理内容
         */
        public void run();
    }
}
