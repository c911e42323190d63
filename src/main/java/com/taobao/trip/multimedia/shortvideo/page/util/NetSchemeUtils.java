/*
 * Normalizes a URL for network loading by giving protocol-relative addresses an https: scheme.
 */
package com.taobao.trip.multimedia.shortvideo.page.util;

import android.text.TextUtils;

import com.taobao.trip.common.util.Utils;

import app.util.StringPair;

public class NetSchemeUtils {
    /**
     * 转标准的网络 scheme 地址. 如果 scheme 已经标准, 保持不变.
     */
    public static String toHttpsUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!Utils.isStandardScheme(url)) {
                if (url.startsWith("//")) {
                    return StringPair.concatPair("https:", url);
                }
            }
        }
        return url;
    }
}
