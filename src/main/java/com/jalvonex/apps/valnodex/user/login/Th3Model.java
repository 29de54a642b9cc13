/*
 * Holds the details of a third-party account binding: token, type, user name and nickname are
 * fixed at construction, while unionid and bindFrom are set later through setters and stay null
 * until then. Being Serializable, it can be placed in an Intent or Bundle extra.
 */
package com.jalvonex.apps.valnodex.user.login;

import java.io.Serializable;

public class Th3Model implements Serializable {

    private final String bindToken;
    private final String bindType;
    private final String bindUserName;
    private final String bindNickName;
    /**
     * Not a constructor argument; it is null until setUnionid is called.
     */
    private String unionid;
    /**
     * Has both a getter and a setter, and is null unless set.
     */
    private String bindFrom;

    public Th3Model(String bindToken, String bindType, String bindUserName, String bindNickName) {
        this.bindToken = bindToken;
        this.bindType = bindType;
        this.bindUserName = bindUserName;
        this.bindNickName = bindNickName;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getBindFrom() {
        return bindFrom;
    }

    public void setBindFrom(String bindFrom) {
        this.bindFrom = bindFrom;
    }

    public String getBindToken() {
        return bindToken;
    }

    public String getBindType() {
        return bindType;
    }

    public String getBindUserName() {
        return bindUserName;
    }

    public String getBindNickName() {
        return bindNickName;
    }

    public String getUnionid() {
        return unionid;
    }
}
