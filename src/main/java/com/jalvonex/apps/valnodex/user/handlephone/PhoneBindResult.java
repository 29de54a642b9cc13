/*
 * Immutable, serializable record of a completed phone bind that PhoneBindActivity puts in its
 * result intent. It holds the number, the entered code, the picture code and the code type, each
 * fixed at construction and read through getters.
 */
package com.jalvonex.apps.valnodex.user.handlephone;

import java.io.Serializable;

/**
 * The result of the phone bind.
 */
public class PhoneBindResult implements Serializable{
    private final String phoneNumber;
    private final String verifyCode;
    private final String picVerifyCode;
    private final int verifyCodeType;

    public PhoneBindResult(String phoneNumber,String verifyCode,String picVerifyCode,int verifyCodeType){
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.picVerifyCode = picVerifyCode;
        this.verifyCodeType = verifyCodeType;
    }
    public String getPhoneNumber(){
        return phoneNumber;
    }
    public String getVerifyCode(){
        return verifyCode;
    }
    public String getPicVerifyCode(){
        return picVerifyCode;
    }
    public int getVerifyCodeType(){
        return verifyCodeType;
    }
}
