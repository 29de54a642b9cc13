/*
 * Drives the shopping-cart screen by turning user actions (substation tab, check, quantity,
 * delete, gift or change picks, buy) into edits of the cached outputData and into cart requests
 * sent through ShoppingCarService with httpGroup. Every request carries a listener from
 * getOnMainListener. On a successful reply it merges the current substation from the reply into
 * outputData, syncs gifts, the local DB and exchange goods, builds a ShoppingCarViewBean and posts
 * it to the fragment. The static currentsubStationID picks the substation in outputData that most
 * methods act on, so initShoppingCar must load outputData and set it first. Results of screens
 * started for a result come back through onActivityResultShoppingCar, keyed by the request-code
 * constants.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.jalvonex.apps.valnodex.MainActivity;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.SessionManager;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.order.common.ControlToUpdataFragmentListener;
import com.jalvonex.apps.valnodex.order.common.PostionFixListener;
import com.jalvonex.apps.valnodex.order.settlement.CheckOutCenterActivity;
import com.jalvonex.apps.valnodex.shopping.PromotionActivity;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarActivity;
import com.jalvonex.apps.valnodex.shopping.ShoppingCarFragment;
import com.jalvonex.apps.valnodex.user.login.LoginActivity;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.Dialog.DialogUtils;
import com.jalvonex.apps.valnodex.utils.Dialog.ModNumDialog;
import com.jalvonex.apps.valnodex.utils.Dialog.PromotionsDialog;
import com.jalvonex.apps.valnodex.utils.HttpGroup;
import com.jalvonex.apps.valnodex.utils.JsonParserUtil;
import com.jalvonex.apps.valnodex.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarControl {

    /**
     * Static, so every instance shares it. It stays null until setSubStationID finds a substation,
     * and getCurrentSubStation calls equals on it, so it must be set before any method that reads
     * the current substation.
     */
    public static Long currentsubStationID = null;
    /**
     * Latest merged cart for all substations; most edits replace it with the object the service
     * returns, not in place.
     */
    public ShoppingGoodsShoppingCarOutputData outputData = null;
    /**
     * Request codes for startActivityForResult calls; each is matched in
     * onActivityResultShoppingCar.
     */
    public static final int BUYCAR_REQUEST = 11;
    public static final int TO_PROMOTIONGOODS_REQUEST = 10;
    public static final int BUYCAR_TO_LONGIN_RESQUETCODE = 1;
    public static final int TO_CHECKOUTCENTER_REQUEST = 12;
    /**
     * Rows that the list reads through getGoodsNum, getGoods and the gift-box getters; replaced
     * whenever a new bean is built.
     */
    private ShoppingCarViewBean shoppingCarViewBean;
    private ShoppingCarService controlToServiceListener;
    private ControlToUpdataFragmentListener updataFragmentListener;
    private ShoppingCarFragment fragment;
    private HttpGroup httpGroup;

    public ShoppingCarControl(ShoppingCarService controlToServiceListener, ShoppingCarFragment fragment, HttpGroup httpGroup) {
        this.controlToServiceListener = controlToServiceListener;
        this.httpGroup = httpGroup;
        this.fragment = fragment;
        shoppingCarViewBean = new ShoppingCarViewBean();
    }

    /**
     * Must be set before any reply or local edit arrives, because most refresh paths call
     * onRefreshView on it with no null check.
     */
    public void initControlToUpdataFragmentListener(ControlToUpdataFragmentListener updataFragmentListener) {
        this.updataFragmentListener = updataFragmentListener;
    }

    /**
     * 点击返回地址
     */
    public void onClickAddress() {
        // Rebuilds the request from the cached output with no goods id and resends it for the
        // current substation.
        ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
        controlToServiceListener.setInputToRequest(true, inputData, getOnMainListener(), true, httpGroup, true);
    }

    /**
     * 点击导航栏子站
     */
    public void onClickSubStatinon(int position) {
        // position indexes outputData.getSubStatinonGoods(), the same order getSubStationList
        // returns names in.
        setSubStationID(position);
        ShoppingGoodsShoppingCarInputData inputData;
        // If the newly chosen substation already holds goods or lock goods in outputData, the
        // request is built from that output; otherwise, for example on a first visit with both
        // lists null or empty, it is built from the local DB instead.
        if ((getCurrentSubStation().getGoodsInfoList() != null && getCurrentSubStation().getGoodsInfoList().size() != 0) || (getCurrentSubStation().getLockGoods() != null && getCurrentSubStation().getLockGoods().size() != 0)) {
            inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
        } else {
            inputData = controlToServiceListener.getInputDataFromDB(currentsubStationID);
        }
        controlToServiceListener.setInputToRequest(true, inputData, getOnMainListener(), true, httpGroup, true);
    }

    /**
     * 点击促销优惠头
     */
    public void onClickPromotion() {
        // The dialog lists the promotion entries the service extracts from the current substation,
        // the same list isShowPromotionHead checks for emptiness.
        PromotionsDialog promotionsDialog = PromotionsDialog.handlePromotions(controlToServiceListener.getPromotionInfoList(getCurrentSubStation()));
        promotionsDialog.show(fragment.getFragmentManager(), "PromotionsDialog");
    }

    /**
     * 点击商品
     */
    public void onClickGoods(final String goodsID, ShoppingCarFragment myActivity) {
        // Opened with BUYCAR_REQUEST, so an OK return reloads the cart after 400 ms or shows the
        // empty view.
        GoodsDetailActivity.startGoodsByCar(myActivity, BUYCAR_REQUEST, goodsID);
    }

    /**
     * 点击选择按钮
     */
    public void onClickCheck(boolean ischecked, ShoppingCarGoods shoppingCarGoods) {
        // The fragment listener's onCancelAll is called before any check change, but only when a
        // listener is set.
        if (updataFragmentListener != null) {
            updataFragmentListener.onCancelAll();
        }
        // Branches on the goods type string: "2" and any unlisted type edit the check in
        // outputData and resend; "1" changes only local gift state; "3" changes the request input
        // through the DB copy of exchange goods.
        if (shoppingCarGoods.getGoodsType().equals("2")) {
            outputData = controlToServiceListener.modifyGoodsCheck(currentsubStationID, outputData, ischecked, shoppingCarGoods);
            ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
            controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(), true, httpGroup, true);
        } else if (shoppingCarGoods.getGoodsType().equals("1")) {
            // Gift check is applied to outputData and the view is rebuilt at once, with no server
            // request.
            outputData = controlToServiceListener.modifyGiftListCheck(currentsubStationID, outputData, shoppingCarGoods.getPromotionId(), shoppingCarGoods.getGoodsID(), ischecked);
            shoppingCarViewBean = controlToServiceListener.makeOuputToViewBean(getCurrentSubStation());
            updataFragmentListener.onRefreshView(shoppingCarViewBean);
        } else if (shoppingCarGoods.getGoodsType().equals("3")) {
            // Exchange goods: the input built from output is first synced with the DB exchange
            // data, then the check flag is set on that input, not on outputData, before sending
            // with the fourth argument false.
            ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
            controlToServiceListener.synchronousInputExChangeFromDB(inputData);
            controlToServiceListener.modifyExchangGoodsCheck(shoppingCarGoods.getGoodsID().toString(), ischecked, inputData);
            controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(), false, httpGroup, true);
        } else {
            outputData = controlToServiceListener.modifyGoodsCheck(currentsubStationID, outputData, ischecked, shoppingCarGoods);
            ShoppingGoodsShoppingCarInputData inputData;
            // Checking passes the goods id to getInputDataFormOutput; unchecking passes null, as
            // most other requests do.
            if (ischecked) {
                inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, shoppingCarGoods.getGoodsID().toString());
            } else {
                inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
            }
            controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(), true, httpGroup, true);
        }
    }

    /**
     * 点击数量
     */
    public void onClickNum(final ShoppingCarGoods shoppingCarGoods) {
        // Dialog limits come from the goods' max and min buy numbers, and its start value comes
        // from getGoodsCountById for this goods and its count.
        ModNumDialog.show(fragment.getFragmentManager(), shoppingCarGoods.getMaxBuyNum().intValue(), shoppingCarGoods.getMinBuyNum().intValue(), controlToServiceListener.getGoodsCountById(shoppingCarGoods, shoppingCarGoods.getCount()), new ModNumDialog.ModNumListenter() {
            @Override
            public void onModNum(int num) {
                // The chosen number goes to onPositiveButtonClicked, which writes it to outputData
                // and resends.
                onPositiveButtonClicked(shoppingCarGoods, num);
            }
        });
    }

    /**
     * 点击删除
     */
    public void onClickDelete(final int position, final ShoppingCarGoods shoppingCarGoods, final PostionFixListener postionFixListener) {
        // Only the confirm button deletes; the cancel listener does nothing, so the cart stays as
        // it was.
        DialogUtils.twoButtonDialog(fragment.getActivity(), "提示", "是否删除商品？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onDelPositiveButtonClicked(position, shoppingCarGoods, postionFixListener);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * 点击换购或者赠品栏目
     */
    public void onClickChangeOrGiftItem(Fragment myActivity, ShoppingCarGoods shoppingCarGoods) {
        // Type "1" opens the gift list; every other type opens the change list. Both report back
        // under TO_PROMOTIONGOODS_REQUEST.
        if (shoppingCarGoods.getGoodsType().equals("1")) {
            onClickGiftItem(myActivity);
        } else {
            onClickChangeItem(myActivity);
        }
    }

    /**
     * 购物车返回接口
     */
    public void onActivityResultShoppingCar(int requestCode, int resultCode, final Intent data) {
        // Only RESULT_OK is handled; other result codes and unlisted request codes leave the cart
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TO_PROMOTIONGOODS_REQUEST:
                    // new Handler() binds to the looper of the thread running this method, so the
                    // runnable runs on that thread 400 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setPromotionToInput(data);
                        }
                    }, 400);
                    break;
                // After returning from login, the cached cart for the current substation is
                // resent.
                case BUYCAR_TO_LONGIN_RESQUETCODE:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
                            controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(), true, httpGroup, true);
                        }
                    }, 400);
                    break;
                // Back from goods detail: reload from scratch through initShoppingCar when any
                // goods remain, otherwise show the empty view.
                case BUYCAR_REQUEST:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isShoppingCar()) {
                                initShoppingCar();
                            } else {
                                fragment.showEmpty();
                            }
                        }
                    }, 400);
                    break;
                // Back from checkout: when hosted in MainActivity the cart reloads right away with
                // no delay; when hosted in ShoppingCarActivity that activity is finished instead.
                case TO_CHECKOUTCENTER_REQUEST:
                    if (fragment.getActivity() instanceof MainActivity) {
                        if (isShoppingCar()) {
                            initShoppingCar();
                        } else {
                            fragment.showEmpty();
                        }
                    } else if (fragment.getActivity() instanceof ShoppingCarActivity) {
                        fragment.getActivity().finish();
                    }
                    break;
            }
        }
    }

    /*
     * 更新数据
     */
    public void updataShoppingcar() {
        // Shows the empty view only when goods, lock goods and volume goods are all empty;
        // otherwise resends with null as the first argument and false as the last.
        if (getCurrentSubStation().getGoodsInfoList().size() == 0 && getCurrentSubStation().getLockGoods().size() == 0 && getCurrentSubStation().getVolumeGoodsInfoList().size() == 0) {
            fragment.showEmpty();
        } else {
            ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
            controlToServiceListener.setInputToRequest(null, inputData, getOnMainListener(), true, httpGroup, false);
        }
    }

    /**
     * Marks every goods id in the request checked (1L) before sending. For example, three ids in
     * the input all become 1, and the server reply drives the refresh.
     */
    public void setSelectAll() {
        if (getCurrentSubStation().getGoodsInfoList().size() == 0 && getCurrentSubStation().getLockGoods().size() == 0 && getCurrentSubStation().getVolumeGoodsInfoList().size() == 0) {
            fragment.showEmpty();
        } else {
            ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
            int num = 0;
            if (inputData != null) {
                num = inputData.getGoodsIDs().size();
                for (int index = 0; index < num; index++) {
                    inputData.getGoodsIDs().get(index).setChecked(1L);
                }
            }
            controlToServiceListener.setInputToRequest(null, inputData, getOnMainListener(), true, httpGroup, true);
        }
    }

    /**
     * Sets every goods id to unchecked (0L); when the service returns no input, no request is sent
     * at all.
     */
    public void setCancelAllGoods() {
        ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
        int num = 0;
        if (inputData != null) {
            num = inputData.getGoodsIDs().size();
            for (int index = 0; index < num; index++) {
                inputData.getGoodsIDs().get(index).setChecked(0L);
            }
            controlToServiceListener.setInputToRequest(null, inputData, getOnMainListener(), true, httpGroup, true);
        }
    }

    /**
     * 点击换货栏目接口
     */
    public void onClickChangeItem(Fragment activity) {
        // Hands the current substation's change list to PromotionActivity; its OK result goes
        // through setPromotionToInput.
        PromotionActivity.startResultChange(activity, TO_PROMOTIONGOODS_REQUEST, getCurrentSubStation().getChangeList());
    }

    /**
     * 点击赠品栏目接口
     */
    public void onClickGiftItem(Fragment activity) {
        // Same flow for the gift list; a result flagged "1" is treated as gifts in
        // setPromotionToInput.
        PromotionActivity.startResultGift(activity, TO_PROMOTIONGOODS_REQUEST, getCurrentSubStation().getGiftList());
    }

    /**
     * Order matters: outputData must be initialised before setSubStationID reads its substation
     * list, and the ID must be set before the refresh looks it up.
     */
    public void initShoppingCar() {
        outputData = controlToServiceListener.initOutputData(outputData);
        // Always starts at the first substation.
        setSubStationID(0);
        refreshCurrentStation();
    }

    public void refreshCurrentStation() {
        // Builds the request from the local DB rather than from outputData, so it works before any
        // reply has filled the output.
        ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFromDB(currentsubStationID);
        controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(), true, httpGroup, true);
    }

    public void onClickBuy(ShoppingCarFragment activity) {
        // The exchange-goods problem is checked first. Only when there is none does isCanToBuy
        // decide between going straight to checkout and showing the no-buy reason.
        String exGoodsExpReason = controlToServiceListener.getReasonForExGoodsExp(getCurrentSubStation());
        if (exGoodsExpReason != null) {
            showExpDialog(exGoodsExpReason, activity);
        } else {
            if (controlToServiceListener.isCanToBuy(getCurrentSubStation())) {
                goFillOrder(activity, true);
            } else {
                // currentsubStationID.toString() requires the ID to have been set.
                showExpDialog(controlToServiceListener.getReasonForNoBuy(getCurrentSubStation(), currentsubStationID.toString()), activity);
            }
        }
    }

    private void showExpDialog(String expMsg, final ShoppingCarFragment shoppingCarFragment) {
        // With a non-null, non-zero total the dialog offers to continue to checkout anyway, with
        // isNeedExGoods false; with a null or zero total it only shows the message with one
        // button.
        if (getCurrentSubStation().getTotalNum() != null && getCurrentSubStation().getTotalNum() != 0L) {
            DialogUtils.twoButtonDialog(shoppingCarFragment.getActivity(), "提示", expMsg, "继续结算", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    goFillOrder(shoppingCarFragment, false);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        } else {
            DialogUtils.oneButtonDialog(shoppingCarFragment.getActivity(), "提示", expMsg, "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
        }
    }

    /**
     * isNeedExGoods is true when no problem was found and false when the user continued past the
     * problem dialog.
     */
    private void goFillOrder(final ShoppingCarFragment shoppingCarFragment, boolean isNeedExGoods) {
        // A logged-out user is sent to login with BUYCAR_TO_LONGIN_RESQUETCODE, whose result
        // reaches this fragment and resends the cart.
        if (SessionManager.isAuth()) {
            Intent intent = new Intent();
            intent.putExtra("orderType", "0");
            intent.putExtra("isNeedExGoods", isNeedExGoods);
            // The order data is keyed by the element class name, so the checkout screen must read
            // it under that same key.
            intent.putExtra(ShoppingGoodsShoppingCarSubStatinonGoodsElementO.class.getName(), controlToServiceListener.getToOrderData(getCurrentSubStation()));
            intent.setClass(shoppingCarFragment.getActivity(), CheckOutCenterActivity.class);
            // Started from the fragment so the result returns as TO_CHECKOUTCENTER_REQUEST in
            // onActivityResultShoppingCar.
            shoppingCarFragment.startActivityForResult(intent, TO_CHECKOUTCENTER_REQUEST);
        } else {
            shoppingCarFragment.startActivityForResult(new Intent(shoppingCarFragment.getActivity(), LoginActivity.class), BUYCAR_TO_LONGIN_RESQUETCODE);
        }
    }

    public String getGoodsBFD() {
        String uiid = "";
        List<String> strings = controlToServiceListener.getGoodsIdList();
        int count = strings.size();
        for (int i = 0; i < count; i++) {
            if (i > count - 1) {
                uiid = strings.get(i) + "|";
            } else {
                uiid = uiid + strings.get(i);
            }
        }
        return uiid;
    }

    /**
     * Row count for the list; reads the bean last set by a refresh.
     */
    public int getGoodsNum() {
        return shoppingCarViewBean.getViewShoppingCarGoods().size();
    }

    /**
     * Counts the gift-box entries under the row at position; position must be a valid row index.
     */
    public int getGoodsGiftBoxNum(int position, String goodsType) {
        return shoppingCarViewBean.getViewShoppingCarGoods().get(position).getBoxBeanList().size();
    }

    public Object getGoods(int position) {
        return shoppingCarViewBean.getViewShoppingCarGoods().get(position);
    }

    /**
     * position picks the row and position2 the entry inside its gift-box list; both must be in
     * range.
     */
    public Object getGoodsGiftBox(int position, int position2) {
        return shoppingCarViewBean.getViewShoppingCarGoods().get(position).getBoxBeanList().get(position2);
    }

    /**
     * 换购回来填充数据
     */
    public void setPromotionToInput(Intent intent) {
        // A "falg" extra of "1" means gift picks, applied to outputData and shown at once with no
        // request; any other value means change goods, applied to a freshly built input and sent.
        if ("1".equals(intent.getStringExtra("falg"))) {
            ShoppingCarGoodsList shoppingCarGoodsList = (ShoppingCarGoodsList) intent.getSerializableExtra("promotion");
            outputData = controlToServiceListener.modifyGiftList(currentsubStationID, outputData, shoppingCarGoodsList.getShoppingCarGoodsList());
            shoppingCarViewBean = controlToServiceListener.makeOuputToViewBean(getCurrentSubStation());
            updataFragmentListener.onRefreshView(shoppingCarViewBean);
        } else {
            ShoppingCarGoodsList shoppingCarGoodsList = (ShoppingCarGoodsList) intent.getSerializableExtra("promotion");
            ShoppingGoodsShoppingCarInputData inputData1 = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
            // The returned input, not inputData1, is what gets sent.
            ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.modifyChangeList(inputData1, shoppingCarGoodsList.getShoppingCarGoodsList());
            controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(), true, httpGroup, true);
        }
    }

    /**
     * 判断是否显示促销
     */
    public boolean isShowPromotionHead() {
        // True exactly when the current substation has at least one promotion entry.
        if (controlToServiceListener.getPromotionInfoList(getCurrentSubStation()).size() != 0) return true;
        return false;
    }

    /**
     * 获取所有子站
     */
    public List<String> getSubStationList() {
        // Names come out in outputData order, so a list index here matches the position passed to
        // onClickSubStatinon.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            stringList.add(outputData.getSubStatinonGoods().get(i).getSubStationName());
        }
        return stringList;
    }

    /**
     * 判断这次有无BU购物车或者本地购物车存在商品
     */
    public boolean isShoppingCar() {
        // True if the service counts any cart goods, or if the stored local string under
        // "localKey" has at least one character.
        if (controlToServiceListener.getShopingCarGoodsNum() > 0 || CommonBase.getLocalString("localKey", "").length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //修改商品数量弹窗
    public void onPositiveButtonClicked(ShoppingCarGoods shoppingCarGoods, int num) {
        // The new count is written into outputData first, and the request is then built with this
        // goods id passed in, as when a goods is checked.
        outputData = controlToServiceListener.modifyGoodsNumOutput(currentsubStationID, outputData, shoppingCarGoods, num);
        ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, "" + shoppingCarGoods.getGoodsID());
        controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(), true, httpGroup, true);
    }

    //删除商品弹窗
    public void onDelPositiveButtonClicked(int postion, ShoppingCarGoods shoppingCarGoods, PostionFixListener postionFixListener) {
        // Gifts ("1") are removed locally: the position fix runs before the view refresh, and no
        // request is sent.
        if (shoppingCarGoods.getGoodsType().equals("1")) {
            outputData = controlToServiceListener.deleteGift(currentsubStationID, outputData, shoppingCarGoods);
            shoppingCarViewBean = controlToServiceListener.makeOuputToViewBean(getCurrentSubStation());
            postionFixListener.fixPosition();
            updataFragmentListener.onRefreshView(shoppingCarViewBean);
        } else if (shoppingCarGoods.getGoodsType().equals("3")) {
            // Exchange goods ("3"): the service deletes them without returning new output. If the
            // substation is then fully emptied, it only refreshes locally; otherwise the remaining
            // cart is resent.
            controlToServiceListener.deleteExChangeGoodsFromCar(currentsubStationID, outputData, shoppingCarGoods);
            if (controlToServiceListener.isDelAllInSub(currentsubStationID, outputData)) {
                shoppingCarViewBean = controlToServiceListener.makeOuputToViewBean(getCurrentSubStation());
                updataFragmentListener.onRefreshView(shoppingCarViewBean);
            } else {
                ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
                controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(postionFixListener), true, httpGroup, true);
            }
        } else {
            // Other goods: after deletion the empty view wins if the whole cart is empty.
            // Otherwise the same emptied-substation rule as for exchange goods applies.
            outputData = controlToServiceListener.deleteGoodsOutput(currentsubStationID, outputData, shoppingCarGoods);
            if (!isShoppingCar()) {
                fragment.showEmpty();
            } else {
                if (controlToServiceListener.isDelAllInSub(currentsubStationID, outputData)) {
                    shoppingCarViewBean = controlToServiceListener.makeOuputToViewBean(getCurrentSubStation());
                    updataFragmentListener.onRefreshView(shoppingCarViewBean);
                } else {
                    ShoppingGoodsShoppingCarInputData inputData = controlToServiceListener.getInputDataFormOutput(currentsubStationID, outputData, null);
                    controlToServiceListener.setInputToRequest(false, inputData, getOnMainListener(postionFixListener), true, httpGroup, true);
                }
            }
        }
    }

    /**
     * Linear search of outputData for the substation whose ID equals currentsubStationID. It
     * returns null when none matches, and callers dereference the result directly.
     */
    private ShoppingGoodsShoppingCarSubStatinonGoodsElementO getCurrentSubStation() {
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.equals(outputData.getSubStatinonGoods().get(i).getSubStationID())) {
                return outputData.getSubStatinonGoods().get(i);
            }
        }
        return null;
    }

    private String getCurrentSubStationName() {
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.equals(outputData.getSubStatinonGoods().get(i).getSubStationID())) {
                return outputData.getSubStatinonGoods().get(i).getSubStationName();
            }
        }
        return null;
    }

    /**
     * Same search, but over a given output such as a fresh server reply, still keyed by the static
     * currentsubStationID.
     */
    private ShoppingGoodsShoppingCarSubStatinonGoodsElementO getCurrentSubStation(ShoppingGoodsShoppingCarOutputData outputData) {
        for (int i = 0; i < outputData.getSubStatinonGoods().size(); i++) {
            if (currentsubStationID.equals(outputData.getSubStatinonGoods().get(i).getSubStationID())) {
                return outputData.getSubStatinonGoods().get(i);
            }
        }
        return null;
    }

    private void setSubStationID(int position) {
        // An empty substation list leaves the current ID unchanged; position is not range-checked.
        if (outputData.getSubStatinonGoods().size() > 0)
            currentsubStationID = outputData.getSubStatinonGoods().get(position).getSubStationID();
    }

    /**
     * Listener without a position fix, used by every request except the deletes that resend the
     * cart.
     */
    private HttpGroup.OnCommonListener getOnMainListener() {
        return getOnMainListener(null);
    }

    private HttpGroup.OnCommonListener getOnMainListener(final PostionFixListener postionFixListener) {
        return new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onEnd(HttpGroup.HttpResponse httpResponse) {
                // A reply that is not a success leaves outputData and the view unchanged.
                String result = httpResponse.getString();
                try {
                    if (JsonParserUtil.isSuccess(result)) {
                        // Only the data element of the reply is parsed, with Gson, into a new
                        // output object.
                        ShoppingGoodsShoppingCarOutputData carOutputData = new Gson().fromJson(JsonParserUtil.getDataElement(result), ShoppingGoodsShoppingCarOutputData.class);
                        // Each step feeds the next: the reply's current substation is merged into
                        // the old output, gifts are rebuilt from that result, the DB is compared
                        // with it, and exchange goods are saved to the DB before the view bean is
                        // built.
                        outputData = controlToServiceListener.synchronousOldAndNew(currentsubStationID, outputData, getCurrentSubStation(carOutputData));
                        outputData = controlToServiceListener.initGiftFromOutput(currentsubStationID, outputData);
                        controlToServiceListener.comparisonDBAndOutput(currentsubStationID, outputData);
                        controlToServiceListener.synchronousOutputExChangeToDB(getCurrentSubStation());
                        final ShoppingCarViewBean viewBean = controlToServiceListener.makeOuputToViewBean(getCurrentSubStation());
                        // The view refresh is skipped when the fragment or its activity is gone;
                        // the merged outputData is still kept. The list's rows change on the UI
                        // thread, together with the refresh that tells the list.
                        if (fragment != null && fragment.getActivity() != null) {
                            fragment.post(new Runnable() {
                                @Override
                                public void run() {
                                    shoppingCarViewBean = viewBean;
                                    updataFragmentListener.onRefreshView(shoppingCarViewBean);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or merging shows a server-error toast and
                    // refreshes the view with null, on the fragment's thread.
                    fragment.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("服务器异常，请联系客服");
                            updataFragmentListener.onRefreshView(null);
                        }
                    });
                }
            }

            @Override
            public void onError(HttpGroup.HttpError httpError) {
                // A network error is handled the same way as a failed parse: a toast, then a null
                // refresh.
                fragment.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("服务器异常，请联系客服");
                        updataFragmentListener.onRefreshView(null);
                    }
                });
            }
        };
    }

}
