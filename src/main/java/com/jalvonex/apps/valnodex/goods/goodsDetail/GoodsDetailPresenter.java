/*
 * Presenter for a goods detail screen. start() and saveArea() run getGoodsInfo, which reads the
 * stored geo id and asks the detail data source for the goods. It also starts a separate
 * description request. The inner factory holds the returned output data and turns it into view
 * models: pictures, prices, tags, after-sale info, address, pre-order text, promotion and quantity
 * controls. These reach the view only while it reports itself active. A shown goods with pictures
 * is also written to the local history store, replacing any earlier entry for the same id.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.jalvonex.apps.valnodex.comment.data.source.CommentDataSource;
import com.jalvonex.apps.valnodex.dataApi.localdata.HGoods;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.AreaStore;
import com.jalvonex.apps.valnodex.dataApi.localdata.Source.HGoodsStore;
import com.jalvonex.apps.valnodex.goods.AddShoppingCarStore;
import com.jalvonex.apps.valnodex.goods.collect.data.source.GoodsCollectDataSource;
import com.jalvonex.apps.valnodex.goods.goodsDetail.common.GoodsSavInfoUtils;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoExtendsInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoGoodsInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoOutputData;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoPromotionTagElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoReviewListElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoSavInfoElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.GoodsServiceApisGoodsDetailInfoStairPriceElementO;
import com.jalvonex.apps.valnodex.goods.goodsDetail.data.source.GoodsDetailDataSource;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.PromotionDialogModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.SavInfoDialogModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.AddressModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.GoodsOpModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.ItemCommentModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PromotionModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.SavInfoModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.TagModel;
import com.jalvonex.apps.valnodex.utils.AssertUtil;
import com.jalvonex.apps.valnodex.utils.CommonBase;
import com.jalvonex.apps.valnodex.utils.DPIUtil;
import com.jalvonex.apps.valnodex.utils.Log;
import com.jalvonex.apps.valnodex.utils.PriceUtil;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *  Listens to user actions from the UI,
 *  retrieves the data and updates the UI as required.
 */
public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {

    private static final String LOGTAG = "GoodsDetailFragment";

    private final CommentDataSource commentDataSource;

    private final GoodsCollectDataSource goodsCollectDataSource;

    private final AreaStore areaStore;

    private final HGoodsStore hGoodsStore;

    /**
     * Source of both the detail payload and the description text; results always arrive through
     * callbacks, never as return values.
     */
    private final GoodsDetailDataSource mGoodsDetailRepository;

    private final GoodsDetailContract.View mGoodsDetailView;
    /**
     * Passed unchanged to the description request in getGoodsDec.
     */
    private final int reType;
    /**
     * Outward callbacks to the host: notifychangeCar fires after a successful cart add and
     * toDetailDec is forwarded from the presenter method of the same name.
     */
    private final GoodsDetailInter goodsDetailInter;
    /**
     * Not final because refreshGoodsId replaces it; each later request, history write, cart add
     * and after-sale text reads the current value.
     */
    private String goodsId;

    /**
     * Holds the last loaded output data; every getter except getShareData and getCommentList
     * dereferences it without a null check, so those getters are only valid after setOutputData.
     */
    private GoodsDetailFactory goodsDetailFactory = new GoodsDetailFactory();

    public interface GoodsDetailInter {
        void toComment();

        void notifychangeCar();
        void toDetailDec();

    }

    public GoodsDetailPresenter(AreaStore areaStore, HGoodsStore hGoodsStore,
                                @NonNull GoodsDetailDataSource goodsRepository, CommentDataSource commentDataSource, GoodsCollectDataSource goodsCollectDataSource, @Nullable String goodsId, @NonNull GoodsDetailContract.View goodsDetailView, int reType, GoodsDetailInter goodsDetailInter) {
        this.areaStore = areaStore;
        this.hGoodsStore = hGoodsStore;
        this.mGoodsDetailRepository = goodsRepository;
        this.commentDataSource = commentDataSource;
        this.goodsCollectDataSource = goodsCollectDataSource;
        this.mGoodsDetailView = goodsDetailView;
        this.goodsId = goodsId;
        this.reType = reType;
        this.goodsDetailInter = goodsDetailInter;

        // Registers this presenter with the view as soon as it is built, so the view can call back
        // into it.
        mGoodsDetailView.setPresenter(this);
    }

    @Override
    public void getComment() {

    }

    @Override
    public void checkCollect() {

    }

    @Override
    public void toCollect() {

    }

    @Override
    public void cancelCollect() {

    }

    @Override
    public void getGoodsInfo() {
        // Uses the last geo id saved by saveArea, or "3" when none has been stored yet; the same
        // key and default are read again in getAddressModel.
        String geoIdx = CommonBase.getLocalString("currentLastGeoId", "3");

        mGoodsDetailRepository.getGoodDetailInfo(goodsId, geoIdx, new GoodsDetailDataSource.LoadGoodsDetailInfoCallback() {
            @Override
            public void onGoodsDecLoaded(GoodsServiceApisGoodsDetailInfoOutputData outputData) {
                Log.i(LOGTAG, "getGoodsInfo  outputData = " + outputData);
                if (outputData == null) {
                    // A null payload is routed through the same error path as a failed request, so
                    // the view shows the error text instead of empty fields.
                    onDataNotAvailable("数据异常");
                } else {

                    // Starts the description request before the factory receives the new output
                    // data. Its callbacks build the property list from whatever output the factory
                    // holds when they run.
                    getGoodsDec();


                    goodsDetailFactory.setOutputData(outputData);

                    List<String> pics = goodsDetailFactory.getPicList();

                    // Nothing is pushed when the view is inactive; the output data is still stored
                    // in the factory, so share data stays available.
                    if (mGoodsDetailView.isActive()) {
                        if (pics != null) {
                            mGoodsDetailView.showGoodsPics(pics);
                        }
                        String title = outputData.getGoodsInfo().getGoodsTitle();
                        mGoodsDetailView.showGoodsTitle(title);
                        String brief = outputData.getGoodsInfo().getGoodsBrief();
                        mGoodsDetailView.showGoodsBrief(brief);

                        Spannable price = goodsDetailFactory.getGoodsPrice();
                        Spannable Oprice = goodsDetailFactory.getGoodsOriginalPrice();
                        // Only the plain text of each span reaches the view, since toString()
                        // drops the size styling.
                        mGoodsDetailView.showGoodsPrice(price.toString(),Oprice.toString());
                        List<TagModel> priceTagM = goodsDetailFactory.getPriceTag();
                        List<TagModel> goodsTagM = goodsDetailFactory.getGoodsTag();
                        // Price tags are placed before goods tags in one list so the view shows
                        // them as a single row in that order.
                        List<TagModel> data = new ArrayList<>();
                        data.addAll(priceTagM);
                        data.addAll(goodsTagM);

                        mGoodsDetailView.showGoodsAndPriceTag(data);

                        SavInfoModel savInfoM = goodsDetailFactory.getSavInfoM();
                        mGoodsDetailView.showSavInfo(savInfoM);

                        AddressModel addressM = goodsDetailFactory.getAddressModel();
                        if (addressM != null) {
                            mGoodsDetailView.showAddress(addressM);
                        }

                        String dueDate = goodsDetailFactory.getDueDate();
                        mGoodsDetailView.showPreGoods(dueDate);


                        PromotionModel promotionInfo = goodsDetailFactory.getPromotionInfo();
                        mGoodsDetailView.showPromotionInfo(promotionInfo);


                        List<PropertieModel> propertieM = goodsDetailFactory.getPropertieM();

                        // The quantity selector starts at the SKU minimum purchase count;
                        // getGoodsOpM then rebuilds the model on each plus or minus click.
                        int buyNum = outputData.getGoodsInfo().getSkuInfo().getMinBuyNum();

                        mGoodsDetailView.showGoodsOp(goodsDetailFactory.getGoodsOpM(buyNum));

                        if (pics != null && pics.size() > 0) {
                            // Long.valueOf throws NumberFormatException when goodsId is not
                            // numeric. The first picture and the plain price text are stored with
                            // the title.
                            setGoodsToDB(Long.valueOf(goodsId), title, pics.get(0), price.toString());
                        }


                    }
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                Log.i(LOGTAG, errorMsg + " getGoodsInfo");
                // Shown whether the request failed or the payload was null.
                mGoodsDetailView.showErrorMsg(errorMsg);
            }
        });
    }


    @Override
    public void getGoodsDec() {
        Log.v(LOGTAG, "getGoodsDec");


        // The properties block is refreshed in all three outcomes. Only the description text
        // differs: the loaded text when non-empty, otherwise the same error placeholder used for a
        // failure.
        mGoodsDetailRepository.getGoodsDec(goodsId, reType, new GoodsDetailDataSource.LoadGoodsDecCallback2() {
            @Override
            public void onGoodsDecLoaded(String dec) {
                Log.v(LOGTAG, "getGoodsDec dec = " + dec);
                if (TextUtils.isEmpty(dec)) {
                    if (mGoodsDetailView.isActive()) {
                        mGoodsDetailView.showGoodsProperties(goodsDetailFactory.getPropertieM());
                        mGoodsDetailView.showGoodDec("数据异常");
                    }
                } else {
                    if (mGoodsDetailView.isActive()) {
                        mGoodsDetailView.showGoodsProperties(goodsDetailFactory.getPropertieM());
                        mGoodsDetailView.showGoodDec(dec);
                    }
                }
            }

            @Override
            public void onDataNotAvailable(String errorMsg) {
                if (mGoodsDetailView.isActive()) {
                    mGoodsDetailView.showGoodsProperties(goodsDetailFactory.getPropertieM());
                    mGoodsDetailView.showGoodDec("数据异常");
                }
            }
        });


    }

    @Override
    public void saveArea(int lastGeoId) {
        // Stores the city name resolved from the id, then the id itself as a string. That id is
        // what getGoodsInfo and getAddressModel read back. It then reloads the whole detail for
        // the new area.
        CommonBase.setLocalString("CURRENT_CITY_KEY", areaStore.getCityNamesById(lastGeoId));
        CommonBase.setLocalString("currentLastGeoId", "" + lastGeoId);
        CommonBase.setLocalString("stationLocal", "1");
        start();
    }

    @Override
    public ShareContentBean getShareContentBean() {
        // Returns null until a detail payload has been stored in the factory.
        return goodsDetailFactory.getShareData();
    }

    @Override
    public void refreshGoodsId(String goodsId) {
        // Only swaps the id; nothing is reloaded until start or saveArea runs again.
        this.goodsId = goodsId;
    }

    @Override
    public void toDetailDec() {
        goodsDetailInter.toDetailDec();
    }


    @Override
    public void start() {
        getGoodsInfo();
    }

    private void setGoodsToDB(Long goodsID, String goodsTitle, String goodsPicPath, String goodsPrice) {
        // Deleting first keeps one history entry per goods id, with the latest title, price and
        // picture.
        hGoodsStore.delGoodsById(goodsID);
        hGoodsStore.addGoods(new HGoods(goodsID, goodsTitle, goodsPrice, goodsPicPath));

    }


    /**
     * Builds view models from the stored detail payload. The click listeners it creates capture
     * the presenter's view and current goodsId, so clicks act on the state present when they fire.
     */
    class GoodsDetailFactory {
        private GoodsServiceApisGoodsDetailInfoOutputData outputData;
        private List<GoodsServiceApisGoodsDetailInfoReviewListElementO> reviewListElementOs;

        public void setReviewListElementOs(List<GoodsServiceApisGoodsDetailInfoReviewListElementO> reviewListElementOs) {
            this.reviewListElementOs = reviewListElementOs;
        }

        public void setOutputData(GoodsServiceApisGoodsDetailInfoOutputData outputData) {
            this.outputData = outputData;
        }

        /**
         * Returns null when no review list has been set, and an empty list when the set list is
         * empty, so callers can tell the two apart.
         */
        public List<ItemCommentModel> getCommentList() {
            List<ItemCommentModel> models;
            if (reviewListElementOs == null) {
                models = null;
            } else {
                models = new ArrayList<>();
                for (int i = 0; i < reviewListElementOs.size(); i++) {
                    ItemCommentModel model = new ItemCommentModel(reviewListElementOs.get(i).getNickname(),
                            reviewListElementOs.get(i).getCreateDt(),
                            reviewListElementOs.get(i).getReviewContent());
                    models.add(model);
                }
            }
            return models;
        }


        public AddressModel getAddressModel() {
            String lastGeoStr = CommonBase.getLocalString("currentLastGeoId", "3");
            // Requires the stored id to parse as an int and the area list to hold at least two
            // names, since index 1 is read unconditionally.
            List<String> cityNames = areaStore.getAreaNamesById(Integer.parseInt(lastGeoStr));
            String cityName = "";

            // municipalities: drop the duplicated city level
            if("北京上海天津重庆".contains(cityNames.get(1))){
                cityNames.remove(1);
            }

            // Joins the remaining names with single spaces. For example, three names A, B and C
            // give "A B C".
            for (int i=0; i<cityNames.size(); i++) {
                if(i==0){
                    cityName = cityNames.get(i);
                }else{
                    cityName+=(" "+cityNames.get(i));
                }
            }



            // Tapping the address always opens the view's area picker; a choice there comes back
            // through saveArea, which reloads the page.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoodsDetailView.showGeoDialog();
                }
            };

            AddressModel model = new AddressModel(cityName, onClickListener);
            return model;
        }

        /**
         * Returns a fresh copy, so callers can change it without touching the payload's list.
         */
        public List<String> getPicList() {
            List<String> list = new ArrayList<>();
            list.addAll(outputData.getGoodsInfo().getPicPaths());
            return list;
        }

        public String getTitle() {
            return outputData.getGoodsInfo().getGoodsTitle();
        }

        public Spannable getGoodsPrice() {

            // Size in dp, turned into pixels by DPIUtil before it is used as an absolute span
            // size.
            int priceSize = 16;

            String priceString = outputData.getGoodsInfo().getSkuInfo().getShowPrice();
            Spannable priceWordSpan = new SpannableString("￥"+priceString);
            // The first span covers only the currency sign at index 0.
            priceWordSpan.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(priceSize)), 0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The full text is one character longer than the price, so this span covers its last
            // two characters. For "12.50" the text "￥12.50" has length 6, and the range 4..6 sizes
            // the digits "50". An empty price would give a negative start and fail.
            priceWordSpan.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(priceSize)), priceString.length()-1, priceString.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return priceWordSpan;

        }

        public Spannable getGoodsOriginalPrice() {

            int NpriceSize = 8;

            // Same layout as getGoodsPrice, built from the original price and a smaller size.
            String NpriceString = outputData.getGoodsInfo().getSkuInfo().getTheOriginalPrice();

            Spannable NpriceWordSpan = new SpannableString("￥"+NpriceString);

            //修改原价大小
            NpriceWordSpan.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(NpriceSize)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With the original price "20.00" the text is "￥20.00", and the range 4..6 styles the
            // trailing "00".
            NpriceWordSpan.setSpan(new AbsoluteSizeSpan(DPIUtil.dip2px(NpriceSize)), NpriceString.length()-1, NpriceString.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            return NpriceWordSpan;

        }


        public String getGoodsPriceF() {
            String priceString = outputData.getGoodsInfo().getSkuInfo().getShowPrice();
            return priceString;
        }


        /**
         * Each tag's rgb string goes through Color.parseColor. A value it cannot parse throws, the
         * exception is caught and printed, and only that tag is skipped while the rest are kept.
         */
        public List<TagModel> getPriceTag() {


            List<TagModel> data = new ArrayList<>();
            for (int i = 0; i < outputData.getGoodsInfo().getPriceTag().size(); i++) {

                try {
                    int color = Color.parseColor(outputData.getGoodsInfo().getPriceTag().get(i).getRgb());
                    TagModel model = new TagModel(color, outputData.getGoodsInfo().getPriceTag().get(i).getTag());
                    data.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return data;
        }

        /**
         * Same per-tag color parsing as getPriceTag, applied to the goods tags; unparsable colors
         * drop just that entry.
         */
        public List<TagModel> getGoodsTag() {
            List<TagModel> data = new ArrayList<>();
            for (int i = 0; i < outputData.getGoodsInfo().getGoodsTag().size(); i++) {
                try {
                    int color = Color.parseColor(outputData.getGoodsInfo().getGoodsTag().get(i).getRgb());
                    TagModel model = new TagModel(color, outputData.getGoodsInfo().getGoodsTag().get(i).getTag());
                    data.add(model);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return data;
        }

        public SavInfoModel getSavInfoM() {

            SavInfoModel savInfoM;

            GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfoElementO = outputData.getGoodsInfo().getSavInfo();

            // The after-sale row is only enabled when there is at least one after-sale entry and a
            // non-empty same-after-sale goods list. Otherwise a disabled model with empty text and
            // no listener is returned.
            if (savInfoElementO.getSavInfos().size() > 0 && savInfoElementO.getSameSavGoods() != null && savInfoElementO.getSameSavGoods().size() > 0) {

                String contentShow = GoodsSavInfoUtils.getShowSavContent(goodsId, savInfoElementO);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog model is built at click time from the stored payload, not
                        // when the row is created.
                        mGoodsDetailView.showSavInfoDialog(getSavDialogM());
                    }
                };
                savInfoM = new SavInfoModel(true, contentShow, onClickListener);

            } else {
                savInfoM = new SavInfoModel(false, "", null);
            }

            return savInfoM;
        }

        /**
         * Gathers id, first picture (empty string when there are no pictures), title, show price
         * and the raw after-sale element for the after-sale dialog.
         */
        private SavInfoDialogModel getSavDialogM() {
            String goodsID = outputData.getGoodsInfo().getGoodsID();
            String title = outputData.getGoodsInfo().getGoodsTitle();
            String pic = "";
            String price = outputData.getGoodsInfo().getSkuInfo().getShowPrice();
            if (outputData.getGoodsInfo().getPicPaths().size() > 0)
                pic = outputData.getGoodsInfo().getPicPaths().get(0);

            GoodsServiceApisGoodsDetailInfoSavInfoElementO savInfoElementO = outputData.getGoodsInfo().getSavInfo();

            return new SavInfoDialogModel(goodsID, pic, title, price, savInfoElementO);
        }


        public String getDueDate() {
            GoodsServiceApisGoodsDetailInfoGoodsInfoElementO goodsInfoElementO = outputData.getGoodsInfo();
            // Returns null for goods that cannot be reserved; AssertUtil is given the string form
            // of the reserve flag.
            if (!AssertUtil.assertTrue(goodsInfoElementO.getCanReserve().toString())) {
                return null;
            }

            StringBuilder strCon = new StringBuilder();

            // The result is an HTML fragment: a grey label, three non-breaking spaces, then the
            // pre-order date and a shipping suffix when a date is present. Without a date only the
            // label and spaces remain.
            strCon.append("<font color=\"#696969\">预定商品</font>");
            strCon.append("&nbsp;&nbsp;&nbsp;");

            if (!TextUtils.isEmpty(goodsInfoElementO.getPreOrderDate()))
                strCon.append(goodsInfoElementO.getPreOrderDate() + "&nbsp;发货");

            return strCon.toString();
        }

        /**
         * Maps each extended-info entry to a title and value pair in payload order; an empty
         * extended list gives an empty result.
         */
        public List<PropertieModel> getPropertieM() {

            List<PropertieModel> data = new ArrayList<>();

            List<GoodsServiceApisGoodsDetailInfoExtendsInfoElementO> list = outputData.getGoodsInfo().getExtendsInfo();

            for (int i = 0; i < list.size(); i++) {
                PropertieModel model = new PropertieModel(list.get(i).getTitile(), list.get(i).getValue());
                data.add(model);
            }


            return data;
        }

        /**
         * Builds the quantity and add-to-cart controls for one quantity value. The plus and minus
         * listeners call this method again with the new count and push the result, so the view
         * always holds a freshly built model.
         */
        public GoodsOpModel getGoodsOpM(int currentNum) {
            GoodsOpModel goodsOpModel;
            if (AssertUtil.assertTrue(outputData.getGoodsInfo().getCanShipping().toString())) {
                goodsOpModel = new GoodsOpModel(true);
                int maxBuyNum = outputData.getGoodsInfo().getMaxNum();
                int minBuyNum = outputData.getGoodsInfo().getSkuInfo().getMinBuyNum();

                // A max of 0 is treated as no limit and capped at 999.
                maxBuyNum = maxBuyNum == 0 ? 999 : maxBuyNum;

                View.OnClickListener addOnClick;
                // At or above the max, plus only reports the out-of-stock message. For example,
                // with max 3 and current 3, plus does nothing but show the error, while minus goes
                // to 2.
                if (currentNum >= maxBuyNum) {
                    addOnClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i(LOGTAG, "库存不足 getGoodsOpM");
                            mGoodsDetailView.showErrorMsg("库存不足");
                        }
                    };
                } else {
                    addOnClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int n = currentNum + 1;
                            mGoodsDetailView.showGoodsOp(getGoodsOpM(n));
                        }
                    };
                }

                View.OnClickListener reduceOnClick = null;
                // Minus gets no listener when the count equals the SKU minimum. With minimum 1 and
                // current 1 the reduce action is null, so the count cannot go below the minimum
                // through these controls.
                if (currentNum > minBuyNum) {
                    reduceOnClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int n = currentNum - 1;
                            mGoodsDetailView.showGoodsOp(getGoodsOpM(n));
                        }
                    };
                }


                // The effective max, after the 0-to-999 rule, is copied to a final local so the
                // cart listener can capture it.
                final int finalMaxNum = maxBuyNum;
                View.OnClickListener addShopping = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddShoppingCarStore addShoppingCarStore = AddShoppingCarStore.newIntance();
                        // Parses goodsId as a long and passes the effective max, the constant 1
                        // and the current count. Success shows the view's confirmation and
                        // notifies the host so it can refresh the cart; failure shows the returned
                        // message.
                        addShoppingCarStore.addCar(Long.parseLong(goodsId), finalMaxNum, 1, currentNum, new AddShoppingCarStore.AddShoppingCarListener() {
                            @Override
                            public void onSuccess(String msg) {
                                mGoodsDetailView.showAddShoppingSuccess();
                                goodsDetailInter.notifychangeCar();
                            }

                            @Override
                            public void onError(String msg) {
                                mGoodsDetailView.showErrorMsg(msg);
                            }
                        });
                    }
                };
                goodsOpModel.setCurrent(currentNum);
                goodsOpModel.setAddOnClick(addOnClick);
                goodsOpModel.setReduceOnClick(reduceOnClick);
                goodsOpModel.setAddShoppingOnClick(addShopping);
            } else {
                // When shipping is not available the model is disabled and carries only the
                // restocking message, with no listeners set.
                goodsOpModel = new GoodsOpModel(false);
                goodsOpModel.setMsg("该商品正在补货中");
            }
            return goodsOpModel;
        }

        public ShareContentBean getShareData() {

            // The only factory getter that tolerates having no payload yet; it returns null so
            // sharing can be skipped before the first load.
            if (outputData == null) {
                return null;
            }

            ShareContentBean bean = new ShareContentBean();
            bean.setTitle(outputData.getGoodsInfo().getGoodsTitle());
            bean.setDescription("我在示例商城发现了很好的商品，\""
                    + bean.getTitle() + "\"也推荐给你哦!");
            // The link is a fixed base path with the goods id appended; a picture is added only
            // when the payload has at least one.
            bean.setUrl("http://m.shop.example/production/detail/id/"
                    + outputData.getGoodsInfo().getGoodsID());
            if (outputData.getGoodsInfo().getPicPaths().size() > 0)
                bean.setPicUrl(outputData.getGoodsInfo().getPicPaths().get(0));
            return bean;
        }

        private PromotionModel getPromotionInfo(){
            // Returned unchanged when there are no promotion tags and no stair prices.
            PromotionModel promotionModel = new PromotionModel(false,true,"","","");

            final List<GoodsServiceApisGoodsDetailInfoPromotionTagElementO> mPromotionTagList =  outputData.getGoodsInfo().getPromotionTag();
            // The sort below reorders the payload's own stair price list in place, so the dialog
            // built later in the click listener sees the same order.
            final List<GoodsServiceApisGoodsDetailInfoStairPriceElementO> stairPriceList =  outputData.getGoodsInfo().getStairPriceInfo().getStairPrice();
//            阶梯价整理
            Collections.sort(stairPriceList, new Comparator<GoodsServiceApisGoodsDetailInfoStairPriceElementO>() {
                @Override
                public int compare(GoodsServiceApisGoodsDetailInfoStairPriceElementO t1, GoodsServiceApisGoodsDetailInfoStairPriceElementO t2) {
                    return t1.getEndNum()-t2.getStartNum();
                }
            });

            boolean hasPromotion = false;
            boolean hasMorePro = false;
            // A promotion row appears when either list has entries. An expand action is offered
            // when there is more than one tag or any stair price.
            if(mPromotionTagList.size()>0 || stairPriceList.size()>0){
                hasPromotion = true;
            }
            if(mPromotionTagList.size()>1){
                hasMorePro = true;
            }else if(stairPriceList.size()>0){
                hasMorePro = true;
            }


            String promTag = "";
            String promTitle = "";
            // The header uses the first promotion tag when there is one. Only with no tags does it
            // fall back to the fixed stair price label and title.
            if(mPromotionTagList.size()>0){
                promTag = mPromotionTagList.get(0).getTag();
                promTitle = mPromotionTagList.get(0).getPromotionName();
            }else if(stairPriceList.size()>0){
                promTag = "阶梯价";
                promTitle = "买的越多越便宜";
            }
            String moreTitle = "";
            if(hasMorePro){
                if(mPromotionTagList.size()>0){
                    // The count excludes the tag already shown in the header unless stair prices
                    // also exist, since the stair prices add one more offer. For example, 3 tags
                    // with stair prices read 3, and 3 tags without read 2.
                    int numProm = mPromotionTagList.size();
                    if(stairPriceList.size()>0){
                        moreTitle = "同时还有"+(numProm)+"个优惠活动正在进行";
                    }else{
                        moreTitle = "同时还有"+(numProm-1)+"个优惠活动正在进行";
                    }

                }else{
                    // Reached only when there are no tags but stair prices exist, so the prompt
                    // points to the stair price details.
                    moreTitle = "点击查看阶梯价详情";
                }
            }

            if (hasPromotion) {
                promotionModel = new PromotionModel(hasPromotion,hasMorePro,promTag,promTitle,moreTitle);
                if(hasMorePro){
                    // The dialog lists are rebuilt from the captured lists on every click. Each
                    // tag gets 0 as its middle argument, and each stair price has its goods price
                    // formatted by PriceUtil.
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<PromotionDialogModel.TagM> mTagMs = new ArrayList<>();
                            for(int i=0;i<mPromotionTagList.size();i++){
                                mTagMs.add(new PromotionDialogModel.TagM(mPromotionTagList.get(i).getTag(),0,mPromotionTagList.get(i).getPromotionName()));
                            }

                            List<PromotionDialogModel.StairPriceM> mStairPriceMs = new ArrayList<>();
                            for(int i=0;i<stairPriceList.size();i++){
                                mStairPriceMs.add(new PromotionDialogModel.StairPriceM(
                                        stairPriceList.get(i).getStartNum(),
                                        stairPriceList.get(i).getEndNum(),
                                        PriceUtil.formatPrice(stairPriceList.get(i).getGoodsPrice().floatValue())
                                ));
                            }
                            // The dialog also receives the SKU marketing unit, read from the
                            // stored payload at click time.
                            PromotionDialogModel dialogModel = new PromotionDialogModel(
                                    outputData.getGoodsInfo().getSkuInfo().getMarketingUnit(),
                                    mTagMs, mStairPriceMs);
                            mGoodsDetailView.showPromotionDialog(dialogModel);
                        }
                    };
                    promotionModel.setClickListener(onClickListener);
                }

            }

            return promotionModel;
        }

    }

}
