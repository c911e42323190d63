/*
 * Checks a URL's scheme and host against stored values and lets a full match pass only once per
 * instance.
 */
package com.evvolin.ssp.ad.impl;

import android.text.TextUtils;

/**
 * 用于匹配 scheme 方案与 host 域名
 */
public class UrlFilter {

    private String scheme = "";
    private String host = "";

    private boolean consumed = false;

    /**
     * scheme 与 host 同时命中时，仅第一次返回 true，之后返回 false；
     * 未同时命中时始终返回 true
     */
    public boolean matchOnce(String urlscheme, String urlhost){

        boolean ret = false;

        // A stored scheme of the literal "scheme" matches any URL scheme, and an empty stored
        // scheme matches none.
        if (!TextUtils.isEmpty(scheme) &&
                (scheme.equals("scheme") || scheme.equals(urlscheme))) {
            ret = true;
        }

        // The host is checked only after the scheme matched; the literal "host" matches any host.
        if (ret && !TextUtils.isEmpty(host) &&
                (host.equals("host") || host.equals(urlhost))) {
            if (consumed) { // 消费过一次
                return false;
            } else {
                consumed = true;
            }
        }
        return true;
    }

    /**
     * Passing consumed as true makes even the first full match return false.
     */
    public UrlFilter(String scheme, String host, boolean consumed) {
        this.scheme = scheme;
        this.host = host;
        this.consumed = consumed;
    }
}
