/*
 * Holds the SQL names the persistence classes share: table names as top-level constants, column
 * names grouped in one nested class per table, and RawWhere fragments that callers finish by
 * appending a value. The readers and writers in this package build their ContentValues keys and
 * WHERE strings from these names, so a renamed column here must still match the schema that
 * creates the tables. Every value is a compile-time string constant; nothing is computed at
 * runtime.
 */
package com.app.valnodex.faster.db.persistance;

public final class DatabaseConstants
{
        
        // Private constructor so that it can't be referenced
        // publicly with an instance of DatabaseConstants.
        private DatabaseConstants()
        {
        }
        // Table of Categorys in the database
        protected static final String TBL_CATEGORY = "category";
        
        /**
         * Several tables have a _temp twin whose name is the base name plus that suffix.
         * GeoSubstationWriter takes its table name as a parameter, so it can write the same column
         * set under either name.
         */
        protected static final String TBL_CATEGORY_TEMP = "category_temp";
        
        /**
         * Unlike the other table names, this one is public, so code outside this package can name
         * the city table directly.
         */
        public static final String TBL_CITIES = "city";
        
        protected static final String TBL_CITIES_TEMP = "city_temp";
        
        protected static final String TBL_BRIDGE = "bridge";
        
        protected static final String TBL_SHOPPINGCAR = "shoppingCar";
        
        protected static final String TBL_HISTORY = "history";
        
        protected static final String TBL_COOKIE = "cookie";
        
        protected static final String TBL_GOODS = "goods";
        
        protected static final String TBL_GEO_SUBSTATION = "geoSubstation";
        
        protected static final String TBL_HOTCITY = "hotCity";
        
        protected static final String TBL_SUBSTATION = "substation";
        
        protected static final String TBL_EX_CAR = "exGoodsCar";
        
        protected static final String TBL_GEO_SUBSTATION_TEMP = "geoSubstation_temp";
        
        protected static final String TBL_HOTCITY_TEMP = "hotCity_temp";
        
        /**
         * Each value equals one of the base table names above, such as categoryType and
         * TBL_CATEGORY both being "category", and never one of the _temp names.
         */
        public static class BridgeType
        {
                
                public static final String categoryType = "category";
                
                public static final String cityType = "city";
                
                public static final String hotCityType = "hotCity";
                
                public static final String geoSubstationType = "geoSubstation";
                
                public static final String substationType = "substation";
        }
        
        /**
         * Column names of the bridge table. These and the other per-table column constants are
         * protected. Because of that, code in this package can read them, but unrelated classes
         * elsewhere cannot, even though the nested classes themselves are public.
         */
        public static class Bridge
        {
                
                protected static final String type = "type";
                
                protected static final String dicName = "dicName";
                
                protected static final String isUse = "isUse";
                
                protected static final String versionCode = "versionCode";
        }
        
        public static class Cookie
        {
                
                protected static final String cookieKey = "cookieKey";
                
                protected static final String cookieValue = "cookieValue";
        }
        
        /**
         * Columns of the exchange-goods table. ExGoodsCarWriter writes all eleven and
         * ExGoodsCarReader reads all eleven back. The station column here is stationID, whereas
         * ShoppingCarItem uses substationID.
         */
        public static class ExGoodsCarItem
        {
                
                protected static final String goodsID = "goodsID";
                
                protected static final String skuID = "skuID";
                
                protected static final String amount = "amount";
                
                protected static final String cartMethod = "cartMethod";
                
                protected static final String stationID = "stationID";
                
                protected static final String isInCart = "isInCart";
                
                protected static final String isCheck = "isCheck";
                
                protected static final String exchangeSN = "exchangeSN";
                
                protected static final String expireTime = "expireTime";
                
                protected static final String limitMoney = "limitMoney";
                
                protected static final String isFreeShip = "isFreeShip";
                
        }
        
        public static class ShoppingCarItem
        {
                
                protected static final String goodsID = "goodsID";
                
                protected static final String skuID = "skuID";
                
                protected static final String amount = "amount";
                
                protected static final String cartMethod = "cartMethod";
                
                protected static final String substationID = "substationID";
        }
        
        public static class History
        {
                
                protected static final String createTime = "createTime";
                
                protected static final String searchMsg = "searchMsg";
        }
        
        /**
         * GoodsReader and GoodsWriter read and write these five columns. GoodsReader.getGoods also
         * sorts on firstLookTime.
         */
        public static class Goods
        {
                
                protected static final String goodsID = "goodsID";
                
                protected static final String goodsTitle = "goodsTitle";
                
                protected static final String picPath = "picPath";
                
                protected static final String price = "price";
                
                protected static final String firstLookTime = "firstLookTime";
                
        }
        
        /**
         * GeoSubstationWriter writes these three columns and GeoSubStationReader reads them. The
         * reader filters on geoID through the RawWhere.CITY_ID fragment.
         */
        public static class GeoSubStation
        {
                
                protected static final String geoID = "geoID";
                
                protected static final String substationID = "substationID";
                
                protected static final String substationName = "substationName";
                
        }
        
        public static class HotCity
        {
                
                protected static final String geoID = "geoID";
                
                protected static final String geoName = "geoName";
                
                protected static final String pID = "pID";
                
                protected static final String geoLevel = "geoLevel";
        }
        
        public static class SubStation
        {
                
                protected static final String substationID = "substationID";
                
                protected static final String substationName = "substationName";
                
                protected static final String substationStatus = "substationStatus";
        }
        
        /**
         * Repeats the HotCity columns and adds pinYin. Because the names are shared, the same
         * RawWhere fragments (CITY_PID, CITY_ID, CITY_GEOLEVEL*) fit either table.
         */
        public static class Cities
        {
                
                protected static final String pinYin = "pinYin";
                
                protected static final String geoID = "geoID";
                
                protected static final String geoName = "geoName";
                
                protected static final String pID = "pID";
                
                protected static final String geoLevel = "geoLevel";
        }
        
        /**
         * The RawWhere fragments CATE_ROOT and CATE_PART_PID test rootID and saleCatPID.
         */
        public static class Category
        {
                
                protected static final String saleCatID = "saleCatID";
                
                protected static final String saleCatName = "saleCatName";
                
                protected static final String saleCatPID = "saleCatPID";
                
                protected static final String leafFlag = "leafFlag";
                
                protected static final String saleCatDesc = "saleCatDesc";
                
                protected static final String saleCatStatus = "saleCatStatus";
                
                protected static final String saleCatOrder = "saleCatOrder";
                
                protected static final String rootID = "rootID";
        }
        
        /**
         * WHERE fragments passed as raw selection strings. Those ending in =, like or not in are
         * incomplete, and the caller appends the value unquoted. A text value must therefore
         * arrive already quoted and escaped, while a number can be appended directly: GoodsReader
         * appends goodsID 42 to GOODSID and gets goodsID=42.
         */
        public static class RawWhere
        {
                
                /**
                 * Concatenating the int -1 gives the finished clause rootID=-1.
                 */
                public static final String CATE_ROOT = "rootID=" + -1;
                
                public static final String CATE_PART_PID = "saleCatPID=";
                
                public static final String CITY_PID = "pID=";
                
                /**
                 * The four geoLevel fragments are finished clauses with the level fixed at 1, 2, 3
                 * or 4.
                 */
                public static final String CITY_GEOLEVEL = "geoLevel=1";
                
                public static final String CITY_GEOLEVEL2 = "geoLevel=2";
                
                public static final String CITY_GEOLEVEL3 = "geoLevel=3";
                
                public static final String CITY_GEOLEVEL4 = "geoLevel=4";
                
                public static final String CITY_ID = "geoID=";
                
                /**
                 * Three pairs of constants hold identical strings: GEO_STATION and CITY_ID,
                 * GOODSID and SHOPPING_GOODSID, and SUBSTATION_ID and SHOPPING_SUBSTATIONID.
                 * Editing one constant of a pair leaves the other unchanged.
                 */
                public static final String GEO_STATION = "geoID=";
                
                /**
                 * Needs a quoted pattern appended: adding '%abc%' gives geoName like '%abc%'.
                 */
                public static final String CITY_NAME = "geoName like ";
                
                public static final String COOKIE_KEY = "cookieKey=";
                
                /**
                 * A finished clause whose single quotes are part of the constant, so no value is
                 * appended.
                 */
                public static final String COOKIE_VERIFY_KEY = "cookieKey=" + "'u'";
                
                public static final String GOODSID = "goodsID=";
                
                public static final String SUBSTATION_ID = "substationID=";
                
                public static final String SEARCHMSG = "searchMsg=";
                
                public static final String SHOPPING_GOODSID = "goodsID=";
                
                public static final String SHOPPING_SUBSTATIONID = "substationID=";
                
                /**
                 * Needs a parenthesized list appended, as in goodsID not in (1,2), to select rows
                 * whose goodsID is not in that list.
                 */
                public static final String SHOPPING_SYN = "goodsID not in ";
        }
        
}
