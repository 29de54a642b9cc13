// Stand-in for Umeng's old share SDK (no registry serves it): Weibo share content.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
