/*
 * Horizontal row of HomeGoodsM items, reporting type PHONE, with a name and extra text.
 */
package com.jalvonex.apps.valnodex.main.data;

import java.util.List;

public class HListGoodsM implements BaseDatainf {
    private final List<HomeGoodsM> goodsIdList;

    private final String name;

    private final String nameExtra;

    /**
     * Space below the row, 0 unless setBottomSpace changes it. The list and both names are fixed
     * at construction.
     */
    private int bottomSpace = 0;
    /**
     * The goods list is stored as given, followed by the name and its extra text.
     */
    public HListGoodsM(List<HomeGoodsM> goodsIdList, String name, String nameExtra) {
        this.goodsIdList = goodsIdList;
        this.name = name;
        this.nameExtra = nameExtra;
    }


    public List<HomeGoodsM> getGoodsIdList() {
        return goodsIdList;
    }

    // 返回item类型
    @Override
    public int getType() {
        return PHONE;
    }

    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    @Override
    public int getBottomSpace() {
        return bottomSpace;
    }

    public String getName() {
        return name;
    }

    public String getNameExtra() {
        return nameExtra;
    }


}
