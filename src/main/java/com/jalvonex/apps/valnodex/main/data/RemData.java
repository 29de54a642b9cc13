package com.jalvonex.apps.valnodex.main.data;

/**
 * Two products side by side, holding an image path, title, price, goods id and sku id for each.
 * Fields ending in 1 describe the first product and those ending in 2 the second. Unlike the row
 * classes, it does not implement BaseDatainf.
 */
public class RemData {
    private final String imagePath1;

    private final String imagePath2;

    private final String title1;

    private final String title2;

    private final String price1;

    private final String price2;

    private final String goodsId1;

    private final String goodsId2;

    private final String skuid1;
    private final String skuid2;

    /**
     * The arguments come in pairs, first product then second: image paths, titles, prices, goods
     * ids, sku ids. Every field is final, so this order is the only way to set them.
     */
    public RemData(String imagePath1, String imagePath2, String title1, String title2, String price1, String price2,
                   String goodsId1, String goodsId2,String skuid1,String skuid2) {
        this.imagePath1 = imagePath1;
        this.imagePath2 = imagePath2;
        this.title1 = title1;
        this.title2 = title2;
        this.price1 = price1;
        this.price2 = price2;
        this.goodsId1 = goodsId1;
        this.goodsId2 = goodsId2;
        this.skuid1=skuid1;
        this.skuid2=skuid2;
    }

    public String getImagePath1() {
        return imagePath1;
    }

    public String getImagePath2() {
        return imagePath2;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getGoodsId1() {
        return goodsId1;
    }

    public String getGoodsId2() {
        return goodsId2;
    }

    public String getSkuid1() {
        return skuid1;
    }

    public String getSkuid2() {
        return skuid2;
    }
}
