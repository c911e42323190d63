/*
 * Two helpers for the router. The first is a debounce that flags a repeated open of the same url
 * within one second; the second looks up the first activity in this app's own package that can
 * handle an intent. isFastClick keeps the last url and time in static fields shared by all calls.
 * findOwnActivityInfo backs the reverse-url and unify-url resolution in the other router classes.
 */
package com.taobao.trip.urlrouter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

import java.util.Iterator;

import app.util.StringBuilderConcat;
import app.util.StringLongAppender;

public class UrlRouterUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The last url seen by isFastClick and the time it was seen. Each call with data overwrites
     * both, whether or not that call was judged fast.
     */
    private static String lastClickUrl = "";
    private static long lastClickTime = System.currentTimeMillis();

    /**
     * Wrapper pages are compared by their url extra instead of the data URI. Example: the same url
     * at t=1000 and t=1800 is fast (gap 800 < 1000). A third call at t=2900 is not, because the
     * second call already reset the time to 1800, giving a gap of 1100.
     */
    static boolean isFastClick(Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{intent})).booleanValue();
        }
        if (intent.getData() == null) {
            return false;
        }
        String url = intent.getData().toString();
        if (Utils.multiEquals(intent.getData().getAuthority(), "act_webview", "webview", "weex_view")) {
            url = intent.getStringExtra("url");
        }
        boolean isFast = false;
        long currentTimeMillis = System.currentTimeMillis();
        String lastUrl = lastClickUrl;
        if (lastUrl != null && lastUrl.equals(url) && currentTimeMillis - lastClickTime < 1000) {
            isFast = true;
            Logger logger = UniApi.getLogger();
            StringBuilder builder = StringBuilderConcat.concatThree("isFastClick,uri=", url, ",lastClickTime:");
            builder.append(lastClickTime);
            StringLongAppender.appendStringLong(builder, ", curTime=", currentTimeMillis, ",timeGap=");
            builder.append(currentTimeMillis - lastClickTime);
            builder.append(" Ms");
            logger.i("SkipCheck", builder.toString());
        }
        lastClickUrl = url;
        lastClickTime = currentTimeMillis;
        return isFast;
    }

    public static ActivityInfo findOwnActivityInfo(Context context, Intent intent, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ActivityInfo) surgeon.surgeon$dispatch("2", new Object[]{context, intent, Integer.valueOf(flags)});
        }
        PackageManager packageManager = context.getPackageManager();
        ResolveInfo next = null;
        // 131072 is PackageManager.MATCH_ALL, combined with the caller's flags; results from other
        // packages are skipped by the loop below.
        Iterator<ResolveInfo> it = packageManager.queryIntentActivities(intent, 131072 | flags).iterator();
        // first activity belonging to this app's own package
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (TextUtils.equals(next.activityInfo.packageName, context.getPackageName())) {
                break;
            }
        }
        if (next != null) {
            return next.activityInfo;
        }
        return null;
    }
}
