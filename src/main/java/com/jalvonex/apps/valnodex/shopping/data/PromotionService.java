/*
 * Backs a screen where the user picks gift or exchange goods for cart promotions, acting as the
 * list's data source and handling its clicks. The constructor reads a mode code and a serialized
 * list from the launching Intent and flattens each promotion's goods into one list of
 * ShoppingCarGoods rows. It also records whether the screen is in gift or exchange mode. The list
 * then answers count, item and gift-box lookups by position, tracks check state and limits how
 * many rows of one promotion may be checked. On completion it returns the whole list and the mode
 * to the caller as the activity result.
 */
package com.jalvonex.apps.valnodex.shopping.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.valnodex.app.core.frame.AppContext;
import com.jalvonex.apps.valnodex.goods.goodsDetail.GoodsDetailActivity;
import com.jalvonex.apps.valnodex.order.common.ControlToUpdataFragmentListener;
import com.jalvonex.apps.valnodex.order.common.PromotionToControlListener;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.EntityCastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromotionService implements PromotionToControlListener{
    /**
     * FALGPROMOTION and FALGPROMOTIONLIST are the extra keys read from the launching Intent and
     * written again into the result Intent.
     */
    public static final String FALGPROMOTION="falg";
    public static final String GIFTFALG="1";
    public static final String NUMPROMOTION="6";
    public static final String CHANGEFALG="2";
    public static final String FALGPROMOTIONLIST="promotion";
    /**
     * Starts as "0", but the constructor always replaces it with GIFTFALG or CHANGEFALG, because
     * each branch of getPromotionListFromShoppingCar sets one of them.
     */
    private String promotionType="0";

    private List<ShoppingCarGoods> promotionGoodsList = new ArrayList<>();
    private Activity baseActivity;
    private ControlToUpdataFragmentListener fragmentListener;


    public PromotionService(Intent intent,ControlToUpdataFragmentListener fragmentListener){
        this.baseActivity=AppContext.getInstance().getMyBaseActivity();
        // Building the list also sets promotionType as a side effect.
        promotionGoodsList.addAll(getPromotionListFromShoppingCar(intent));
        this.fragmentListener=fragmentListener;
    }

    /**
     * Sends back the same list the screen edited, wrapped in ShoppingCarGoodsList, plus the mode
     * code, with RESULT_OK. It then finishes the activity passed in, not the one stored by the
     * constructor.
     */
    @Override
    public void onClickComplete(Activity baseActivity) {
        ShoppingCarGoodsList shoppingCarGoodsList=new ShoppingCarGoodsList();
        shoppingCarGoodsList.setShoppingCarGoodsList(promotionGoodsList);
        Intent intent=new Intent();
        intent.putExtra(FALGPROMOTIONLIST, shoppingCarGoodsList);
        intent.putExtra(FALGPROMOTION, promotionType);
        baseActivity.setResult(android.app.Activity.RESULT_OK, intent);
        baseActivity.finish();
    }

    /**
     * Updates the row's checked flag, then asks the fragment to redraw; the null argument carries
     * no data.
     */
    @Override
    public void onClickCheck(int position,boolean isChecked) {
        promotionGoodsList.get(position).setChecked(isChecked);
        fragmentListener.onRefreshView(null);
    }

    /**
     * Opens the goods detail screen from the fragment's host activity with the row's goods id as a
     * string; the detailActivity argument is not read.
     */
    @Override
    public void onClickToDetial(int position, Fragment myActivity,Class detailActivity) {
        GoodsDetailActivity.startGoodsDetail(myActivity.getActivity(),promotionGoodsList.get(position).getGoodsID().toString());
    }

    @Override
    public int getListCount() {
        return promotionGoodsList.size();
    }

    @Override
    public int getListGiftCount(int position) {
        return promotionGoodsList.get(position).getBoxBeanList().size();
    }

    @Override
    public ShoppingCarGoods getPromotionGoods(int position) {
        return promotionGoodsList.get(position);
    }

    /**
     * Indexes first by row, then by box within that row's BoxBean list.
     */
    @Override
    public Object getPromotionGoodsGiftBox(int position,int position2) {
        return promotionGoodsList.get(position).getBoxBeanList().get(position2);
    }

    /**
     * Counts the checked rows whose promotion id, compared as a string, matches this row's, and
     * allows a check only while that count is below the row's maxNum. The row itself is counted if
     * it is already checked. Example: with maxNum 2 and two rows of the same promotion already
     * checked, the count is 2, so a short toast showing the limit appears and false is returned.
     */
    @Override
    public boolean isCanChecked(int position,Context context) {
        Long promotionId=promotionGoodsList.get(position).getPromotionId();
        int promotionNumAll=promotionGoodsList.get(position).getMaxNum();
        int promotionNum=0;
        for(int i=0;i<promotionGoodsList.size();i++){
            if(promotionId.toString().equals(promotionGoodsList.get(i).getPromotionId().toString())) {
                if (promotionGoodsList.get(i).getChecked()){
                    promotionNum++;
                }
            }
        }
        if (promotionNum<promotionNumAll){
            return true;
        }else {
            Toast.makeText(context, "本场最多可选"+promotionNumAll+"个", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    @Override
    public String getPromotionType(){
          return promotionType.equals(GIFTFALG)?"赠品":"换购";
    }
    @Override
    public String getPromotionTypeFlag(){
        return promotionType;
    }

    /**
     * Any mode extra other than GIFTFALG, a missing one included, selects exchange mode. The list
     * extra is cast unchecked to the chosen mode's element type, so the sender's list type must
     * match the mode.
     */
    private List<ShoppingCarGoods> getPromotionListFromShoppingCar(Intent intent) {
        List<ShoppingCarGoods> promotionGoodsList;
        if (GIFTFALG.equals(intent.getStringExtra(FALGPROMOTION))){
            promotionType=GIFTFALG;
            List<ShoppingGoodsShoppingCarGiftListElementO> carGiftListElementOs=
                    (List<ShoppingGoodsShoppingCarGiftListElementO>)intent.getSerializableExtra(FALGPROMOTIONLIST);
            promotionGoodsList=PromotionGiftServiceUtils.getPromotionFromGift(carGiftListElementOs);
        }
        else {
            promotionType=CHANGEFALG;
            List<ShoppingGoodsShoppingCarChangeListElementO> changeListElementOs=
                    (List<ShoppingGoodsShoppingCarChangeListElementO>)intent.getSerializableExtra(FALGPROMOTIONLIST);
            promotionGoodsList=PromotionChangeServiceUtils.getPromotionFromChange(changeListElementOs);
        }
        return promotionGoodsList;
    }


    /**
     * Flattens gift promotions: each goods entry of each promotion becomes one row carrying that
     * promotion's name and id, in input order. Bottom lines are then adjusted across the result.
     */
    static class PromotionGiftServiceUtils{
        private static List<ShoppingCarGoods> getPromotionFromGift(List<ShoppingGoodsShoppingCarGiftListElementO> carGiftListElementOs){
            List<ShoppingCarGoods> promotionList = new ArrayList<ShoppingCarGoods>();
            for (int i=0;i<carGiftListElementOs.size();i++){
                for (int j=0;j<carGiftListElementOs.get(i).getGiftGoodsList().size();j++){
                    Long promotioNum;
                    ShoppingCarGoods shoppingCarGoods;
                    // Promotions of type NUMPROMOTION cap each gift row at 1; all others take the
                    // promotion's mzGiftNum as the row maximum.
                    if (NUMPROMOTION.equals(carGiftListElementOs.get(i).getPromotionType())){
                        promotioNum=(long)1;
                    }
                    else {
                        promotioNum=carGiftListElementOs.get(i).getMzGiftNum().longValue();
                    }
                    shoppingCarGoods=convertGiftDataToView(carGiftListElementOs.get(i).getGiftGoodsList().get(j),promotioNum);
                    shoppingCarGoods.setPromotionText(carGiftListElementOs.get(i).getPromotionName());
                    shoppingCarGoods.setPromotionId(carGiftListElementOs.get(i).getPromotionId());
                    promotionList.add(shoppingCarGoods);
                }
            }
            promotionList=PromotionViewServiceUtils.handleListViewItemBottomLine(promotionList);
            return promotionList;
        }

        private static ShoppingCarGoods convertGiftDataToView(ShoppingGoodsShoppingCarGiftGoodsListElementO detailElementO,
                                                              Long maxBuyNum) {
            ShoppingCarGoods shoppingCarGoods = new ShoppingCarGoods();

            // The amount-to-count name pair is registered with EntityCastUtil ahead of the castObj
            // call that follows; that utility does the field copy and the box list conversion.
            HashMap<String, String> fieldNameDiffMap = new HashMap<>();
            fieldNameDiffMap.put("amount", "count");
            EntityCastUtil.setFieldNameDiff(fieldNameDiffMap);

            EntityCastUtil.castObj(detailElementO, shoppingCarGoods);
            List<ShoppingCarGoods.BoxBean> boxBeanList = EntityCastUtil.castBatchObj(detailElementO.getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
            shoppingCarGoods.setBoxBeanList(boxBeanList);


            // Gift rows start checked as the source's isAdd says, and are never deletable,
            // quantity-editable or linked to detail.
            shoppingCarGoods.setChecked(detailElementO.isAdd());
            shoppingCarGoods.setMaxNum(maxBuyNum.intValue());
            shoppingCarGoods.setShowChangIcon(false);
            shoppingCarGoods.setCanDelete(false);
            shoppingCarGoods.setModifyNum(false);
            shoppingCarGoods.setCanGoDetail(false);
            // A row is selectable and not greyed only when goodsOStatus is "6" and goodsStatus
            // equals SHOPPING_NORMAL. Otherwise it is greyed, unselectable, and gets a remark
            // chosen by goodsStatus: "0" and any unlisted code share the first remark, while "1"
            // and "2" each have their own.
            if ("6".equals(detailElementO.getGoodsOStatus())
                    && Constant.GoodsStatus.SHOPPING_NORMAL.equals(detailElementO.getGoodsStatus())) {
                shoppingCarGoods.setCanChecked(true);
                shoppingCarGoods.setGray(false);
            }
            else {
                if ("0".equals(detailElementO.getGoodsStatus())){
                    shoppingCarGoods.setRemarksStr("库存不足");
                }
                else if ("1".equals(detailElementO.getGoodsStatus())){
                    shoppingCarGoods.setRemarksStr("已赠完");
                }
                else if ("2".equals(detailElementO.getGoodsStatus())){
                    shoppingCarGoods.setRemarksStr("不可同天送");
                }
                else {
                    shoppingCarGoods.setRemarksStr("库存不足");
                }
                shoppingCarGoods.setGray(true);
                shoppingCarGoods.setCanChecked(false);
            }


            return shoppingCarGoods;
        }
    }

    /**
     * Same flattening as the gift path, for exchange promotions: rows come from each promotion's
     * detail list, and all rows of one promotion share its mzGiftNum as their maximum.
     */
    static class PromotionChangeServiceUtils{
        private static List<ShoppingCarGoods> getPromotionFromChange(List<ShoppingGoodsShoppingCarChangeListElementO> changeListElementOs){
            List<ShoppingCarGoods> promotionList = new ArrayList<ShoppingCarGoods>();
            for (int i=0;i<changeListElementOs.size();i++){
                for (int j=0;j<changeListElementOs.get(i).getDetail().size();j++){
                    ShoppingCarGoods shoppingCarGoods;
                    shoppingCarGoods=convertChangeDataToView(changeListElementOs.get(i).getDetail().get(j)
                            ,changeListElementOs.get(i).getMzGiftNum());
                    shoppingCarGoods.setPromotionText(changeListElementOs.get(i).getPromotionName());
                    shoppingCarGoods.setPromotionId(changeListElementOs.get(i).getPromotionId());
                    promotionList.add(shoppingCarGoods);
                }
            }
            promotionList=PromotionViewServiceUtils.handleListViewItemBottomLine(promotionList);
            return promotionList;
        }

        private static ShoppingCarGoods convertChangeDataToView(ShoppingGoodsShoppingCarDetailElementO detailElementO,
                                                                Long maxBuyNum) {
            ShoppingCarGoods shoppingCarGoods = new ShoppingCarGoods();

            HashMap<String, String> fieldNameDiffMap = new HashMap<>();
            fieldNameDiffMap.put("goodsNum", "count");
            EntityCastUtil.setFieldNameDiff(fieldNameDiffMap);

            EntityCastUtil.castObj(detailElementO, shoppingCarGoods);
            List<ShoppingCarGoods.BoxBean> boxBeanList = EntityCastUtil.castBatchObj(detailElementO.getGiftboxItems(), ShoppingCarGoods.BoxBean.class);
            shoppingCarGoods.setBoxBeanList(boxBeanList);


            // The checked state is the result of AssertUtil.assertTrue applied to the source's
            // isAdd value.
            shoppingCarGoods.setChecked(AssertUtil.assertTrue(detailElementO.getIsAdd()));
            shoppingCarGoods.setMaxNum(maxBuyNum.intValue());
            shoppingCarGoods.setShowChangIcon(false);
            shoppingCarGoods.setCanDelete(false);
            shoppingCarGoods.setModifyNum(false);
            // Both branches leave detail navigation off, so visibleFlag does not change the
            // result.
            if ("0".equals(detailElementO.getVisibleFlag())) {
                shoppingCarGoods.setCanGoDetail(false);
            }
            else {
                shoppingCarGoods.setCanGoDetail(false);
            }
            // Same selectable rule as for gift rows. Here only goodsStatus "0", "1" and "2" set a
            // remark; any other status leaves the row greyed with no remark.
            if ("6".equals(detailElementO.getGoodsOStatus())
                    && Constant.GoodsStatus.SHOPPING_NORMAL.equals(detailElementO.getGoodsStatus())) {
                shoppingCarGoods.setCanChecked(true);
                shoppingCarGoods.setGray(false);
            }
            else {
                if ("0".equals(detailElementO.getGoodsStatus())){
                    shoppingCarGoods.setRemarksStr("已换完");
                }
                else if ("1".equals(detailElementO.getGoodsStatus())){
                    shoppingCarGoods.setRemarksStr("不可送达");
                }
                else if ("2".equals(detailElementO.getGoodsStatus())){
                    shoppingCarGoods.setRemarksStr("不可同天送");
                }
                shoppingCarGoods.setGray(true);
                shoppingCarGoods.setCanChecked(false);
            }
            return shoppingCarGoods;
        }

    }

    static class PromotionViewServiceUtils{
        /**
         * Expects a non-empty list, since the last row is read first and its bottom line cleared.
         * Each later row's promotion id is then tested against the previous row's with !=, and
         * when that test holds the previous row loses its bottom line. The list is changed in
         * place and returned.
         */
        public static List<ShoppingCarGoods> handleListViewItemBottomLine(List<ShoppingCarGoods> shoppingCarGoodses) {
            shoppingCarGoodses.get(shoppingCarGoodses.size()-1).setShowBottomLine(false);
            for (int k=0;k<shoppingCarGoodses.size();k++){
                if (k>=1){
                    if (shoppingCarGoodses.get(k).getPromotionId()!=
                            shoppingCarGoodses.get(k-1).getPromotionId()){
                        shoppingCarGoodses.get(k-1).setShowBottomLine(false);
                    }
                }
            }
            return  shoppingCarGoodses;
        }
    }
}
