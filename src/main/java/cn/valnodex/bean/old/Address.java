/*
 * Holds one shipping address as public fields, plus a TEMP_ID accessor pair and a clone method
 * that copies another address into this one. It is Serializable, so the whole address can be
 * passed between components.
 */
package cn.valnodex.bean.old;

import java.io.Serializable;

public class Address implements Serializable {
   /**
    * A UI selection flag that starts false. clone does not copy it.
    */
   public boolean isChecked = false;
   public String ADDR_LINE1;
   public String SDC_ID;
   public String IS_DEFAULT;
   public String PROVINCE_GEO_ID;
   public String AREA_GEO_ID;//区域ID
   public String CITY;
   public String RECEIVER; //收货人
   public String DISTRICT;
   public String ADDR_DETAIL;
   public String PROVINCE;
   public String PHONE_NUMBER;//市话
   public String DISTRICT_GEO_ID;
   public String SHIP_ADDR_ID;//地址ID
   public String CITY_GEO_ID;
   public String POSTAL_CODE;
   public String MOBILE_NUMBER;//手机
   public String TEMP_ID;
   public String AREA;

    public String getTEMP_ID() {
        return TEMP_ID;
    }

    public void setTEMP_ID(String TEMP_ID) {
        this.TEMP_ID = TEMP_ID;
    }

    /**
     * Overloads rather than overrides Object.clone: it copies fields from addr into this instance
     * and leaves TEMP_ID and isChecked unchanged. ADDR_DETAIL gets the mobile number appended
     * after a space, so detail "Room 5" with mobile "12345" becomes "Room 5 12345". A null detail
     * becomes "null 12345".
     */
    public void clone(Address addr) {
		SHIP_ADDR_ID = addr.SHIP_ADDR_ID  ;
	    PROVINCE_GEO_ID = addr.PROVINCE_GEO_ID; 
	    CITY_GEO_ID = addr.CITY_GEO_ID  ;
	    DISTRICT_GEO_ID  = addr.DISTRICT_GEO_ID   ;
		PROVINCE = addr.PROVINCE ;
		CITY  = addr.CITY  ;
		DISTRICT = addr.DISTRICT ;
		ADDR_LINE1 = addr.ADDR_LINE1;
		POSTAL_CODE = addr.POSTAL_CODE;
		IS_DEFAULT = addr.IS_DEFAULT;
		RECEIVER = addr.RECEIVER;
		PHONE_NUMBER = addr.PHONE_NUMBER;
		MOBILE_NUMBER = addr.MOBILE_NUMBER;
		SDC_ID =addr. SDC_ID;
		ADDR_DETAIL = addr.ADDR_DETAIL  + " "+ addr.MOBILE_NUMBER;//地址详情
		AREA_GEO_ID = addr.AREA_GEO_ID;//区域ID
		AREA = addr.AREA;//区域名
	}

}
