/*
 * Serializable holder of eleven String properties, each with a getter and setter that read or
 * write the field directly with no validation, trimming or defaulting, so every property is null
 * until set.
 */
package cn.valnodex.bean.verify.login.input;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and older serialized instances then fail to deserialize with
 * InvalidClassException.
 */
public class LoginByTh3InputData implements Serializable {
    /**
     * Values are kept as raw strings; nothing here converts or checks them, so the format of any
     * property, signDate included, is left to the callers.
     */
    private String nikenameTh3;
    private String bindFrom;
    private String bindIp;
    private String bindType;
    private String usernameTh3;
    private String tokenTh3;
    private String signDate;
    private String tooToken;
    private String param0;
    private String param1;
    private String scope;
    
    
    public String getNikenameTh3() {
        return nikenameTh3;
    }

    public void setNikenameTh3(String nikenameTh3) {
        this.nikenameTh3 = nikenameTh3;
    }

    public String getBindFrom() {
        return bindFrom;
    }

    public void setBindFrom(String bindFrom) {
        this.bindFrom = bindFrom;
    }

    public String getBindIp() {
        return bindIp;
    }

    public void setBindIp(String bindIp) {
        this.bindIp = bindIp;
    }

    public String getBindType() {
        return bindType;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public String getUsernameTh3() {
        return usernameTh3;
    }

    public void setUsernameTh3(String usernameTh3) {
        this.usernameTh3 = usernameTh3;
    }

    public String getTokenTh3() {
        return tokenTh3;
    }

    public void setTokenTh3(String tokenTh3) {
        this.tokenTh3 = tokenTh3;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getTooToken() {
        return tooToken;
    }

    public void setTooToken(String tooToken) {
        this.tooToken = tooToken;
    }

    public String getParam0() {
        return param0;
    }

    public void setParam0(String param0) {
        this.param0 = param0;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
