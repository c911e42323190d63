// Stand-in for AliShareType from the maker's SDK (com.ali.adapt.api.share): only the members the app calls.
package com.ali.adapt.api.share;

/** The share channels. */
public enum AliShareType {
    Share2SinaWeibo, Share2WeixinTimeline, Share2Wangxin, Share2QQ, Share2Qzone, Share2Momo, Share2Copy,
    Share2QRCode, Share2Contact, Share2ContactTimeline, Share2Alipay, Share2DingTalk, Share2Other;

    /** The channel's name, as the share service's query takes it. */
    public String getValue() {
        return name();
    }
}
