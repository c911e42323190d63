/*
 * Checks a URL against the signature carried in its "sm" query parameter. verifyUrl pulls out the
 * sm value with getSmFromUrl, removes that pair with subUrlFromUrl, and passes the shortened URL
 * to the URLEncryptAdapter from TPShareConfig. It then reads that adapter's getSign and compares
 * it with the extracted value. A match returns the URL unchanged, "sm" pair included. Any missing
 * value or mismatch returns an empty string, which the checkers treat as "not verified".
 */
package com.taobao.taopassword.check;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.taopassword.config.TPShareConfig;
import com.taobao.taopassword.url.URLEncryptAdapter;

public class DefaultUrlVerifyAdapter implements UrlVerifyAdapter {
    @Override
    public String verifyUrl(String url) {
        Log.i("DefaultUrlVerifyAdapter", "verifyURL url=" + url);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // url is not empty, check sm
        String urlSign = getSmFromUrl(url);

        Log.i("DefaultUrlVerifyAdapter", "verifyURL checkSign=" + urlSign);
        // A URL with no "sm" parameter, or with an empty value such as "sm=", is rejected here
        // before the encrypt adapter is touched.
        if (TextUtils.isEmpty(urlSign)) {
            return "";
        }
        // remove sm field from url
        String subUrl = subUrlFromUrl(url);
        Log.i("DefaultUrlVerifyAdapter", "verifyURL after remove sm url=" + subUrl);
        URLEncryptAdapter encryptAdapter = TPShareConfig.getUrlEncryptAdapter();
        // encrypt is called before getSign, and its result is only logged.
        String encryptedString = encryptAdapter.encrypt(subUrl);
        String sign = encryptAdapter.getSign();
        Log.i("DefaultUrlVerifyAdapter", "verifyURL  sign=" + sign + "  signUrl=" + encryptedString);
        // The comparison is exact and case-sensitive.
        if (!urlSign.equals(sign)) {
            return "";
        }
        return url;
    }

    /**
     * Returns null when there is no "?", when "?" is the last character, or when no "&"-separated
     * pair starts with "sm=". Only the first "?" and the first "sm=" pair count. Example:
     * "a.com/p?x=1&sm=abc&y=2" yields "abc".
     */
    private String getSmFromUrl(String url) {
        String smstr = null;
        int index = url.indexOf("?");
        if (index != -1) {
            int paramindex = index + 1;
            if (paramindex != url.length()) {
                String paramstr = url.substring(paramindex);
                if (!TextUtils.isEmpty(paramstr)) {
                    String[] array = paramstr.split("&");
                    Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl paramstr=" + paramstr + " array.size=" + array.length);
                    String smStr = null;
                    for (int i = 0; i < array.length; i++) {
                        array[i].replace(" ", "");
                        Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl array[" + i + "]=" + array[i]);
                        if (array[i].startsWith("sm=")) {
                            smStr = array[i];
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(smStr)) {
                        smstr = smStr.substring("sm=".length());
                    }
                }
                Log.i("DefaultUrlVerifyAdapter", "getSMFromURL smstr=" + smstr);
            }
        }
        return smstr;
    }

    /**
     * Removes the first "sm=" pair together with one neighbouring separator, and drops a bare
     * trailing "?".
     */
    private String subUrlFromUrl(String url) {
        String sub = url;
        int index = sub.indexOf("?");
        if (index != -1) {
            int paramindex = index + 1;
            if (paramindex == sub.length()) {
                sub = sub.substring(0, index);
            } else {
                String paramstr = sub.substring(paramindex);
                if (!TextUtils.isEmpty(paramstr)) {
                    String[] array = paramstr.split("&");
                    Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl paramstr=" + paramstr + " array.size=" + array.length);
                    String smStr = null;
                    for (int i = 0; i < array.length; i++) {
                        Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl array[" + i + "]=" + array[i]);
                        if (array[i].startsWith("sm=")) {
                            smStr = array[i];
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(smStr)) {
                        int sm = sub.indexOf(smStr);
                        // end skips the pair and the "&" after it. Example:
                        // "a.com/p?x=1&sm=abc&y=2" becomes "a.com/p?x=1&y=2".
                        int end = sm + smStr.length() + 1;
                        if (sub.length() > end) {
                            sub = sub.substring(0, sm) + sub.substring(end);
                        } else {
                            // The pair is last, so end runs past the string. The character before
                            // it ("&" or "?") is dropped instead. Example: "a.com/p?x=1&sm=abc"
                            // gives "a.com/p?x=1", and "a.com/p?sm=abc" gives "a.com/p".
                            sub = sub.substring(0, sm - 1);
                        }
                    }
                }
                Log.i("DefaultUrlVerifyAdapter", "removeSmFromUrl subUrl=" + sub);
            }

        }
        return sub;
    }
}
