/*
 * Requires a non-null item, then returns null at once, since TextUtils.isEmpty(null) is true. The
 * code after that guard runs each web URL in the item's text through the configured
 * UrlVerifyAdapter. It compares each verified URL with one string saved in the
 * "tb_share_copy_content" preferences.
 */
package com.taobao.taopassword.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.taobao.taopassword.config.TPGetConfig;
import com.taobao.taopassword.data.CheckResult;
import com.taobao.taopassword.data.TaoPasswordItem;

import java.util.Objects;
import java.util.regex.Matcher;

public class TPExtendChecker implements ITPChecker {

    @Override
    public CheckResult check(Context context, TaoPasswordItem codeItem, boolean ignoreHis) {
        Objects.requireNonNull(codeItem);
        if (TextUtils.isEmpty(null)) {
            return null;
        }
        CheckResult result = new CheckResult();
        result.inHistory = false;
        result.action = null;
        Matcher matcher = Patterns.WEB_URL.matcher(codeItem.text);
        UrlVerifyAdapter verifyAdapter = TPGetConfig.getUrlVerifier();
        while (matcher.find()) {
            String url = matcher.group();
            String verifiedURL = verifyAdapter.verifyUrl(url);
            if (TextUtils.isEmpty(verifiedURL)) {
                continue;
            }
            result.inHistory = false;
            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("tb_share_copy_content", Context.MODE_PRIVATE);
            String history = preferences.getString("tb_taopassword_from_pic_save_key", null);
            // The first verified URL that differs from the saved string passes. One that equals it
            // only marks inHistory, and the scan goes on.
            if (!verifiedURL.equals(history)) {
                Log.i("TPExtendChecker", "url=" + verifiedURL);
                result.isPassed = true;
                return result;
            } else {
                result.inHistory = true;
            }
        }
        // This is reached when there is no verified URL, or when every one equals the saved
        // string.
        result.isPassed = false;
        return result;
    }
}
