/*
 * Declares the contract between the goods detail presenter and its view. The presenter side takes
 * requests for goods info, description, comments, area saving, collect state and share content.
 * The view side renders each part of the page, shows the promotion, service-info and area dialogs,
 * reports errors and sends the user to login.
 */
package com.jalvonex.apps.valnodex.goods.goodsDetail;

import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.PromotionDialogModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.dialog.SavInfoDialogModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.AddressModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.CollectModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.CommentModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.GoodsOpModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PromotionModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.PropertieModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.SavInfoModel;
import com.jalvonex.apps.valnodex.goods.goodsDetail.model.TagModel;
import com.jalvonex.apps.valnodex.utils.BasePresenter;
import com.jalvonex.apps.valnodex.utils.BaseView;
import com.jalvonex.apps.valnodex.utils.share.ShareContentBean;

import java.util.List;

/**
 *  商品详情接口
 */
public interface GoodsDetailContract {

    /**
     * GoodsDetailActivity calls checkCollect after a RESULT_OK reply to GOODSDETIAL_REQUESTCODE,
     * and calls getShareContentBean when share is tapped.
     */
    interface Presenter extends BasePresenter {

        void getGoodsDec();
        void  getGoodsInfo();
        void getComment();
        void saveArea(int areaId);
        void toDetailDec();
        void   refreshGoodsId(String goodsId);
        void   checkCollect();
        void   toCollect();
        void   cancelCollect();
        /**
         * Can return null; in that case the activity shows no share dialog.
         */
        ShareContentBean getShareContentBean();
    }

    /**
     * BaseView is parameterized with this contract's Presenter, which ties every view to that
     * presenter type.
     */
    interface View extends BaseView<Presenter>{

        void  showGoodsPics( List<String> urls);
        void  showGoodsPrice(String price,String settlePrice);
        void  showPromotionInfo(PromotionModel promotionModel);
        void  showAddress(AddressModel addressModel);
        void  showComent(CommentModel commentModel);
        void  showGoodsProperties( List<PropertieModel> propertieModels);
        void  showGoodsTitle(String title);
        void  showGoodDec(String clob);
        void  showSavInfo(SavInfoModel savInfoModel);
        void  showGoodsAndPriceTag(List<TagModel> tagModels);
        void  showGoodsBrief(String goodsBrief);
        void  showErrorMsg(String error);
        boolean  isActive();
        void  showPreGoods(String preId);
        void  showCollect(CollectModel collectModel);
        void showPromotionDialog( PromotionDialogModel promotionDialogModel);
        void showAddShoppingSuccess();
        void toLogin();
        void showGoodsOp( GoodsOpModel goodsOpModel);
        void showGeoDialog();
        void showSavInfoDialog(SavInfoDialogModel savInfoDialogModel);
    }
}
