/*
 * Horizontal goods-list row of type GOODSCAT. It carries the goods, a name with extra text, and
 * the id of the goods class.
 */
package com.jalvonex.apps.valnodex.main.data;

import com.jalvonex.apps.valnodex.BaseGoodsInfo;

import java.util.List;

public class HListGoodsCat implements BaseDatainf {
    private final List<BaseGoodsInfo> goodsIdList;

    private final String name;

    private final String nameExtra;

    private final String goodsClassId;

    /**
     * Space below the row, 0 unless setBottomSpace changes it. Every other field is final and
     * fixed by the constructor.
     */
    private int bottomSpace = 0;
    /**
     * The constructor's arguments are goods list, name, extra text and class id, in that order.
     */
    public HListGoodsCat(List<BaseGoodsInfo> goodsIdList, String name, String nameExtra, String goodsClassId) {
        this.goodsIdList = goodsIdList;
        this.name = name;
        this.nameExtra = nameExtra;
        this.goodsClassId = goodsClassId;
    }


    public List<BaseGoodsInfo> getGoodsIdList() {
        return goodsIdList;
    }

    public String getGoodsClassId() {
        return goodsClassId;
    }
    public int getType() {
        return GOODSCAT;
    }

    public String getName() {
        return name;
    }

    public String getNameExtra() {
        return nameExtra;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public int getBottomSpace() {
        return bottomSpace;
    }
}
