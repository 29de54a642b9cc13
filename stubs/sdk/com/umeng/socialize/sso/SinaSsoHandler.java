// Stand-in for Umeng's old share SDK (no registry serves it): the Weibo SSO handler; see
// UMSsoHandler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
