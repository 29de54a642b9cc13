/*
 * Turns goods records from two different list sources into beans holding what a list row shows:
 * title, price text, image URL, review text, purchase state, title colour and two label lists.
 * Callers pass a whole list to a changToBeanList overload, which maps each element through the
 * matching private changToBean and keeps input order. Both converters derive the same three
 * purchase states from different source flags, and each keeps its source record on the bean
 * through an overloaded setGoosInfo.
 */
package com.jalvonex.apps.valnodex.goods.goodsList;

import android.graphics.Color;

import com.jalvonex.apps.valnodex.R;
import com.jalvonex.apps.valnodex.goods.goodsList.data.GoodsListOutput;
import com.jalvonex.apps.valnodex.goods.goodsList.data.MvcAppSearchGoodsListElementO;
import com.jalvonex.apps.valnodex.goods.goodsList.data.MvcAppSearchGoodsTagElementO;
import com.jalvonex.apps.valnodex.goods.goodsList.data.MvcAppSearchPromotionTagElementO;
import com.jalvonex.apps.valnodex.goods.view.LableModel;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.Constant;
import com.jalvonex.apps.valnodex.utils.ImagePathUtils;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.config.AppContextHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsListViewBean {
    private String picPath;//商品图片
    private String goodsPrice;//商品价格
    private String goodsTitle;//商品标题
    /**
     * Holds a resolved colour value, not a resource ID: app_notes_text_color for goods that can't
     * be bought, app_important_text_color otherwise.
     */
    private int goodsTitleColor;//商品标题颜色
    private String reviewTotal;//评论数量

    private String goodsStatus;//商品状态（无法送达，正在补货）
    /**
     * Starts true so a hand-built bean counts as purchasable; both converters overwrite it on
     * every path.
     */
    private boolean isCanShopping = true;//商品是否可以购买

    private String goodsID;//商品ID

    /**
     * The setters copy into these lists instead of replacing them, so each bean keeps the same two
     * list objects and the getters hand out those instances.
     */
    private List<LableModel> goodsViewLabelList = new ArrayList<LableModel>();//商品的图片上style和活动标签
    private List<LableModel> goodsPriceLabelList = new ArrayList<LableModel>();//商品的价格旁边的style标签

    /**
     * A converter fills only one of these two, chosen by the source type; the other keeps its
     * freshly constructed empty instance.
     */
    private MvcAppSearchGoodsListElementO goosInfo = new MvcAppSearchGoodsListElementO();
    private GoodsListOutput goosInfo2 = new GoodsListOutput();

    /**
     * A null list throws NullPointerException from size(); an empty list gives an empty result.
     */
    public static ArrayList<GoodsListViewBean> changToBeanList(List<MvcAppSearchGoodsListElementO> oldlist)
    {
        ArrayList<GoodsListViewBean> newlist = new ArrayList<GoodsListViewBean>();
        for(int i = 0; i < oldlist.size(); i++)
        {
            newlist.add(changToBean(oldlist.get(i)));
        }

        return newlist;
    }

    /**
     * Takes ArrayList rather than List because a List parameter would erase to the same signature
     * as the overload above.
     */
    public static ArrayList<GoodsListViewBean> changToBeanList(ArrayList<GoodsListOutput> oldlist)
    {
        ArrayList<GoodsListViewBean> newlist = new ArrayList<GoodsListViewBean>();
        for(int i = 0; i < oldlist.size(); i++)
        {
            newlist.add(changToBean(oldlist.get(i)));
        }

        return newlist;
    }

    /**
     * Goods status and stock status must both pass AssertUtil.assertTrue before delivery status is
     * looked at, so a stock failure reports 正在补货 even when delivery would also fail.
     */
    private static GoodsListViewBean changToBean(GoodsListOutput o2) {
        GoodsListViewBean v = new GoodsListViewBean();
        v.setGoodsID(o2.goodsId);
        v.setGoodsPrice(o2.goodsPrice);
        v.setGoodsTitle(o2.goodsName);
        // The relative path is appended to Constant.BASE_IMAGE_PAHT with no size variant, unlike
        // the other converter.
        v.setPicPath(Constant.BASE_IMAGE_PAHT + o2.picPath);
        // For example a commentCount of 12 gives 已有 12 人评论.
        v.setReviewTotal("已有 " + o2.commentCount + " 人评论");
        if(AssertUtil.assertTrue(o2.goodsStatus) && AssertUtil.assertTrue(o2.storgeStatus))
        {
            if (!AssertUtil.assertTrue(o2.deliveryStatus))
            {
                v.setIsCanShopping(false);
                v.setGoodsStatus("无法送达");
                v.setGoodsTitleColor(AppContextHelper.getContext().getApplicationContext().getResources()
                        .getColor(R.color.app_notes_text_color));
            }
            else
            {
                v.setIsCanShopping(true);
                v.setGoodsStatus("");
                v.setGoodsTitleColor(AppContextHelper.getContext().getApplicationContext().getResources()
                        .getColor(R.color.app_important_text_color));
            }

        }
        else
        {
            v.setIsCanShopping(false);
            v.setGoodsStatus("正在补货");
            v.setGoodsTitleColor(AppContextHelper.getContext().getApplicationContext().getResources().getColor(R.color.app_notes_text_color));
        }

        List<LableModel> viewBeans1 = new ArrayList<LableModel>();//商品下方的style标签
        List<LableModel> viewBeans = new ArrayList<LableModel>();//活动标签

        // A promotion adds one label from promotionTypeShow with a fixed colour #c83232; it goes
        // into the price label list, and the image label list stays empty.
        if (AssertUtil.assertTrue(o2.promotionStatus)){
            LableModel lableModel = new LableModel();
            lableModel.setText(o2.promotionTypeShow);
            lableModel.setColor(Color.parseColor("#c83232"));
            viewBeans.add(lableModel);
        }
        v.setGoodsViewLabelList(viewBeans1);
        v.setGoodsPriceLabelList(viewBeans);

        // The static type GoodsListOutput selects the overload that fills goosInfo2, so
        // getGoosInfo() on these beans returns the empty default instance.
        v.setGoosInfo(o2);
        return v;
    }

    /**
     * canBuyFlag is checked first, and only a buyable item is then tested for canShipping, giving
     * the same three states as the other converter.
     */
    private static GoodsListViewBean changToBean(MvcAppSearchGoodsListElementO o) {
        GoodsListViewBean v = new GoodsListViewBean();
        v.setGoodsID(o.getGoodsID());
        // PriceUtil formats the SKU's show price as a float, so a null SKU or show price throws
        // NullPointerException.
        v.setGoodsPrice(PriceUtil.formatPrice(o.getSkuInfo().getShowPrice().floatValue()));
        v.setGoodsTitle(o.getGoodsTitle());
        v.setPicPath(ImagePathUtils.getMiddle(o.getPicPath()));
        // toString() is called on the review total, so a null total throws instead of printing
        // null.
        v.setReviewTotal("已有 " + o.getReviewTotal().toString() + " 人评论");
        if(!AssertUtil.assertTrue(o.getCanBuyFlag()))
        {
            v.setIsCanShopping(false);
            v.setGoodsStatus("正在补货");
            v.setGoodsTitleColor(AppContextHelper.getContext().getApplicationContext().getResources()
                    .getColor(R.color.app_notes_text_color));
        }
        else
        {
            if(!AssertUtil.assertTrue(o.getCanShipping()))
            {
                v.setIsCanShopping(false);
                v.setGoodsStatus("无法送达");
                v.setGoodsTitleColor(AppContextHelper.getContext().getApplicationContext().getResources()
                        .getColor(R.color.app_notes_text_color));
            }
            else
            {
                v.setIsCanShopping(true);
                v.setGoodsStatus("");
                v.setGoodsTitleColor(AppContextHelper.getContext().getApplicationContext().getResources()
                        .getColor(R.color.app_important_text_color));
            }

        }


        List<LableModel> viewBeans = new ArrayList<LableModel>();//商品下方的style标签
        // Each tag's rgb gets a # prefix, so c83232 parses as #c83232; Color.parseColor throws
        // IllegalArgumentException on text it can't parse, which aborts the whole list conversion.
        for (int j = 0; j < o.getGoodsTag().size(); j++)
        {
            LableModel lableModel = new LableModel();
            lableModel.setText(((MvcAppSearchGoodsTagElementO) o.getGoodsTag().get(j)).getTag());
            lableModel.setColor(Color.parseColor("#"+ ((MvcAppSearchGoodsTagElementO) o.getGoodsTag().get(j)).getRgb()));
            viewBeans.add(lableModel);
        }

        List<LableModel> viewBeans1 = new ArrayList<LableModel>();//活动标签
        for (int j = 0; j < o.getPromotionTag().size(); j++)
        {
            LableModel lableModel = new LableModel();
            lableModel.setText(((MvcAppSearchPromotionTagElementO) o.getPromotionTag().get(j)).getTag());
            lableModel.setColor(Color.parseColor("#"+ ((MvcAppSearchPromotionTagElementO) o.getPromotionTag().get(j)).getRgb()));
            viewBeans1.add(lableModel);
        }
        // Here promotion tags fill the image label list and goods tags fill the price label list.
        v.setGoodsViewLabelList(viewBeans1);
        v.setGoodsPriceLabelList(viewBeans);

        // The static type MvcAppSearchGoodsListElementO selects the overload that sets goosInfo,
        // leaving goosInfo2 at its default.
        v.setGoosInfo(o);
        return v;
    }

    public MvcAppSearchGoodsListElementO getGoosInfo()
    {
        return goosInfo;
    }

    public void setGoosInfo(MvcAppSearchGoodsListElementO goosInfo)
    {
        this.goosInfo = goosInfo;
    }


    public GoodsListOutput getGoosInfo2() {
        return goosInfo2;
    }

    /**
     * Shares the name setGoosInfo but writes goosInfo2, so the argument's static type decides
     * which field changes.
     */
    public void setGoosInfo(GoodsListOutput goosInfo2) {
        this.goosInfo2 = goosInfo2;
    }

    public List<LableModel> getGoodsViewLabelList() {
        return goodsViewLabelList;
    }



    /**
     * Clears and then copies, so later changes to the caller's list don't reach the bean; a null
     * argument makes addAll throw NullPointerException.
     */
    public void setGoodsViewLabelList(List<LableModel> goodsViewLabelList) {
        this.goodsViewLabelList.clear();
        this.goodsViewLabelList.addAll(goodsViewLabelList);
    }

    public List<LableModel> getGoodsPriceLabelList() {
        return goodsPriceLabelList;
    }



    /**
     * Same copy-in rule as the image label setter.
     */
    public void setGoodsPriceLabelList(List<LableModel> goodsPriceLabelList) {
        this.goodsPriceLabelList.clear();
        this.goodsPriceLabelList.addAll(goodsPriceLabelList);
    }

    public int getGoodsTitleColor()
    {
        return goodsTitleColor;
    }

    public void setGoodsTitleColor(int goodsTitleColor)
    {
        this.goodsTitleColor = goodsTitleColor;
    }

    public String getGoodsTitle()
    {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle)
    {
        this.goodsTitle = goodsTitle;
    }

    public String getPicPath()
    {
        return picPath;
    }

    public void setPicPath(String picPath)
    {
        this.picPath = picPath;
    }

    public String getGoodsPrice()
    {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice)
    {
        this.goodsPrice = goodsPrice;
    }

    public String getReviewTotal()
    {
        return reviewTotal;
    }

    public void setReviewTotal(String reviewTotal)
    {
        this.reviewTotal = reviewTotal;
    }

    public String getGoodsStatus()
    {
        return goodsStatus;
    }

    public void setGoodsStatus(String goodsStatus)
    {
        this.goodsStatus = goodsStatus;
    }

    public boolean isCanShopping()
    {
        return isCanShopping;
    }

    public void setIsCanShopping(boolean isCanShopping)
    {
        this.isCanShopping = isCanShopping;
    }

    public String getGoodsID()
    {
        return goodsID;
    }

    public void setGoodsID(String goodsID)
    {
        this.goodsID = goodsID;
    }
}
