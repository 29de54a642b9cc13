/*
 * Plain holder, not a LiteOrm table, for one goods line with quantity, coupon serial, limit money
 * and free-shipping flag; only the int selection flag, read by isSelect and written by setSelect,
 * changes after construction.
 */
package com.jalvonex.apps.valnodex.dataApi.localdata;

public class EGoods {
    public final long goodsId;
    public final int num;
    public final String couponSn;
    public final float limitMoney;
    public final int isFreeShip;
    private int isSelect;

    public EGoods(long goodsId, int num,String couponSn, float limitMoney, int isFreeShip) {
        this.goodsId = goodsId;
        this.num = num;
        this.couponSn = couponSn;
        this.limitMoney = limitMoney;
        this.isFreeShip = isFreeShip;
    }

    public int isSelect() {
        return isSelect;
    }

    public void setSelect(int select) {
        isSelect = select;
    }
}
