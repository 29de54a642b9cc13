package com.jalvonex.apps.valnodex.main.data;

import com.jalvonex.apps.valnodex.BaseGoodsInfo;
import com.jalvonex.apps.valnodex.goods.view.LableModel;

import java.util.List;

/**
 * Goods item that adds a list of labels to the fields of BaseGoodsInfo.
 */
public class HomeGoodsM extends BaseGoodsInfo{

    /**
     * Null until setLableModels is called, since the constructor does not set it.
     */
    private List<LableModel> lableModels;


    public HomeGoodsM(String goodsId, String imageSurl, String price, String goodsName) {
        super(goodsId, imageSurl, price, goodsName);
    }

    public List<LableModel> getLableModels() {
        return lableModels;
    }

    public void setLableModels(List<LableModel> lableModels) {
        this.lableModels = lableModels;
    }
}
