/*
 * Serializable pair of an ad's picture address and click target, carried in fragment arguments.
 */
package com.jalvonex.apps.valnodex.main.addialog;

import java.io.Serializable;

public class AdDialogModel implements Serializable {
    public String picUrl; //图片路径
    public String adData; //广告跳转
}
