/*
 * Builds spm strings of the form 181.page.position.suffix and uploads them with a click through
 * UniApi.g().uploadClickProps. Every track overload does nothing unless both ctrl and pageCode are
 * non-empty, and an empty position defaults to "1". The shorter overloads delegate with a null
 * position. getFullCnt builds a page-level string whose last two parts are 0.
 */
package com.taobao.trip.usercenter.util;

import android.text.TextUtils;
import android.view.View;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class SpmHelper {

    public static void track(View v, String ctrl, String pageCode, String pos) {
        if (!TextUtils.isEmpty(ctrl) && !TextUtils.isEmpty(pageCode)) {
            String ctrlNew = ctrl;
            // For example, ctrl "Share" on page "mine" with a null pos gives "181.mine.1.share".
            // The upload still receives the original-case ctrl as the control name.
            String ctrlLow = ctrlNew.toLowerCase();
            if (TextUtils.isEmpty(pos)) {
                pos = "1";
            }
            UniApi.g().uploadClickProps(v, ctrl, null, new StringBuilder().append("181.").append(pageCode).append(".").append(pos).append(".").append(ctrlLow).toString());
        }
    }

    public static void track(View v, String ctrl, Map<String, String> args, String pageCode, String pos) {
        if (!TextUtils.isEmpty(ctrl) && !TextUtils.isEmpty(pageCode)) {
            String ctrlNew = ctrl;
            String ctrlLow = ctrlNew.toLowerCase();
            if (TextUtils.isEmpty(pos)) {
                pos = "1";
            }
            UniApi.g().uploadClickProps(v, ctrl, args, new StringBuilder().append("181.").append(pageCode).append(".").append(pos).append(".").append(ctrlLow).toString());
        }
    }

    /**
     * Unlike the other overloads, the last segment is itemID instead of the lower-cased ctrl. An
     * empty itemID becomes the literal text "null", giving for example "181.mine.2.null".
     */
    public static void track(View v, String ctrl, Map<String, String> args, String pageCode, String pos, String itemID) {
        if (!TextUtils.isEmpty(ctrl) && !TextUtils.isEmpty(pageCode)) {
            if (TextUtils.isEmpty(pos)) {
                pos = "1";
            }
            if (TextUtils.isEmpty(itemID)) {
                itemID = "null";
            }
            UniApi.g().uploadClickProps(v, ctrl, args, new StringBuilder().append("181.").append(pageCode).append(".").append(pos).append(".").append(itemID).toString());
        }
    }

    public static void track(View v, String ctrl, String pageCode) {
        track(v, ctrl, pageCode, null);
    }

    public static void track(View v, String ctrl, Map<String, String> args, String pageCode) {
        track(v, ctrl, args, pageCode, null);
    }

    public static String getFullCnt(String pageCode) {
        // For example, "mine" gives "181.mine.0.0". There is no empty check, so a null pageCode
        // yields "181.null.0.0".
        return "181." + pageCode + ".0.0";
    }

}
