/*
 * Static helpers that the bottom bar uses to carry out button actions: opening the dialer and
 * opening a web page.
 */
package com.taobao.trip.commonbusiness.orderdetailbottombar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.uniapi.UniApi;

import app.util.StringBundleFactory;

public class BottomBarUtils {
    private static final int REQ_CODE_H5 = 8738;


    public static void callPhone(Context context, String content) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        try {
            // ACTION_DIAL only prefills the dialer, so the user still places the call. A failure
            // to start it, such as no dialer app, is logged.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content)));
        } catch (Exception e) {
            UniApi.getLogger().e("UtilsCallPhone", e);
        }
    }

    public static void jumpH5NoAction(Context context, String url) {
        // Opens the web view page with no animation and request code 8738, so the result goes back
        // to the starting Activity. The url is passed through unchecked.
        NavHelper.openPageForResult(context, "act_webview", StringBundleFactory.stringBundle("url", url), NavHelper.Anim.none, REQ_CODE_H5);
    }

}
