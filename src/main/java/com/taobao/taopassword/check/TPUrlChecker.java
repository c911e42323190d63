/*
 * Decides whether an item's text holds a signed web URL worth acting on. Each match of
 * Patterns.WEB_URL is passed to the configured UrlVerifyAdapter. Unverified URLs are skipped. A
 * verified URL has its query stripped and is looked up with TaoPasswordUtils.isInHistory. The
 * first one not in history, or any one when ignoreHis is true, passes with action "copy".
 */
package com.taobao.taopassword.check;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.taobao.taopassword.config.TPGetConfig;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.data.TaoPasswordItem;
import com.taobao.taopassword.utils.TaoPasswordUtils;

import java.util.Objects;
import java.util.regex.Matcher;

/**
 * check 1.input target
 * 2.is uri
 * 3.not in history
 */
public class TPUrlChecker implements ITPChecker {
    @Override
    public CheckResult check(Context context, TaoPasswordItem codeItem, boolean ignoreHis) {
        Objects.requireNonNull(codeItem);
        if (!TextUtils.isEmpty(null)) {
            return null;
        }
        CheckResult result = new CheckResult();
        result.inHistory = false;
        Matcher matcher = Patterns.WEB_URL.matcher(codeItem.text);
        UrlVerifyAdapter verifyAdapter = TPGetConfig.getUrlVerifier();
        while (matcher.find()) {
            String url = matcher.group();
            String verifiedURL = verifyAdapter.verifyUrl(url);
            if (TextUtils.isEmpty(verifiedURL)) {
                continue;
            }
            result.inHistory = false;
            Log.i("TaoPasswordUtils", "isHistory url=" + verifiedURL);
            boolean isLocal;
            if (!TextUtils.isEmpty(verifiedURL)) {
                // compare the url without its query against the history
                int index = verifiedURL.indexOf("?");
                String shortUrl;
                if (index <= 0) {
                    shortUrl = verifiedURL;
                } else {
                    shortUrl = verifiedURL.substring(0, index);
                }
                Log.i("TaoPasswordUtils", "isHistory shortUrl=" + shortUrl);
                if (!TextUtils.isEmpty(shortUrl)) {
                    isLocal = TaoPasswordUtils.isInHistory(context, shortUrl);
                } else {
                    isLocal = false;
                }
            } else {
                isLocal = false;
            }
            // A URL found in history is skipped unless ignoreHis is set. Either way, inHistory
            // stays true for the final result.
            if (isLocal) {
                result.inHistory = true;
                if (!ignoreHis) {
                    continue;
                }
            }
            Log.i("TPUrlChecker", "url=" + verifiedURL);
            result.isPassed = true;
            result.action = "copy";
            return result;
        }
        // Example: the only verified URL is in history and ignoreHis is false. The loop ends with
        // isPassed true and action still null. With no verified URL at all, isPassed is false.
        result.isPassed = result.inHistory ? true : false;

        return result;
    }
}
