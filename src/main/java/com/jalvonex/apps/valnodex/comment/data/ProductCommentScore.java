/*
 * Mutable score record extending Entity: the total count is a string, and each rating group has a
 * num/per pair of strings. The combined count is worked out on demand rather than stored.
 */
package com.jalvonex.apps.valnodex.comment.data;

import com.jalvonex.apps.valnodex.dataApi.Entity;

public class ProductCommentScore extends Entity {
    private String allNum;

    private ProductCommentNum good;

    private ProductCommentNum middle;

    private ProductCommentNum bad;

    private ProductCommentNum allgoods;

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public ProductCommentNum getGood() {
        return good;

    }

    public void setGood(ProductCommentNum good) {
        this.good = good;
    }

    public ProductCommentNum getMiddle() {
        return middle;
    }

    public void setMiddle(ProductCommentNum middle) {
        this.middle = middle;
    }

    public ProductCommentNum getBad() {
        return bad;
    }

    public void setBad(ProductCommentNum bad) {
        this.bad = bad;
    }

    /**
     * Builds a new pair on every call and ignores any value given to setAllgoods. It parses the
     * bad, middle and good num strings, adds them, and stores the sum as a string, so "2", "3" and
     * "5" give "10"; per stays unset. All three groups and their nums must be set, or the call
     * throws.
     */
    public ProductCommentNum getAllgoods() {
        allgoods=new ProductCommentNum();
        allgoods.setNum(Integer.valueOf(bad.getNum())+Integer.valueOf(middle.getNum())+Integer.valueOf(good.getNum())+"");
        return allgoods;

    }

    public void setAllgoods(ProductCommentNum allgoods) {
        this.allgoods = allgoods;
    }

    public class ProductCommentNum{


        private String num;

        private String per;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPer() {
            return per;
        }

        public void setPer(String per) {
            this.per = per;
        }
    }
}
