package mivevan.android.router.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import mivevan.android.context.StaticContext;

/**
 * Finds which of the app's own activities an intent or URL opens.
 */
public class UrlRouterUtils {

    /** The first activity of this app that handles the intent, or null. */
    public static ActivityInfo resolveActivity(Context context, Intent intent, int flags) {
        return com.taobao.trip.urlrouter.UrlRouterUtils.findOwnActivityInfo(context, intent, flags);
    }

    public static ActivityInfo resolveActivityInfo(Context context, Intent intent, int flags) {
        return resolveActivity(context, intent, flags);
    }

    /** The class of the app's activity that views the URL, or null. */
    public static String getActivityClassName(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Context context = StaticContext.context();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        ActivityInfo info = resolveActivity(context, intent, 0);
        return info == null ? null : info.name;
    }
}
