/*
 * Drives the bottom purchase bar and the tappable rows of a goods detail screen, reading every
 * value from the owning activity's outputData. The constructor binds the bar's views and calls
 * refreshData, which resets the quantity, enables or disables the buttons by stock and shipping
 * flags, reports a visit, and records the goods locally. Clicks come back through onClick: the
 * quantity buttons move a counter within the SKU's min/max, and the cart button merges that
 * counter into the shopping-car table. Changing the address stores the new city and substation,
 * then reloads the goods for that substation.
 */
package com.app.tootoo.faster.goods.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valnodex.bean.domain.GeoSubstaion;
import cn.valnodex.bean.domain.Goods;
import cn.valnodex.bean.domain.ShoppingCarItem;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoOtherSubstationGoodsIDElementO;
import com.jalvonex.apps.valnodex.utils.AssertUtil;

import com.app.valnodex.faster.db.persistance.GeoSubStationReader;
import com.app.valnodex.faster.db.persistance.GoodsReader;
import com.app.valnodex.faster.db.persistance.GoodsWriter;
import com.app.valnodex.faster.db.persistance.ShoppingCarReader;
import com.app.valnodex.faster.db.persistance.ShoppingCarWriter;
import com.app.tootoo.faster.db.service.CityService;
import com.app.tootoo.faster.db.util.DbHelper;
import com.app.tootoo.faster.goods.GoodsDetailActivity;
import com.app.tootoo.faster.goods.GoodsDetailDecActivity;
import com.app.tootoo.faster.goods.R;
import com.app.tootoo.faster.goods.view.SavinfoFragment;
import com.app.tootoo.faster.goods.view.StairPriceAlertFragment;
import com.baifendian.mobile.BfdAgent;
import com.jalvonex.apps.valnodex.utils.CommonUtil;
import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.valnodex.app.core.utils.dialog.BuyerGeo;
import com.valnodex.app.core.utils.ui.PromptUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the selected quantity and lazily created cart reader/writer; view fields are valid only
 * between construction and destoryView.
 */
public class GoodsDetailControl implements View.OnClickListener {
    private SavinfoFragment savinfoFragment;
    private FragmentManager manager;
    private Button addButton;
    private Button reduceButton;
    private Button addShoppingCarButton;
    private TextView goodsNum;
    /**
     * Quantity shown in goodsNum; refreshData resets it to the SKU minimum and the add/reduce
     * buttons keep it within min..max.
     */
    private int currentGoodsNum = 0;
    private GoodsDetailActivity activity;
    private ShoppingCarReader shoppingCarReader;
    private ShoppingCarWriter shoppingCarWriter;

    /**
     * The activity's outputData must already hold goods info, because initBottomView ends in
     * refreshData, which reads it.
     */
    public GoodsDetailControl(GoodsDetailActivity activity) {
        this.activity = activity;
        initBottomView();
    }

    /**
     * Created on first use and reused afterwards; destoryView clears it, so a later call builds a
     * new one.
     */
    public ShoppingCarReader getShoppingCarReader() {
        if(shoppingCarReader == null){
            shoppingCarReader = new ShoppingCarReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
        }
        return shoppingCarReader;
    }

    public ShoppingCarWriter getShoppingCarWriter() {
        if(shoppingCarWriter == null){
            shoppingCarWriter = new ShoppingCarWriter(DbHelper.getDatabaseWriter(AppContext.getInstance().getContentResolver()));
        }
        return shoppingCarWriter;
    }

    /**
     * Registers this object as click listener on the quantity and cart buttons only; the fragment
     * manager is kept for the save-info fragment.
     */
    private void initBottomView() {
        activity.findViewById(R.id.bottom_view_1).setVisibility(View.VISIBLE);
        addButton = (Button) activity.findViewById(R.id.goods_add);
        reduceButton = (Button) activity.findViewById(R.id.goods_reduce);
        addShoppingCarButton = (Button) activity.findViewById(R.id.goods_add_shopping_car);
        goodsNum = (TextView) activity.findViewById(R.id.goods_num);
        addButton.setOnClickListener(this);
        reduceButton.setOnClickListener(this);
        addShoppingCarButton.setOnClickListener(this);
        manager = activity.getSupportFragmentManager();
        refreshData();
    }

    /**
     * Safe to call again after new goods data arrives: it overwrites the quantity and button
     * states from the current outputData.
     */
    public void refreshData(){
        goodsNum.setText(activity.outputData.getGoodsInfo().getSkuInfo().getMinBuyNum().toString().trim());
        currentGoodsNum = activity.outputData.getGoodsInfo().getSkuInfo().getMinBuyNum();
        // With both checks passing, all three buttons are enabled; if buying is not possible, or
        // shipping is not, all three are disabled and only the cart button's label differs.
        if(AssertUtil.assertTrue("" + activity.outputData.getGoodsInfo().getCanBuyFlag())){
            if(AssertUtil.assertTrue(activity.outputData.getGoodsInfo().getCanShipping().toString())){//是否可以发货
                addShoppingCarButton.setEnabled(true);
                addShoppingCarButton.setText("加入购物车");
                addButton.setEnabled(true);
                reduceButton.setEnabled(true);
            }else{
                addShoppingCarButton.setEnabled(false);
                addShoppingCarButton.setText("无法送达");
                addButton.setEnabled(false);
                reduceButton.setEnabled(false);
            }

        }else {
            addShoppingCarButton.setEnabled(false);
            addShoppingCarButton.setText("正在补货");
            addButton.setEnabled(false);
            reduceButton.setEnabled(false);
        }
        
        // A visit is reported on every refresh, keyed by SKU ID, with the stored buyer ID and the
        // substation name.
        setBfdAgent();

        // Long.valueOf parses the ID, so it runs only when the ID is non-empty; the picture is the
        // first path, or "" when there are none, and the price gets a yuan sign prefix.
        if(!"".equals(activity.outputData.getGoodsInfo().getGoodsID())){
            setGoodsToDB(Long.valueOf(activity.outputData.getGoodsInfo().getGoodsID()), activity.outputData.getGoodsInfo().getGoodsTitle(),
                    activity.outputData.getGoodsInfo().getPicPaths().size() > 0 ? activity.outputData.getGoodsInfo().getPicPaths().get(0) : "", "￥" +
                            activity.outputData.getGoodsInfo().getSkuInfo().getShowPrice());
        }
    }

    private void setBfdAgent() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("uid", CommonBase.getLocalString("USER_BUYER_ID",""));
        maps.put("loc", activity.outputData.getGoodsInfo().getSubstationName());
        BfdAgent.onVisit(activity, activity.outputData.getGoodsInfo().getSkuID(), maps);
    }

    /**
     * Inserts a row only when none exists for this goods ID; an existing row keeps its original
     * title, price and timestamp.
     */
    private void setGoodsToDB(Long goodsID, String goodsTitle, String goodsPicPath, String goodsPrice) {
        GoodsReader reader = new GoodsReader(DbHelper.getDatabaseReader(AppContext.getInstance().getContentResolver()));
        List<Goods> list = reader.getGoodsFromGoodsID(goodsID);
        if(list.size() == 0){
            GoodsWriter writer = new GoodsWriter(DbHelper.getDatabaseWriter(AppContext.getInstance().getContentResolver()));
            writer.saveGoods(new Goods(goodsID, goodsTitle, goodsPicPath, goodsPrice, System.currentTimeMillis()));
        }
    }

    /**
     * Example with min 2 and max 5: from 3 a tap gives 2; at 2 the minimum prompt shows and the
     * value stays.
     */
    private void setReduceBtn() {
        if(currentGoodsNum > activity.outputData.getGoodsInfo().getSkuInfo().getMinBuyNum()){
            currentGoodsNum--;
            goodsNum.setText(""  + currentGoodsNum);
        }else{
            PromptUtil.showMessage(activity, "已达到此商品最小购买数量");
        }
    }

    /**
     * Same example: from 4 a tap gives 5; at 5 the maximum prompt shows and the value stays.
     */
    private void setAddBtn() {
        if(currentGoodsNum < activity.outputData.getGoodsInfo().getSkuInfo().getMaxBuyNum()){
            currentGoodsNum++;
            goodsNum.setText(""  + currentGoodsNum);
        }else{
            PromptUtil.showMessage(activity, "已达到此商品最大购买数量");
        }
    }

    /**
     * Adds the selected quantity to the shopping-car table, creating a row or merging into the
     * first existing row for this goods ID.
     */
    private void setAddShoppingCarButton() {
        // The result is set before the max check, so the caller receives RESULT_OK even when the
        // add is rejected below.
        activity.setResult(Activity.RESULT_OK);
        String goodsID = activity.outputData.getGoodsInfo().getGoodsID();
        String goodsSKUID = activity.outputData.getGoodsInfo().getSkuID();
        // Substation ID and price are parsed from strings here; a non-numeric value throws before
        // anything is written.
        Long stattionID = Long.valueOf(activity.outputData.getGoodsInfo().getSubstationID());
        final int maxBuyNum = activity.outputData.getGoodsInfo().getSkuInfo().getMaxBuyNum();
        String statiionName = activity.outputData.getGoodsInfo().getSubstationName();
        float finalPrice = Float.valueOf(activity.outputData.getGoodsInfo().getSkuInfo().getShowPrice());

        List<ShoppingCarItem> shoppingCarItems = getShoppingCarReader().getShoppingCarFromGoodsID(String.valueOf(goodsID));
        // A new row gets the selected quantity as its amount.
        if(shoppingCarItems.size() == 0){//此商品不在购物车中
            getShoppingCarWriter().saveShoppingCar(new ShoppingCarItem(
                    String.valueOf(goodsID),
                    "" + goodsSKUID, currentGoodsNum,
                    0,
                    stattionID));
        }else{
            // Only the first matching row is checked. Example with max 4: cart 3 plus selected 2
            // gives 5, rejected; cart 2 plus 2 gives 4, saved as 4.
            if(shoppingCarItems.get(0).getAmount() + currentGoodsNum > maxBuyNum){
                PromptUtil.showMessage(activity, "已达到最大购买数量，不可购买!");
                return;
            }else{
                getShoppingCarWriter().updateDataToShoppingCarTable(new ShoppingCarItem(
                        String.valueOf(goodsID),
                        "" + goodsSKUID,
                        currentGoodsNum + shoppingCarItems.get(0).getAmount(),
                        0,
                        stattionID));
            }
        }
        PromptUtil.showMessage(activity, "加入购物车成功");
        // Makes the activity rebuild its options menu after the cart changed.
        activity.invalidateOptionsMenu();

        // Reached only after a save or update, since the rejected case returns early; the event
        // carries the price and the quantity just added, not the merged total.
        Map param=new HashMap<String,String>();
        param.put("loc", statiionName);
        param.put("uid", CommonBase.getLocalString("USER_BUYER_ID",""));
        BfdAgent.onAddCart(activity, ""+goodsSKUID, finalPrice, currentGoodsNum, param);
        CommonUtil.setMarketEvent(activity, "32", "加入购物车");
    }

    /**
     * Opens the address chooser; everything after the choice runs in onFinish with the last geo ID
     * picked.
     */
    private void showAddesssDialog() {
        BuyerGeo.handleBuyerGeo(activity, new BuyerGeo.GeoUpdataUIListener() {

            @Override
            public void onFinish(Long lastGeoID) {
                activity.setResult(Activity.RESULT_OK);
                CityService service = new CityService();
                List<String> list = service.getAllAddressNameByLastId(lastGeoID.toString(), AppContext.getInstance().getContentResolver());
                // Index 1 of the address names is stored as the current city, so the list must
                // hold at least two names.
                CommonBase.setLocalString("currentCity", list.get(1));
                CommonBase.setLocalString("currentLastGeoId_b",lastGeoID.toString());
                GeoSubStationReader geoReader = new GeoSubStationReader(DbHelper.getDatabaseReader(activity.getContentResolver()));
                List<GeoSubstaion> geoSubstaions = geoReader.getStationByGeoID(lastGeoID);
                // The first substation mapped to the geo ID becomes the local station; an empty
                // result throws here.
                CommonBase.setLocalString("stationLocal", geoSubstaions.get(0).getSubstationID().toString());
                // Sets three change flags on the shared context so other screens holding
                // station-dependent data can see the station changed.
                AppContext.getInstance().isChangeStation[2] = true;
                AppContext.getInstance().isChangeStation[1] = true;
                AppContext.getInstance().isChangeStation[0] = true;
                // Reload with this goods' ID at the new substation, if it has one
                List<GoodsServiceApisGoodsDetailInfoOtherSubstationGoodsIDElementO> subStationGoodsIDs = activity.outputData.getGoodsInfo().getOtherSubstationGoodsID();
                // Looks for this goods' ID under the new substation by comparing substation IDs as
                // ints; the first match reloads that ID and returns.
                if(subStationGoodsIDs.size() != 0){
                    for(int i = 0; i < subStationGoodsIDs.size(); i++){
                        if(subStationGoodsIDs.get(i).getSubstationID().intValue() == geoSubstaions.get(0).getSubstationID().intValue()){
                            activity.getGoodsInfoFromGoodsID(subStationGoodsIDs.get(i).getGoodsID());
                            return;
                        }
                    }
                }
                // With no matching substation entry, the current goods ID is reloaded instead.
                activity.getGoodsInfoFromGoodsID(activity.outputData.getGoodsInfo().getGoodsID());
            }
        }, null);
    }

    /**
     * Requires a fragment added by the save-info row click; the field is cleared afterwards, so a
     * second call without a new add removes null.
     */
    public void hideFragment(){
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(savinfoFragment);
        ft.commit();
        savinfoFragment = null;
    }
    @Override
    public void onClick(View v) {
        // Dispatches by view ID; only the three bottom buttons are registered in this class, and
        // the other branches run for whichever views are given this listener.
        int resourceId = v.getId();
        if(resourceId == R.id.goods_add){
            setAddBtn();
        }else if(resourceId == R.id.goods_add_shopping_car){
            setAddShoppingCarButton();
        }else if(resourceId == R.id.goods_reduce){
            setReduceBtn();

        }else if(resourceId == R.id.goods_assess_next_item){
            Intent intent = new Intent(activity, activity.productCommentActivity);
            intent.putExtra("goods", activity.outputData.getGoodsInfo());
            activity.startActivity(intent);
        }else if(resourceId == R.id.goods_addesss_next_item){
            showAddesssDialog();
        }else if(resourceId == R.id.goods_sav_next_item){
            // Each tap builds a new fragment with the goods info under "goodsinfo" and replaces
            // whatever is in the container; the field keeps it for hideFragment.
            savinfoFragment = new SavinfoFragment();
            FragmentTransaction ft = manager.beginTransaction();
            Bundle data = new Bundle();
            data.putSerializable("goodsinfo", activity.outputData.getGoodsInfo());
            savinfoFragment.setArguments(data);
            ft.replace(R.id.layout_savinfo,savinfoFragment);
            ft.commit();

        }else if(resourceId == R.id.tv_title){//商品名称
            Intent intent = new Intent(activity, GoodsDetailDecActivity.class);
            intent.putExtra("goodsinfokey", activity.outputData.getGoodsInfo());
            intent.putExtra("retype", activity.retype);
            activity.startActivity(intent);
        }
        else if(resourceId == R.id.view_favorite){
            activity.toggleFavoriteGoods(activity.outputData.getGoodsInfo().getGoodsID());
        }else if (resourceId == R.id.goods_promotion_view_more) {
            // Shows the promotion list using the SKU's marketing unit.
            StairPriceAlertFragment.handlePromotions(activity, activity.outputData.getGoodsInfo(), activity.outputData.getGoodsInfo().getSkuInfo().getMarketingUnit());
        }
    }

    /**
     * Drops view, fragment and database references; afterwards refreshData and the button handlers
     * would hit null views, while the cart getters would rebuild their objects.
     */
    public void destoryView() {
        manager = null;
        savinfoFragment = null;
        addButton = null;
        reduceButton = null;
        addShoppingCarButton = null;
        goodsNum = null;
        shoppingCarWriter = null;
        shoppingCarReader = null;
    }
}
