/*
 * Serializable holder with public fields and one setter for each field. Getters exist only for
 * jumpH5Url, jumpNative, pageName and params, so jumpNativeUrl and nativeVersion are read through
 * their fields.
 */
package com.zenvelix.commonui.photobrowser.bean;

import java.io.Serializable;

/** Where the photo browser's text block leads: an H5 url, or a native page with its params. */
public class CommonuiJumpInfo implements Serializable {
    public String jumpH5Url;
    /**
     * False until setJumpNative(true) is called, because a boolean field starts out false.
     */
    public boolean jumpNative;
    public String jumpNativeUrl;
    public String nativeVersion;
    public String pageName;
    public String params;

    public void setJumpH5Url(String jumpH5Url) {
        this.jumpH5Url = jumpH5Url;
    }

    public void setJumpNative(boolean jumpNative) {
        this.jumpNative = jumpNative;
    }

    public void setJumpNativeUrl(String jumpNativeUrl) {
        this.jumpNativeUrl = jumpNativeUrl;
    }

    public void setNativeVersion(String nativeVersion) {
        this.nativeVersion = nativeVersion;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getJumpH5Url() {
        return jumpH5Url;
    }

    public boolean isJumpNative() {
        return jumpNative;
    }

    public String getPageName() {
        return pageName;
    }

    public String getParams() {
        return params;
    }
}
