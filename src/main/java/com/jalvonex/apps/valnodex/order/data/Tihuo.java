/*
 * Gson model built from JSON text by getInstance, holding an OrderInfo and a ThcardInfo whose item
 * list nests TihuoItem entries, each with a list of TihuoGift entries. fill copies four ThcardInfo
 * values into a caller's Gson JsonObject. toString renders the same values under p-prefixed keys,
 * using the nested toString methods for the list. Both read thcardInfo directly, so it must be set
 * before either is called.
 */
package com.jalvonex.apps.valnodex.order.data;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class Tihuo {

    public static final String EXTRA_KEY = "TIHUO";

    private OrderInfo orderInfo;
    private ThcardInfo thcardInfo;

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setThcardInfo(ThcardInfo thcardInfo) {
        this.thcardInfo = thcardInfo;
    }
    public ThcardInfo getThcardInfo() {
        return thcardInfo;
    }

    public void fill(JsonObject jsonObject) {
        // Each value goes through toJsonTree, so a null becomes JsonNull and the item list becomes
        // a JSON array. add replaces any value the object already holds under the same key.
        Gson gson = new Gson();
        jsonObject.add("account", gson.toJsonTree(thcardInfo.account));
        jsonObject.add("password", gson.toJsonTree(thcardInfo.password));
        jsonObject.add("thKind", gson.toJsonTree(thcardInfo.thKind));
        jsonObject.add("tihuoItemList", gson.toJsonTree(thcardInfo.tihuoItemList));
    }

    @Override
    public String toString() {
        // The first three values are wrapped in quotes, and the list goes through Arrays.toString.
        // For example, one item with id 9 and a gift 7×2 gives "p61":[{"p62":9,"p63":["7_2"]}].
        // The item list must be non-null.
        return "{" +
                "\"p12\":\"" + thcardInfo.account + "\", " +
                "\"p13\":\"" + thcardInfo.password + "\", " +
                "\"p60\":\"" + thcardInfo.thKind + "\", " +
                "\"p61\":" + Arrays.toString(thcardInfo.tihuoItemList.toArray()) + "" +
                '}';
    }

    public static Tihuo getInstance(String json) {
        Gson gson = new Gson();
        // Gson fills orderInfo and thcardInfo from JSON keys with those same names, and keys
        // absent from the JSON leave their fields null.
        return gson.fromJson(json, Tihuo.class);
    }

    /**
     * No shown code in this class reads OrderInfo; fill and toString use only thcardInfo.
     */
    public class OrderInfo {
        private Long stationId;
        private String orderType;
        private String orderFrom;

        public Long getStationId() {
            return stationId;
        }

        public void setStationId(Long stationId) {
            this.stationId = stationId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }
    }

    public class ThcardInfo {
        private String thKind;
        private String account;
        private String password;
        private List<TihuoItem> tihuoItemList;

        public void setThKind(String thKind) {
            this.thKind = thKind;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setTihuoItemList(List<TihuoItem> tihuoItemList) {
            this.tihuoItemList = tihuoItemList;
        }

        public String getThKind() {
            return thKind;
        }

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }

        public List<TihuoItem> getTihuoItemList() {
            return tihuoItemList;
        }
    }

    public static class TihuoItem {
        private Long thcardKdId;
        private List<TihuoGift> tihuoGiftList;

        public void setThcardKdId(Long thcardKdId) {
            this.thcardKdId = thcardKdId;
        }

        public void setTihuoGiftList(List<TihuoGift> tihuoGiftList) {
            this.tihuoGiftList = tihuoGiftList;
        }

        @Override
        public String toString() {
            String cardId = "\"p62\":" + thcardKdId;
            // tihuoGiftList must be non-null; each gift is rendered by TihuoGift.toString inside
            // Arrays.toString brackets.
            String giftList = "\"p63\":" + Arrays.toString(tihuoGiftList.toArray());

            return "{" + cardId + "," + giftList + "}";
        }
    }

    public class TihuoGift {
        private Long giftBoxId;
        private Long giftBoxCount;

        public Long getGiftBoxId() {
            return giftBoxId;
        }

        public void setGiftBoxId(Long giftBoxId) {
            this.giftBoxId = giftBoxId;
        }

        public Long getGiftBoxCount() {
            return giftBoxCount;
        }

        public void setGiftBoxCount(Long giftBoxCount) {
            this.giftBoxCount = giftBoxCount;
        }

        @Override
        public String toString() {
            // A gift with id 7 and count 2 renders as "7_2" including the quotes; a null field
            // prints as null.
            return "\"" + giftBoxId + "_" + giftBoxCount + "\"";
        }
    }
}
